/*
 * Binder contract that lets another process cancel tasks by a list of strings and ask whether the
 * service is busy. Stub checks the token and sends code 1 to cancelTasks and code 2 to isBusy,
 * while Stub.Proxy2 builds the matching Parcels and reads the replies. Both sides rebuild their
 * tokens by XOR-decoding slices of their own short tables. Callers usually receive this interface
 * as the argument of ITaskCallback.hasTask, or wrap a binder with asInterface.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface ITaskListService extends IInterface {
    /**
     * Travels as code 1 using writeStringList, and the stub rebuilds it with
     * createStringArrayList; a null list arrives as null.
     */
    void cancelTasks(List<String> downloadInfoList) throws RemoteException;

    /**
     * Travels as code 2 with no arguments; the answer comes back as the int 1 or 0.
     */
    boolean isBusy() throws RemoteException;

    abstract class Stub extends Binder implements ITaskListService {
        /**
         * Stub's calls read slices [0,74) in the constructor, [74,148) in asInterface and
         * [148,222) in onTransact, each with its own key.
         */
        private static short[] encodedTable = {1357, 1345, 1347, 1280, 1373, 1373, 1280, 1359, 1344, 1354, 1372, 1345, 1351, 1354,
                1280, 1373, 1345, 1357, 1351, 1359, 1346, 1356, 1359, 1373, 1355, 1280, 1354, 1345, 1369, 1344, 1346,
                1345, 1359, 1354, 1355, 1372, 1280, 1354, 1355, 1374, 1355, 1344, 1354, 1280, 1383, 1386, 1345, 1369,
                1344, 1346, 1345, 1359, 1354, 1384, 1345, 1372, 1356, 1351, 1354, 1354, 1355, 1344, 1391, 1351, 1354,
                1346, 1389, 1359, 1346, 1346, 1356, 1359, 1357, 1349, 1942, 1946, 1944, 2011, 1926, 1926, 2011, 1940,
                1947, 1937, 1927, 1946, 1948, 1937, 2011, 1926, 1946, 1942, 1948, 1940, 1945, 1943, 1940, 1926, 1936,
                2011, 1937, 1946, 1922, 1947, 1945, 1946, 1940, 1937, 1936, 1927, 2011, 1937, 1936, 1925, 1936, 1947,
                1937, 2011, 1980, 1969, 1946, 1922, 1947, 1945, 1946, 1940, 1937, 1971, 1946, 1927, 1943, 1948, 1937,
                1937, 1936, 1947, 1972, 1948, 1937, 1945, 1974, 1940, 1945, 1945, 1943, 1940, 1942, 1950, -6445, -6433,
                -6435, -6498, -6461, -6461, -6498, -6447, -6434, -6444, -6462, -6433, -6439, -6444, -6498, -6461, -6433,
                -6445, -6439, -6447, -6436, -6446, -6447, -6461, -6443, -6498, -6444, -6433, -6457, -6434, -6436, -6433,
                -6447, -6444, -6443, -6462, -6498, -6444, -6443, -6464, -6443, -6434, -6444, -6498, -6407, -6412, -6433,
                -6457, -6434, -6436, -6433, -6447, -6444, -6410, -6433, -6462, -6446, -6439, -6444, -6444, -6443, -6434,
                -6415, -6439, -6444, -6436, -6413, -6447, -6436, -6436, -6446, -6447, -6445, -6437};

        public Stub() {
            // Registering under the token makes the same-process asInterface return this object
            // without a proxy.
            attachInterface(this, decodeString(0, 74, 1326));
        }

        public static ITaskListService asInterface(IBinder iBinder) {
            // A null binder gives null.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decodeString(74, 148, 2037));
            // A binder from another process, or one whose local interface has another type, gets a
            // new Proxy2 around it.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof ITaskListService)) ? new Stub.Proxy2(iBinder) : (ITaskListService) queryLocalInterface;
        }

        public static ITaskListService getDefaultImpl() {
            // Proxies delegate to this object only when transact returns false; it stays null
            // unless Proxy2.defaultImpl is assigned.
            return Stub.Proxy2.defaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decodeString(148, 222, -6480);
            if (code != 1) {
                if (code != 2) {
                    // 1598968902 is Binder's INTERFACE_TRANSACTION; it returns the token without
                    // calling any method, and any other code goes to Binder's default handling.
                    if (code != 1598968902) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString(descriptor);
                    return true;
                } else {
                    // The token check must happen before reading anything else, because the proxy
                    // writes the token first.
                    data.enforceInterface(descriptor);
                    boolean isBusy = isBusy();
                    reply.writeNoException();
                    reply.writeInt(isBusy ? 1 : 0);
                    return true;
                }
            } else {
                data.enforceInterface(descriptor);
                // The list is read straight from the Parcel, so the caller's list object never
                // reaches this process.
                cancelTasks(data.createStringArrayList());
                // No result follows the status header, since cancelTasks returns void.
                reply.writeNoException();
                return true;
            }
        }

        // Decodes an XOR-masked slice of the encoded table
        private static String decodeString(int start, int end, int key) {
            // Example: decodeString(74, 148, k) gives 74 chars, each encodedTable[74 + i] ^ k.
            char[] chars = new char[(end - start)];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (encodedTable[start + index] ^ key);
            }
            return new String(chars);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy2 implements ITaskListService {
            public static ITaskListService defaultImpl;
            /**
             * All proxy calls transact through this binder.
             */
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void cancelTasks(List<String> downloadInfoList) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Token from slice [0,74) of Proxy2's table, written first so the stub's
                    // enforceInterface can check it.
                    data.writeInterfaceToken(decodeString(0, 74, 943));
                    data.writeStringList(downloadInfoList);
                    // If the remote does not handle code 1 and a default implementation is set,
                    // the same list is passed to it; otherwise any remote exception is rethrown
                    // from the reply.
                    if (this.remote.transact(1, data, reply, 0) || ITaskListService.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    ITaskListService.Stub.getDefaultImpl().cancelTasks(downloadInfoList);
                } finally {
                    // Recycled in finally so both Parcels return to the pool on every path.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isBusy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Starts false, so a zero reply int gives false.
                boolean result = false;
                try {
                    data.writeInterfaceToken(decodeString(74, 148, 4547));
                    // Same fallback rule as cancelTasks, this time for code 2.
                    if (this.remote.transact(2, data, reply, 0) || ITaskListService.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // Trace: the server reports busy, writes 1, and readInt gives 1, so the
                        // result is true.
                        if (reply.readInt() != 0) {
                            result = true;
                        }
                        return result;
                    }
                    return ITaskListService.Stub.getDefaultImpl().isBusy();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Proxy2's own table: cancelTasks reads [0,74) and isBusy reads [74,148).
             */
            private static short[] encodedTable = {972, 960, 962, 897, 988, 988, 897, 974, 961, 971, 989, 960, 966, 971, 897, 988,
                    960, 972, 966, 974, 963, 973, 974, 988, 970, 897, 971, 960, 984, 961, 963, 960, 974, 971, 970, 989,
                    897, 971, 970, 991, 970, 961, 971, 897, 998, 1003, 960, 984, 961, 963, 960, 974, 971, 1001, 960,
                    989, 973, 966, 971, 971, 970, 961, 1006, 966, 971, 963, 1004, 974, 963, 963, 973, 974, 972, 964,
                    4512, 4524, 4526, 4589, 4528, 4528, 4589, 4514, 4525, 4519, 4529, 4524, 4522, 4519, 4589, 4528,
                    4524, 4512, 4522, 4514, 4527, 4513, 4514, 4528, 4518, 4589, 4519, 4524, 4532, 4525, 4527, 4524,
                    4514, 4519, 4518, 4529, 4589, 4519, 4518, 4531, 4518, 4525, 4519, 4589, 4490, 4487, 4524, 4532,
                    4525, 4527, 4524, 4514, 4519, 4485, 4524, 4529, 4513, 4522, 4519, 4519, 4518, 4525, 4482, 4522,
                    4519, 4527, 4480, 4514, 4527, 4527, 4513, 4514, 4512, 4520};

            // Decodes an XOR-masked slice of the encoded table
            private static String decodeString(int start, int end, int key) {
                // Same XOR rule as Stub's decoder, but over Proxy2's table; start <= end <= table
                // length must hold, or it throws.
                char[] chars = new char[(end - start)];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encodedTable[start + index] ^ key);
                }
                return new String(chars);
            }

            public Proxy2(IBinder iBinder) {
                // Only stores the binder; nothing is checked until the first transact.
                this.remote = iBinder;
            }
        }
    }
}
