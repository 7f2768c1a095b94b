/*
 * Binder IPC interface for one remote call that sends a package name, a signature hash and a
 * vendor string, and reads back a string. asInterface turns an IBinder into an IdService. It
 * returns the local object when the binder lives in this process and otherwise wraps it in
 * IdServiceProxy. The proxy writes the three arguments into a Parcel after an interface token and
 * issues transaction FIRST_CALL_TRANSACTION. queryIdsRemote is declared only on the proxy, so
 * callers must hold an IdServiceProxy to use it.
 */
package id.service.client;

public interface IdService extends android.os.IInterface {

    abstract class IdServiceStub extends android.os.Binder implements id.service.client.IdService {

        /**
         * Cast an IBinder object into an IdService interface, generating
         * a proxy if needed.
         */
        public static id.service.client.IdService asInterface(android.os.IBinder binder) {

            // A null binder yields null rather than a proxy.
            if (binder == null) {
                return null;
            }

            // queryLocalInterface is non-null only for a binder created in this process and
            // registered under that descriptor with attachInterface.
            android.os.IInterface interfaceBinder = binder.queryLocalInterface(decode(0, 25, 5901));

            if (interfaceBinder != null && (interfaceBinder instanceof id.service.client.IdService)) {
                return ((id.service.client.IdService) interfaceBinder);
            }

            // For a remote binder every call goes through the proxy's Parcel marshalling.
            return new IdServiceStub.IdServiceProxy(binder);
        }

        public static class IdServiceProxy implements id.service.client.IdService {
            public android.os.IBinder binder;

            public IdServiceProxy(android.os.IBinder binder) {
                this.binder = binder;
            }

            @Override
            public android.os.IBinder asBinder() {
                return binder;
            }

            public java.lang.String queryIdsRemote(java.lang.String packageName, java.lang.String signature, java.lang.String vendor)
                    throws android.os.RemoteException {
                android.os.Parcel sendData = android.os.Parcel.obtain();
                android.os.Parcel replyData = android.os.Parcel.obtain();
                java.lang.String result;

                try {
                    // The token must match the descriptor the service checks with
                    // enforceInterface, or the remote side rejects the call.
                    sendData.writeInterfaceToken(decode(0, 25, 4417));
                    // The remote side must read the strings in this order: package name,
                    // signature, vendor.
                    sendData.writeString(packageName);
                    sendData.writeString(signature);
                    sendData.writeString(vendor);

                    // Flags 0 make this a synchronous call that blocks until the service replies.
                    binder.transact(TRANSACTION_queryIdsRemote, sendData, replyData, 0);

                    // Rethrows on this side any exception the service wrote into the reply, before
                    // the result is read.
                    replyData.readException();
                    result = replyData.readString();
                } finally {
                    replyData.recycle();
                    sendData.recycle();
                }

                return result;
            }

            private static short[] strings = {4386, 4398, 4396, 4463, 4393, 4388, 4408, 4405, 4384, 4401, 4463, 4398, 4401,
                    4388, 4399, 4392, 4389, 4463, 4360, 4366, 4401, 4388, 4399, 4360, 4357};

            private static java.lang.String decode(int start, int end, int key) {
                char[] c = new char[end - start];
                for (int n = 0; n < c.length; n++) {
                    c[n] = (char) (strings[start + n] ^ key);
                }
                return new java.lang.String(c);
            }
        }

        private static short[] strings = {5998, 5986, 5984, 5923, 5989, 5992, 6004, 6009, 5996, 6013, 5923, 5986, 6013, 5992,
                5987, 5988, 5993, 5923, 5956, 5954, 6013, 5992, 5987, 5956, 5961};

        private static java.lang.String decode(int start, int end, int key) {
            char[] c = new char[end - start];
            for (int n = 0; n < c.length; n++) {
                c[n] = (char) (strings[start + n] ^ key);
            }
            return new java.lang.String(c);
        }
    }

    /**
     * First user-defined transaction code; the service must dispatch on this same value.
     */
    static final int TRANSACTION_queryIdsRemote = android.os.IBinder.FIRST_CALL_TRANSACTION;
}
