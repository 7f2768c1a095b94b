/*
 * Defines a Binder IPC contract with one call, checkState, which returns a boolean. asInterface
 * returns a same-process stub directly and otherwise wraps the binder in a proxy. The proxy sends
 * an empty call carrying only the descriptor token. The stub's onTransact runs the subclass's
 * checkState and writes the answer as an int, 1 or 0, which the proxy turns back into a boolean by
 * testing for non-zero. If transact returns false, the proxy redirects to the static sDefaultImpl
 * when one is set.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.RemoteException;

public interface IStateChecker extends android.os.IInterface {
    public abstract class StateCheckerStub extends android.os.Binder implements com.ss.android.socialbase.downloader.depend.IStateChecker {
        /**
         * Three 68-entry slices (0–68, 68–136, 136–204), each decoded with its own key, give the
         * descriptor for the constructor, asInterface and onTransact.
         */
        private static short[] encoded = {4125, 4113, 4115, 4176, 4109, 4109, 4176, 4127, 4112, 4122, 4108, 4113, 4119, 4122, 4176, 4109, 4113, 4125, 4119, 4127, 4114, 4124, 4127, 4109, 4123, 4176, 4122, 4113, 4105, 4112, 4114, 4113, 4127, 4122, 4123, 4108, 4176, 4122, 4123, 4110, 4123, 4112, 4122, 4176, 4151, 4154, 4113, 4105, 4112, 4114, 4113, 4127, 4122, 4159, 4119, 4122, 4114, 4151, 4112, 4106, 4123, 4108, 4125, 4123, 4110, 4106, 4113, 4108, 3726, 3714, 3712, 3779, 3742, 3742, 3779, 3724, 3715, 3721, 3743, 3714, 3716, 3721, 3779, 3742, 3714, 3726, 3716, 3724, 3713, 3727, 3724, 3742, 3720, 3779, 3721, 3714, 3738, 3715, 3713, 3714, 3724, 3721, 3720, 3743, 3779, 3721, 3720, 3741, 3720, 3715, 3721, 3779, 3748, 3753, 3714, 3738, 3715, 3713, 3714, 3724, 3721, 3756, 3716, 3721, 3713, 3748, 3715, 3737, 3720, 3743, 3726, 3720, 3741, 3737, 3714, 3743, -7436, -7432, -7430, -7495, -7452, -7452, -7495, -7434, -7431, -7437, -7451, -7432, -7426, -7437, -7495, -7452, -7432, -7436, -7426, -7434, -7429, -7435, -7434, -7452, -7438, -7495, -7437, -7432, -7456, -7431, -7429, -7432, -7434, -7437, -7438, -7451, -7495, -7437, -7438, -7449, -7438, -7431, -7437, -7495, -7458, -7469, -7432, -7456, -7431, -7429, -7432, -7434, -7437, -7466, -7426, -7437, -7429, -7458, -7431, -7453, -7438, -7451, -7436, -7438, -7449, -7453, -7432, -7451};

        public StateCheckerStub() {
            // Without this registration, asInterface would wrap even a local stub in a proxy.
            attachInterface(this, decode(0, 68, 4222));
        }

        /**
         * Cast an IBinder object into an com.ss.android.socialbase.downloader.depend.IStateChecker interface,
         * generating a proxy if needed.
         */
        public static com.ss.android.socialbase.downloader.depend.IStateChecker asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Finds this process's stub only when it was attached under the same descriptor; a
            // remote binder yields null here.
            android.os.IInterface iin = obj.queryLocalInterface(decode(68, 136, 3821));
            if (((iin != null) && (iin instanceof com.ss.android.socialbase.downloader.depend.IStateChecker))) {
                return ((com.ss.android.socialbase.downloader.depend.IStateChecker) iin);
            }
            return new com.ss.android.socialbase.downloader.depend.IStateChecker.StateCheckerStub.StateCheckerProxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Rebuilt on each transaction and compared with the token the caller wrote.
            java.lang.String descriptor = decode(136, 204, -7529);
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_checkState: {
                    // Throws if the caller's token differs from the descriptor, so a mismatched
                    // client never reaches checkState.
                    data.enforceInterface(descriptor);
                    boolean _result = this.checkState();
                    reply.writeNoException();
                    // Parcel has no boolean write here, so the result goes out as an int: true
                    // becomes 1 and false becomes 0.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                default: {
                    // Unmatched codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client for a remote binder; checkState becomes one synchronous transact.
         */
        public static class StateCheckerProxy implements com.ss.android.socialbase.downloader.depend.IStateChecker {
            /**
             * Process-wide fallback, used only when transact returns false; null unless assigned
             * elsewhere.
             */
            public static com.ss.android.socialbase.downloader.depend.IStateChecker sDefaultImpl;
            /**
             * A single 68-entry slice, used by checkState as its token.
             */
            private static short[] encoded = {358, 362, 360, 299, 374, 374, 299, 356, 363, 353, 375, 362, 364, 353, 299, 374, 362, 358, 364, 356, 361, 359, 356, 374, 352, 299, 353, 362, 370, 363, 361, 362, 356, 353, 352, 375, 299, 353, 352, 373, 352, 363, 353, 299, 332, 321, 362, 370, 363, 361, 362, 356, 353, 324, 364, 353, 361, 332, 363, 369, 352, 375, 358, 352, 373, 369, 362, 375};

            public android.os.IBinder remote;

            public StateCheckerProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean checkState() throws android.os.RemoteException {
                // Pooled Parcels are released in the finally block on every exit path, including
                // the fallback return.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    // The token is the only payload, because checkState takes no arguments.
                    _data.writeInterfaceToken(decode(0, 68, 261));
                    boolean _status = remote.transact(StateCheckerStub.TRANSACTION_checkState, _data, _reply, 0);
                    // false means the code was not handled remotely; with a fallback set, its
                    // answer is used and the reply is not read.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().checkState();
                    }
                    // Rethrows a remote exception, or consumes the no-exception header so the next
                    // read gets the result int.
                    _reply.readException();
                    // Any non-zero int counts as true, so the stub's 1 gives true and 0 gives
                    // false.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            // XOR-decodes a slice of the encoded table into a string.
            private static java.lang.String decode(int start, int end, int xor) {
                // Builds end - start chars; for example decode(0, 68, k) XORs entries 0..67 with
                // k.
                char[] value = new char[end - start];
                for (int i = 0; (i < (end - start)); i++) {
                    value[i] = ((char) (encoded[(start + i)] ^ xor));
                }
                return new java.lang.String(value);
            }
        }

        /**
         * The only call code; the stub and the proxy must agree on it.
         */
        static final int TRANSACTION_checkState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Gives the proxy's shared static fallback, which checkState consults before reading the
         * reply.
         */
        public static com.ss.android.socialbase.downloader.depend.IStateChecker getDefaultImpl() {
            return StateCheckerProxy.sDefaultImpl;
        }

        // XOR-decodes a slice of the encoded table into a string.
        private static java.lang.String decode(int start, int end, int xor) {
            // Same XOR slice scheme, applied to the stub's table.
            char[] value = new char[end - start];
            for (int i = 0; (i < (end - start)); i++) {
                value[i] = ((char) (encoded[(start + i)] ^ xor));
            }
            return new java.lang.String(value);
        }
    }

    /**
     * Called on a Binder thread when invoked remotely, and on the caller's thread when the stub is
     * local.
     */
    public boolean checkState() throws RemoteException;
}
