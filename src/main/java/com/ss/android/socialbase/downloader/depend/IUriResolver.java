/*
 * Defines a Binder IPC contract whose single call takes two strings and returns a possibly null
 * Uri. asInterface returns a same-process stub directly and otherwise a proxy. The proxy writes
 * the token and both strings into a Parcel and calls transact. The stub's onTransact reads the
 * strings in the same order and runs the subclass's resolveUri. The nullable result travels behind
 * an int flag: 1 followed by the parcelled Uri, or 0 alone; the proxy calls Uri.CREATOR only when
 * the flag is non-zero. If transact returns false, the call is redirected to sDefaultImpl when one
 * is set.
 */
package com.ss.android.socialbase.downloader.depend;

import android.net.Uri;
import android.os.RemoteException;

public interface IUriResolver extends android.os.IInterface {
    public abstract class UriResolverStub extends android.os.Binder implements com.ss.android.socialbase.downloader.depend.IUriResolver {
        /**
         * Three 69-entry slices (0–69, 69–138, 138–207), each with its own key, give the
         * descriptor for the constructor, asInterface and onTransact.
         */
        private static short[] encoded = {2971, 2967, 2965, 3030, 2955, 2955, 3030, 2969, 2966, 2972, 2954, 2967, 2961, 2972, 3030, 2955, 2967, 2971, 2961, 2969, 2964, 2970, 2969, 2955, 2973, 3030, 2972, 2967, 2959, 2966, 2964, 2967, 2969, 2972, 2973, 2954, 3030, 2972, 2973, 2952, 2973, 2966, 2972, 3030, 2993, 3004, 2967, 2959, 2966, 2964, 2967, 2969, 2972, 3001, 2961, 2972, 2964, 3006, 2961, 2964, 2973, 2984, 2954, 2967, 2958, 2961, 2972, 2973, 2954, 2018, 2030, 2028, 1967, 2034, 2034, 1967, 2016, 2031, 2021, 2035, 2030, 2024, 2021, 1967, 2034, 2030, 2018, 2024, 2016, 2029, 2019, 2016, 2034, 2020, 1967, 2021, 2030, 2038, 2031, 2029, 2030, 2016, 2021, 2020, 2035, 1967, 2021, 2020, 2033, 2020, 2031, 2021, 1967, 1992, 1989, 2030, 2038, 2031, 2029, 2030, 2016, 2021, 1984, 2024, 2021, 2029, 1991, 2024, 2029, 2020, 2001, 2035, 2030, 2039, 2024, 2021, 2020, 2035, -10630, -10634, -10636, -10697, -10646, -10646, -10697, -10632, -10633, -10627, -10645, -10634, -10640, -10627, -10697, -10646, -10634, -10630, -10640, -10632, -10635, -10629, -10632, -10646, -10628, -10697, -10627, -10634, -10642, -10633, -10635, -10634, -10632, -10627, -10628, -10645, -10697, -10627, -10628, -10647, -10628, -10633, -10627, -10697, -10672, -10659, -10634, -10642, -10633, -10635, -10634, -10632, -10627, -10664, -10640, -10627, -10635, -10657, -10640, -10635, -10628, -10679, -10645, -10634, -10641, -10640, -10627, -10628, -10645};

        public UriResolverStub() {
            // Registers the local object so that same-process callers skip marshalling.
            attachInterface(this, decode(0, 69, 3064));
        }

