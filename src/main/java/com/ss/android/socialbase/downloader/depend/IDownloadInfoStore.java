/*
 * Defines a Binder IPC contract with three calls: store one string, read a string back, and fetch
 * an int array. It has a server-side stub and a client-side proxy. A caller turns an IBinder into
 * the interface with asInterface. A stub in the same process comes back directly; otherwise a
 * proxy packs each call into a Parcel and sends it with transact under a fixed code. The stub's
 * onTransact unpacks the call, runs the subclass's implementation and writes the result into the
 * reply. Both sides build the interface descriptor at runtime from their own short tables. When
 * transact returns false, the proxy hands the call to the static sDefaultImpl if one is set.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.RemoteException;

public interface IDownloadInfoStore extends android.os.IInterface {
    /**
     * Subclasses supply setValue, getValue and getIndices; the constructor registers the object so
     * that asInterface in the same process finds it without a proxy.
     */
    public abstract class DownloadInfoStoreStub extends android.os.Binder implements com.ss.android.socialbase.downloader.depend.IDownloadInfoStore {
        /**
         * Read only by this class's decode. Three 70-entry slices (0–70, 70–140, 140–210), each
         * decoded with its own key, supply the descriptor for the constructor, asInterface and
         * onTransact.
         */
        private static short[] encoded = {2586, 2582, 2580, 2647, 2570, 2570, 2647, 2584, 2583, 2589, 2571, 2582, 2576, 2589, 2647, 2570, 2582, 2586, 2576, 2584, 2581, 2587, 2584, 2570, 2588, 2647, 2589, 2582, 2574, 2583, 2581, 2582, 2584, 2589, 2588, 2571, 2647, 2589, 2588, 2569, 2588, 2583, 2589, 2647, 2608, 2621, 2582, 2574, 2583, 2581, 2582, 2584, 2589, 2616, 2576, 2589, 2581, 2612, 2582, 2583, 2576, 2573, 2582, 2571, 2621, 2588, 2569, 2588, 2583, 2589, 8740, 8744, 8746, 8809, 8756, 8756, 8809, 8742, 8745, 8739, 8757, 8744, 8750, 8739, 8809, 8756, 8744, 8740, 8750, 8742, 8747, 8741, 8742, 8756, 8738, 8809, 8739, 8744, 8752, 8745, 8747, 8744, 8742, 8739, 8738, 8757, 8809, 8739, 8738, 8759, 8738, 8745, 8739, 8809, 8718, 8707, 8744, 8752, 8745, 8747, 8744, 8742, 8739, 8710, 8750, 8739, 8747, 8714, 8744, 8745, 8750, 8755, 8744, 8757, 8707, 8738, 8759, 8738, 8745, 8739, -9370, -9366, -9368, -9429, -9354, -9354, -9429, -9372, -9365, -9375, -9353, -9366, -9364, -9375, -9429, -9354, -9366, -9370, -9364, -9372, -9367, -9369, -9372, -9354, -9376, -9429, -9375, -9366, -9358, -9365, -9367, -9366, -9372, -9375, -9376, -9353, -9429, -9375, -9376, -9355, -9376, -9365, -9375, -9429, -9396, -9407, -9366, -9358, -9365, -9367, -9366, -9372, -9375, -9404, -9364, -9375, -9367, -9400, -9366, -9365, -9364, -9359, -9366, -9353, -9407, -9376, -9355, -9376, -9365, -9375};

        public DownloadInfoStoreStub() {
            // Registers this stub under the decoded descriptor; without it, queryLocalInterface
            // would not find the local object and asInterface would wrap even a local stub in a
            // proxy.
            attachInterface(this, decode(0, 70, 2681));
        }

        /**
         * Cast an IBinder object into an com.ss.android.socialbase.downloader.depend.IDownloadInfoStore interface,
         * generating a proxy if needed.
         */
        public static com.ss.android.socialbase.downloader.depend.IDownloadInfoStore asInterface(android.os.IBinder obj) {
            // A null binder yields null rather than a proxy around nothing.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns an object only for a binder in this process that was
            // attached under the same descriptor; for a remote binder it returns null and the code
            // falls through to the proxy.
            android.os.IInterface iin = obj.queryLocalInterface(decode(70, 140, 8775));
            if (((iin != null) && (iin instanceof com.ss.android.socialbase.downloader.depend.IDownloadInfoStore))) {
                return ((com.ss.android.socialbase.downloader.depend.IDownloadInfoStore) iin);
            }
            return new com.ss.android.socialbase.downloader.depend.IDownloadInfoStore.DownloadInfoStoreStub.DownloadInfoStoreProxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Decoded again on every transaction; each method case checks the caller's token
            // against it before reading any argument.
            java.lang.String descriptor = decode(140, 210, -9467);
            switch (code) {
                // The framework's descriptor query is answered without a token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_setValue: {
                    // enforceInterface consumes the token the proxy wrote first and throws if it
                    // differs, which also leaves the read position on the string argument.
                    data.enforceInterface(descriptor);
                    this.setValue(data.readString());
                    // The no-exception header must come before any result, because the proxy's
                    // readException consumes it first; setValue writes nothing after it.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getValue: {
                    data.enforceInterface(descriptor);
                    java.lang.String _result = this.getValue();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getIndices: {
                    data.enforceInterface(descriptor);
                    int[] _result = this.getIndices();
                    reply.writeNoException();
                    // The array goes out with a length prefix; a null array is written as length
                    // -1.
                    reply.writeIntArray(_result);
                    return true;
                }
                default: {
                    // Codes not matched above go to Binder's own onTransact.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client side for a binder in another process: each method becomes one synchronous
         * transact on remote.
         */
        public static class DownloadInfoStoreProxy implements com.ss.android.socialbase.downloader.depend.IDownloadInfoStore {
            /**
             * Process-wide fallback shared by all proxies; it is consulted only when transact
             * returns false and is null unless assigned elsewhere.
             */
            public static com.ss.android.socialbase.downloader.depend.IDownloadInfoStore sDefaultImpl;
            /**
             * The proxy's own table, holding three 70-entry slices with different keys; each
             * method decodes one slice as the token it writes.
             */
            private static short[] encoded = {728, 724, 726, 661, 712, 712, 661, 730, 725, 735, 713, 724, 722, 735, 661, 712, 724, 728, 722, 730, 727, 729, 730, 712, 734, 661, 735, 724, 716, 725, 727, 724, 730, 735, 734, 713, 661, 735, 734, 715, 734, 725, 735, 661, 754, 767, 724, 716, 725, 727, 724, 730, 735, 762, 722, 735, 727, 758, 724, 725, 722, 719, 724, 713, 767, 734, 715, 734, 725, 735, 8519, 8523, 8521, 8458, 8535, 8535, 8458, 8517, 8522, 8512, 8534, 8523, 8525, 8512, 8458, 8535, 8523, 8519, 8525, 8517, 8520, 8518, 8517, 8535, 8513, 8458, 8512, 8523, 8531, 8522, 8520, 8523, 8517, 8512, 8513, 8534, 8458, 8512, 8513, 8532, 8513, 8522, 8512, 8458, 8557, 8544, 8523, 8531, 8522, 8520, 8523, 8517, 8512, 8549, 8525, 8512, 8520, 8553, 8523, 8522, 8525, 8528, 8523, 8534, 8544, 8513, 8532, 8513, 8522, 8512, 7185, 7197, 7199, 7260, 7169, 7169, 7260, 7187, 7196, 7190, 7168, 7197, 7195, 7190, 7260, 7169, 7197, 7185, 7195, 7187, 7198, 7184, 7187, 7169, 7191, 7260, 7190, 7197, 7173, 7196, 7198, 7197, 7187, 7190, 7191, 7168, 7260, 7190, 7191, 7170, 7191, 7196, 7190, 7260, 7227, 7222, 7197, 7173, 7196, 7198, 7197, 7187, 7190, 7219, 7195, 7190, 7198, 7231, 7197, 7196, 7195, 7174, 7197, 7168, 7222, 7191, 7170, 7191, 7196, 7190};

            public android.os.IBinder remote;

            public DownloadInfoStoreProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public void setValue(java.lang.String value) throws android.os.RemoteException {
                // Both Parcels come from the shared pool and go back in the finally block, even
                // when transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // The token must be written before the argument because the stub reads it
                    // first in enforceInterface.
                    _data.writeInterfaceToken(decode(70, 140, 8484));
                    _data.writeString(value);
                    // Flags 0 make the call synchronous, so _reply is filled when transact
                    // returns.
                    boolean _status = remote.transact(DownloadInfoStoreStub.TRANSACTION_setValue, _data, _reply, 0);
                    // false means the remote side did not handle the code; with a fallback set,
                    // the call is redirected and the reply is never read.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().setValue(value);
                        return;
                    }
                    // Rethrows an exception reported by the stub; otherwise it just consumes the
                    // header written by writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.lang.String getValue() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(decode(0, 70, 699));
                    boolean _status = remote.transact(DownloadInfoStoreStub.TRANSACTION_getValue, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        // Returning inside try still runs the finally block, so the Parcels are
                        // recycled on the fallback path too.
                        return getDefaultImpl().getValue();
                    }
                    _reply.readException();
                    // Read after readException to mirror the stub's order of writeNoException,
                    // then writeString.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int[] getIndices() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int[] _result;
                try {
                    _data.writeInterfaceToken(decode(140, 210, 7282));
                    boolean _status = remote.transact(DownloadInfoStoreStub.TRANSACTION_getIndices, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getIndices();
                    }
                    _reply.readException();
                    // createIntArray reads the length prefix first; a length of -1 gives null.
                    _result = _reply.createIntArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            // XOR-decodes a slice of the encoded table into a string.
            private static java.lang.String decode(int start, int end, int xor) {
                // The result has end - start chars; for example decode(0, 70, k) XORs entries
                // 0..69 with k, and the char cast keeps the low 16 bits of each.
                char[] value = new char[end - start];
                for (int i = 0; (i < (end - start)); i++) {
                    value[i] = ((char) (encoded[(start + i)] ^ xor));
                }
                return new java.lang.String(value);
            }
        }

        /**
         * Codes are consecutive from FIRST_CALL_TRANSACTION and shared by the proxy and the stub;
         * changing them breaks calls between builds that use different values.
         */
        static final int TRANSACTION_setValue = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getValue = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getIndices = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

        /**
         * Exposes the proxy's static fallback; the proxy methods call this to decide whether to
         * redirect.
         */
        public static com.ss.android.socialbase.downloader.depend.IDownloadInfoStore getDefaultImpl() {
            return DownloadInfoStoreProxy.sDefaultImpl;
        }

        // XOR-decodes a slice of the encoded table into a string.
        private static java.lang.String decode(int start, int end, int xor) {
            // Same scheme as the proxy's decode, but it reads this stub's table.
            char[] value = new char[end - start];
            for (int i = 0; (i < (end - start)); i++) {
                value[i] = ((char) (encoded[(start + i)] ^ xor));
            }
            return new java.lang.String(value);
        }
    }

    /**
     * On a remote call this runs on a Binder thread of the stub's process; for a local stub it
     * runs directly on the caller's thread.
     */
    public void setValue(String value) throws RemoteException;

    public String getValue() throws RemoteException;

    /**
     * May return null; the value crosses the binder as a length-prefixed array and null arrives as
     * null.
     */
    public int[] getIndices() throws RemoteException;
}
