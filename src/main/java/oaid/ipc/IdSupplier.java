/*
 * A Binder IPC contract for a service that answers five identifier queries, three of them keyed by
 * a package name. IdSupplierStub.asInterface turns an IBinder into an IdSupplier: it returns the
 * in-process object when the binder has one, and otherwise wraps the binder in IdSupplierProxy.
 * Each proxy method marshals the call into a Parcel, starting with an interface token, then
 * performs a synchronous transaction with a fixed code. It reads back any remote exception first
 * and then the result. The token strings are kept as XOR-encoded shorts and decoded on each call.
 */
package oaid.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface IdSupplier extends IInterface {
    boolean isTrackingLimited(String packageName);

    String getAAID(String packageName);

    String getOAID();

    String getVAID(String packageName);

    boolean isSupport();

    abstract class IdSupplierStub extends Binder implements IdSupplier {
        /**
         * Decoded only by asInterface, as a 42-char slice.
         */
        private static short[] encodedChars = {8454, 8458, 8456, 8523, 8479, 8464, 8460, 8523, 8449, 8448, 8467, 8460, 8454, 8448, 8460, 8449, 8470, 8448, 8471, 8467, 8460, 8454, 8448, 8523, 8492, 8481, 8448, 8467, 8460, 8454, 8448, 8460, 8449, 8492, 8459, 8465, 8448, 8471, 8451, 8452, 8454, 8448};

        // XOR-decodes encodedChars[offset, end) with the given key
        private static String decodeChars(int offset, int end, int xorKey) {
            // end minus offset is the result length. If end is before offset,
            // NegativeArraySizeException is thrown; if end runs past the table,
            // ArrayIndexOutOfBoundsException is thrown. Each short is sign-extended to int before
            // the XOR, and the char cast drops the upper 16 bits.
            char[] resultChars = new char[end - offset];
            for (int i = 0; i < end - offset; i++) {
                resultChars[i] = (char) (encodedChars[offset + i] ^ xorKey);
            }
            return new String(resultChars);
        }

        public static IdSupplier asInterface(IBinder iBinder) {
            // A null binder gives null rather than a proxy.
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(decodeChars(0, 42, 8549));
            // Both cases are wrapped in a proxy: a remote binder, where queryLocalInterface yields
            // nothing, and a local object that is not an IdSupplier.
            if (iInterface == null || !(iInterface instanceof IdSupplier)) {
                return new IdSupplierProxy(iBinder);
            }
            return (IdSupplier) iInterface;
        }

        public static class IdSupplierProxy implements IdSupplier {
            /**
             * Holds five consecutive 42-entry slices starting at 0, 42, 84, 126 and 168. Each
             * slice is decoded with its own key by the one method that uses it.
             */
            private static short[] encodedChars = {7778, 7790, 7788, 7727, 7803, 7796, 7784, 7727, 7781, 7780, 7799, 7784, 7778, 7780, 7784, 7781, 7794, 7780, 7795, 7799, 7784, 7778, 7780, 7727, 7752, 7749, 7780, 7799, 7784, 7778, 7780, 7784, 7781, 7752, 7791, 7797, 7780, 7795, 7783, 7776, 7778, 7780, 26261, 26265, 26267, 26328, 26252, 26243, 26271, 26328, 26258, 26259, 26240, 26271, 26261, 26259, 26271, 26258, 26245, 26259, 26244, 26240, 26271, 26261, 26259, 26328, 26303, 26290, 26259, 26240, 26271, 26261, 26259, 26271, 26258, 26303, 26264, 26242, 26259, 26244, 26256, 26263, 26261, 26259, -8929, -8941, -8943, -8878, -8954, -8951, -8939, -8878, -8936, -8935, -8950, -8939, -8929, -8935, -8939, -8936, -8945, -8935, -8946, -8950, -8939, -8929, -8935, -8878, -8907, -8904, -8935, -8950, -8939, -8929, -8935, -8939, -8936, -8907, -8942, -8952, -8935, -8946, -8934, -8931, -8929, -8935, 11453, 11441, 11443, 11504, 11428, 11435, 11447, 11504, 11450, 11451, 11432, 11447, 11453, 11451, 11447, 11450, 11437, 11451, 11436, 11432, 11447, 11453, 11451, 11504, 11415, 11418, 11451, 11432, 11447, 11453, 11451, 11447, 11450, 11415, 11440, 11434, 11451, 11436, 11448, 11455, 11453, 11451, -11147, -11143, -11141, -11208, -11156, -11165, -11137, -11208, -11150, -11149, -11168, -11137, -11147, -11149, -11137, -11150, -11163, -11149, -11164, -11168, -11137, -11147, -11149, -11208, -11169, -11182, -11149, -11168, -11137, -11147, -11149, -11137, -11150, -11169, -11144, -11166, -11149, -11164, -11152, -11145, -11147, -11149};
            /**
             * Every transaction goes through this binder, and asBinder returns it unchanged.
             */
            public IBinder binder;

            // XOR-decodes encodedChars[offset, end) with the given key
            private static String decodeChars(int offset, int end, int xorKey) {
                char[] resultChars = new char[end - offset];
                for (int i = 0; i < end - offset; i++) {
                    resultChars[i] = (char) (encodedChars[offset + i] ^ xorKey);
                }
                return new String(resultChars);
            }

            public IdSupplierProxy(IBinder iBinder) {
                this.binder = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }

            @Override
            public String getOAID() {
                // Both parcels are recycled in finally on every path, including thrown ones, so
                // neither may be used after the method returns.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decodeChars(84, 126, -8836));
                    // Transaction code 1 with flags 0 is a blocking call that waits for the reply.
                    // The boolean from transact is ignored, and the reply is read regardless.
                    this.binder.transact(1, data, reply, 0);
                    // Rethrows an exception that the remote side wrote into the reply; it must
                    // precede readString, or the result would be read from the wrong position.
                    reply.readException();
                    return reply.readString();
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getAAID(String str) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decodeChars(42, 84, 26358));
                    // The package-name argument follows the token; the remote side must read them
                    // in the same order.
                    data.writeString(str);
                    // Code 5 selects this query on the remote side.
                    this.binder.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getVAID(String str) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decodeChars(126, 168, 11486));
                    data.writeString(str);
                    // Code 4.
                    this.binder.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupport() {
                boolean supported = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decodeChars(168, 210, -11242));
                    // Code 3, with no argument after the token.
                    this.binder.transact(3, data, reply, 0);
                    reply.readException();
                    // Any nonzero int counts as true: a reply of 2 gives true and 0 gives false.
                    if (reply.readInt() == 0) {
                        supported = false;
                    }
                    return supported;
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isTrackingLimited(String str) {
                boolean limited = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decodeChars(0, 42, 7681));
                    data.writeString(str);
                    // Code 6; the reply int maps to the boolean the same way as in isSupport.
                    this.binder.transact(6, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() == 0) {
                        limited = false;
                    }
                    return limited;
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            // Rethrows any throwable, checked ones included, without declaring it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // At each call site T is inferred as RuntimeException, so the compiler accepts
                // rethrowing checked exceptions such as RemoteException. The cast is erased at
                // runtime, so the original throwable propagates without wrapping. The declared
                // return type only lets callers write throw; no value is ever returned.
                throw (T) thrown;
            }
        }
    }
}