        /**
         * Cast an IBinder object into an com.ss.android.socialbase.downloader.depend.IUriResolver interface,
         * generating a proxy if needed.
         */
        public static com.ss.android.socialbase.downloader.depend.IUriResolver asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Non-null only for a stub in this process attached under the same descriptor.
            android.os.IInterface iin = obj.queryLocalInterface(decode(69, 138, 1921));
            if (((iin != null) && (iin instanceof com.ss.android.socialbase.downloader.depend.IUriResolver))) {
                return ((com.ss.android.socialbase.downloader.depend.IUriResolver) iin);
            }
            return new com.ss.android.socialbase.downloader.depend.IUriResolver.UriResolverStub.UriResolverProxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Compared against the caller's token before any argument is read.
            java.lang.String descriptor = decode(138, 207, -10727);
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_resolveUri: {
                    // Throws on a token mismatch; on success it leaves the read position at
                    // packageName.
                    data.enforceInterface(descriptor);
                    // The arguments are read in the order the proxy wrote them, packageName then
                    // dataString; swapping either side would pass them to the wrong parameters.
                    android.net.Uri _result = this.resolveUri(data.readString(), data.readString());
                    reply.writeNoException();
                    // The flag lets the proxy tell a null result apart from a parcelled Uri.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value for
                        // Parcelables that treat that case specially.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                default: {
                    // Codes other than resolveUri are passed to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client for a remote binder; resolveUri becomes one synchronous transact.
         */
        public static class UriResolverProxy implements com.ss.android.socialbase.downloader.depend.IUriResolver {
            /**
             * Process-wide fallback, used only when transact returns false; null unless assigned
             * elsewhere.
             */
            public static com.ss.android.socialbase.downloader.depend.IUriResolver sDefaultImpl;
            /**
             * A single 69-entry slice, decoded by resolveUri as its token.
             */
            private static short[] encoded = {5185, 5197, 5199, 5132, 5201, 5201, 5132, 5187, 5196, 5190, 5200, 5197, 5195, 5190, 5132, 5201, 5197, 5185, 5195, 5187, 5198, 5184, 5187, 5201, 5191, 5132, 5190, 5197, 5205, 5196, 5198, 5197, 5187, 5190, 5191, 5200, 5132, 5190, 5191, 5202, 5191, 5196, 5190, 5132, 5227, 5222, 5197, 5205, 5196, 5198, 5197, 5187, 5190, 5219, 5195, 5190, 5198, 5220, 5195, 5198, 5191, 5234, 5200, 5197, 5204, 5195, 5190, 5191, 5200};

            public android.os.IBinder remote;

            public UriResolverProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public android.net.Uri resolveUri(java.lang.String packageName, java.lang.String dataString) throws android.os.RemoteException {
                // Both pooled Parcels are recycled in the finally block, whether the call returns,
                // falls back or throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                android.net.Uri _result;
                try {
                    // The token goes first, followed by the strings in the order the stub reads
                    // them.
                    _data.writeInterfaceToken(decode(0, 69, 5154));
                    _data.writeString(packageName);
                    _data.writeString(dataString);
                    boolean _status = remote.transact(UriResolverStub.TRANSACTION_resolveUri, _data, _reply, 0);
                    // false means the code was unhandled remotely; with a fallback set, its Uri is
                    // returned and the reply is never read.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().resolveUri(packageName, dataString);
                    }
                    // Rethrows a remote exception, or skips the no-exception header so the flag is
                    // read next.
                    _reply.readException();
                    // Flag 1 means a Uri follows and is rebuilt by Uri.CREATOR; flag 0 means the
                    // stub had a null result.
                    if ((0 != _reply.readInt())) {
                        _result = android.net.Uri.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            // XOR-decodes a slice of the encoded table into a string.
            private static java.lang.String decode(int start, int end, int xor) {
                // Builds end - start chars; for example decode(0, 69, k) XORs entries 0..68 with
                // k.
                char[] value = new char[end - start];
                for (int i = 0; (i < (end - start)); i++) {
                    value[i] = ((char) (encoded[(start + i)] ^ xor));
                }
                return new java.lang.String(value);
            }
        }

        /**
         * The only call code, shared by the proxy's transact and the stub's switch.
         */
        static final int TRANSACTION_resolveUri = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Gives the shared static fallback that the proxy checks when transact returns false.
         */
        public static com.ss.android.socialbase.downloader.depend.IUriResolver getDefaultImpl() {
            return UriResolverProxy.sDefaultImpl;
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
     * May return null, which reaches the caller as null through the flag.
     */
    public Uri resolveUri(String packageName, String dataString) throws RemoteException;
}
