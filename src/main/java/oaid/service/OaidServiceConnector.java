/*
 * Binds to one fixed service component, named by decoded strings, and wraps the binder it receives
 * as an IdSupplier. It keeps at most one connection: calling bind again unbinds the previous one
 * first. When connected it stores the wrapped service and then notifies the callback with a
 * decoded string and itself. On disconnect it clears service. Callers should read service only
 * after the callback fires.
 */
package oaid.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import oaid.ipc.IdSupplier;

public class OaidServiceConnector {
    /**
     * Three slices: 0 to 23 and 23 to 62 name the bind target, and 62 to 86 is the null-context
     * message.
     */
    private static short[] encodedChars = {4760, 4756, 4758, 4821, 4737, 4750, 4754, 4821, 4767, 4766, 4749, 4754, 4760, 4766, 4754, 4767, 4744, 4766, 4745, 4749, 4754, 4760, 4766, 5270, 5274, 5272, 5339, 5263, 5248, 5276, 5339, 5265, 5264, 5251, 5276, 5270, 5264, 5276, 5265, 5254, 5264, 5255, 5251, 5276, 5270, 5264, 5339, 5297, 5264, 5251, 5276, 5270, 5264, 5276, 5265, 5286, 5264, 5255, 5251, 5276, 5270, 5264, 2458, 2486, 2487, 2477, 2492, 2465, 2477, 2553, 2490, 2488, 2487, 2553, 2487, 2486, 2477, 2553, 2491, 2492, 2553, 2487, 2476, 2485, 2485, 2551};
    public ServiceConnection connection;
    public Context context = null;
    public ServiceCallback callback = null;
    public IdSupplier service;

    // XOR-decodes encodedChars[offset, end) with the given key
    private static String decodeChars(int offset, int end, int xorKey) {
        char[] resultChars = new char[end - offset];
        for (int i = 0; i < end - offset; i++) {
            resultChars[i] = (char) (encodedChars[offset + i] ^ xorKey);
        }
        return new String(resultChars);
    }

    /**
     * Returns 1 when bindService accepts the request and -1 otherwise. A null context throws
     * before any field changes.
     */
    public int bind(Context context, ServiceCallback<String> serviceCallback) {
        if (context == null) {
            throw new NullPointerException(decodeChars(62, 86, 2521));
        }
        if (this.connection != null) {
            // Uses the context saved by the earlier bind, so it must run before this.context is
            // overwritten.
            this.context.unbindService(this.connection);
            this.connection = null;
        }
        this.context = context;
        this.callback = serviceCallback;
        this.connection = new ServiceConnection() {
            private static short[] encodedChars = {-24665, -24698, -24683, -24694, -24704, -24698, -24694, -24697, -24637, -24656, -24698, -24687, -24683, -24694, -24704, -24698, -24637, -24672, -24692, -24691, -24691, -24698, -24704, -24681, -24698, -24697};

            private static String decodeChars(int offset, int end, int xorKey) {
                char[] resultChars = new char[end - offset];
                for (int i = 0; i < end - offset; i++) {
                    resultChars[i] = (char) (encodedChars[offset + i] ^ xorKey);
                }
                return new String(resultChars);
            }

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // Locks the anonymous ServiceConnection, not the outer connector;
                // onServiceDisconnected writes service without this lock.
                synchronized (this) {
                    // Stays null if the system hands over a null binder, because asInterface
                    // returns null for it.
                    OaidServiceConnector.this.service = IdSupplier.IdSupplierStub.asInterface(iBinder);
                    if (OaidServiceConnector.this.callback != null) {
                        OaidServiceConnector.this.callback.serviceConnected(decodeChars(0, 26, -24605), OaidServiceConnector.this);
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                OaidServiceConnector.this.service = null;
            }
        };
        Intent intent = new Intent();
        intent.setClassName(decodeChars(0, 23, 4859), decodeChars(23, 62, 5365));
        // Success means only that the request was accepted. service is set later, when
        // onServiceConnected runs, so it may still be null right after bind returns 1.
        if (this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE)) {
            return 1;
        }
        // On failure the connection is released and cleared, so a later bind will not try to
        // unbind it again.
        this.context.unbindService(this.connection);
        this.connection = null;
        return -1;
    }

    /**
     * T is the type of the first argument, which bind fixes as String.
     */
    public static interface ServiceCallback<T> {
        void serviceConnected(T result, OaidServiceConnector connector);
    }
}
