/*
 * Binds to an external service by explicit component, waits up to three seconds for it to connect,
 * and asks it for an identifier on behalf of the calling app. fetchId reuses a connected IdService
 * if one is held. Otherwise it binds, waits on lock until onServiceConnected notifies it, and then
 * calls queryIdFromService. That method caches the app's package name and a lowercase hex digest
 * of the first signing certificate, then sends both with the vendor string through the proxy.
 * isAvailable is a separate check that a package is installed.
 */
package id.service.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class IdServiceClient {

    /**
     * Set and cleared by the connection callbacks; null means fetchId must bind first.
     */
    public IdService service = null;
    public String packageName = null;
    /**
     * Cached after the first successful computation; stays null, and is recomputed on the next
     * call, if the signature or digest could not be obtained.
     */
    public String signatureHash = null;

    /**
     * The connection callback notifies this monitor so the thread waiting in fetchId can wake
     * before its timeout.
     */
    public final Object lock = new Object();

    public ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder binder) {
            // Assigned before notify, so a woken waiter that reacquires lock sees the service set.
            service = IdService.IdServiceStub.asInterface(binder);

            synchronized (lock) {
                lock.notify();
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            service = null;
        }
    };

    /**
     * The config argument is not used; the singleton passes null.
     */
    public IdServiceClient(ClientConfig config) {

    }

    public static class InstanceHolder {

        /**
         * Created once, on first access to InstanceHolder, under the JVM's class-initialization
         * lock.
         */
        public final static IdServiceClient instance = new IdServiceClient(null);
    }

    public String fetchId(Context context, String vendor) {

        // Only one thread at a time can bind and wait, because callers are serialized on this
        // instance.
        synchronized (this) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Refused on the main thread because this method can block for up to three
                // seconds.
                throw new IllegalStateException(decode(90, 114, 3075));
            }

            if (service != null) {
                try {
                    return queryIdFromService(context, vendor);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                // With a connected service, a RemoteException gives an empty string without an
                // attempt to rebind.
                return "";
            }

            Intent intent = new Intent();
            intent.setAction(decode(50, 90, 6218));
            intent.setComponent(new ComponentName(decode(0, 17, 6429), decode(17, 50, 49)));

            // When bindService returns false, the wait is skipped and the method falls through to
            // the empty result.
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                // wait up to 3 seconds for onServiceConnected
                synchronized (lock) {
                    try {
                        // Returns on notify, on timeout or on a spurious wakeup, and the service
                        // check below decides the outcome. If onServiceConnected ran before this
                        // wait began, the full three seconds elapse, but service is already set.
                        lock.wait(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (service != null) {
                try {
                    return queryIdFromService(context, vendor);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached when binding failed, timed out or the query threw.
        return "";
    }

    public boolean isAvailable(Context context) {
        try {

            PackageManager pm = context.getPackageManager();
            PackageInfo pi;

            // For an absent package getPackageInfo throws NameNotFoundException, so the catch
            // leads to false.
            if ((pi = pm.getPackageInfo(decode(114, 131, 2639), 0)) != null) {

                // From API 28 the long version code is read; earlier releases expose only the int
                // versionCode. Any version of 1 or more counts as available.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if (pi.getLongVersionCode() >= 1) {
                        return true;
                    }
                } else if (pi.versionCode >= 1) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    public final String queryIdFromService(Context context, String vendor) throws RemoteException {
        // Cached on the first call; later calls reuse it even when given a different context.
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }

        if (TextUtils.isEmpty(signatureHash)) {
            String digestHex = null;
            Signature[] signatures = null;

            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName,
                        PackageManager.GET_SIGNATURES);
                signatures = info.signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (signatures != null) {
                if (signatures.length > 0) {
                    Signature signature = signatures[0];

                    byte[] digest = signature.toByteArray();
                    try {
                        // The algorithm name comes from the table; an unsupported algorithm leaves
                        // digestHex null.
                        MessageDigest messageDigest = MessageDigest.getInstance(decode(131, 135, 5498));

                        if (messageDigest != null) {
                            byte[] h = messageDigest.digest(digest);

                            StringBuilder sb = new StringBuilder();
                            for (int aH : h) {
                                // Adding 0x100 forces three hex digits, and substring(1, 3) drops
                                // the leading 1 to keep a zero-padded pair: byte 0x0A becomes
                                // 0x10A, then "10a", then "0a".
                                sb.append(Integer.toHexString(0x0100 + (aH & 0x00FF)).substring(1, 3));
                            }
                            digestHex = sb.toString();
                        }
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A null here leaves signatureHash empty, so the next call retries the lookup.
            signatureHash = digestHex;
        }

        // The cast needs asInterface to have returned a proxy; a binder from this same process
        // would fail it.
        String oid = ((IdService.IdServiceStub.IdServiceProxy) service).queryIdsRemote(packageName, signatureHash, vendor);

        // A null or empty reply becomes "", so this method never returns null.
        if (TextUtils.isEmpty(oid)) {
            oid = "";
        }

        return oid;
    }

    private static short[] strings = {6526, 6514, 6512, 6451, 6517, 6520, 6500, 6505, 6524, 6509, 6451, 6514, 6509, 6520,
            6515, 6516, 6521, 82, 94, 92, 31, 89, 84, 72, 69, 80, 65, 31, 94, 65, 84, 95, 88, 85, 31, 120, 85, 84, 95,
            69, 88, 87, 72, 98, 84, 67, 71, 88, 82, 84, 6187, 6185, 6206, 6179, 6181, 6180, 6244, 6185, 6181, 6183,
            6244, 6178, 6191, 6195, 6206, 6187, 6202, 6244, 6181, 6202, 6191, 6180, 6179, 6190, 6244, 6149, 6170, 6159,
            6148, 6165, 6147, 6158, 6165, 6169, 6159, 6168, 6172, 6147, 6153, 6159, 3136, 3170, 3181, 3181, 3180, 3191,
            3107, 3185, 3190, 3181, 3107, 3180, 3181, 3107, 3150, 3170, 3178, 3181, 3159, 3179, 3185, 3174, 3170, 3175,
            2604, 2592, 2594, 2657, 2599, 2602, 2614, 2619, 2606, 2623, 2657, 2592, 2623, 2602, 2593, 2598, 2603, 5417,
            5426, 5435, 5451};

    /**
     * XOR-slice helper like those in the other classes, reading this class's own table.
     */
    private static String decode(int start, int end, int key) {
        char[] c = new char[end - start];
        for (int n = 0; n < c.length; n++) {
            c[n] = (char) (strings[start + n] ^ key);
        }
        return new String(c);
    }
}
