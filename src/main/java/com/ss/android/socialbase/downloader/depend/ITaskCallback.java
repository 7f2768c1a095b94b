/*
 * Binder contract with a single query, hasTask, which hands an ITaskListService binder to another
 * process and returns a boolean. Stub receives transaction code 1, turns the received binder back
 * into an ITaskListService through that interface's asInterface, and calls the abstract method;
 * Stub.Proxy2 writes the service's binder and reads back an int answer. Each class rebuilds its
 * interface token by XOR-decoding slices of its own short table.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITaskCallback extends IInterface {
    /**
     * The argument may be null; it then crosses as a null binder, and the receiving side's
     * asInterface turns that back into null.
     */
    boolean hasTask(ITaskListService serviceListeningRemoteProcess) throws RemoteException;

    abstract class Stub extends Binder implements ITaskCallback {

        public static ITaskCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // Uses slice [73,146) of Stub's table as the token.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decodeString(73, 146, 7414));
            // A caller in the same process gets the local object; any other binder is wrapped in a
            // new Proxy2 on each call.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof ITaskCallback)) ? new Stub.Proxy2(iBinder) : (ITaskCallback) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static ITaskCallback getDefaultImpl() {
            // Proxies fall back to this object when the remote returns false from transact; it
            // stays null unless Proxy2.defaultImpl is assigned.
            return Stub.Proxy2.defaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This token, from slice [146,219), is checked by enforceInterface and returned for
            // the interface query.
            String descriptor = decodeString(146, 219, -8839);
            if (code != 1) {
                // 1598968902 is Binder's INTERFACE_TRANSACTION: it replies with the token and
                // returns without calling hasTask.
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(descriptor);
                return true;
            }
            data.enforceInterface(descriptor);
            // readStrongBinder yields a live reference the serving side can call back on;
            // asInterface makes it a local object or an ITaskListService proxy.
            boolean hasTask = hasTask(ITaskListService.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            // The boolean goes back as 1 or 0, after the status header the proxy reads first.
            reply.writeInt(hasTask ? 1 : 0);
            return true;
        }

        public static class Proxy2 implements ITaskCallback {
            public static ITaskCallback defaultImpl;
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean hasTask(ITaskListService ITaskListService) throws RemoteException {
                boolean delegated;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Starts false, so a zero reply int gives false.
                boolean result = false;
                try {
                    data.writeInterfaceToken(decodeString(0, 73, 8956));
                    // A null service is written as a null binder rather than being dereferenced.
                    IBinder iBinder = null;
                    if (ITaskListService != null) {
                        iBinder = ITaskListService.asBinder();
                    }
                    // A strong binder lets the receiver call cancelTasks or isBusy on the caller's
                    // service for as long as it holds the reference.
                    data.writeStrongBinder(iBinder);
                    // A false return from transact means the remote did not handle code 1. The
                    // default implementation is then used if set; otherwise readException reports
                    // any error recorded in the reply.
                    if (this.remote.transact(1, data, reply, 0) || ITaskCallback.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = true;
                        }
                        return result;
                    }
                    delegated = ITaskCallback.Stub.getDefaultImpl().hasTask(ITaskListService);
                    return delegated;
                } finally {
                    // Recycled in finally, so the pool gets both Parcels back even on exceptions.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Only slice [0,73) of this table is read, by hasTask.
             */
            private static short[] encodedTable = {8863, 8851, 8849, 8914, 8847, 8847, 8914, 8861, 8850, 8856, 8846, 8851, 8853,
                    8856, 8914, 8847, 8851, 8863, 8853, 8861, 8848, 8862, 8861, 8847, 8857, 8914, 8856, 8851, 8843,
                    8850, 8848, 8851, 8861, 8856, 8857, 8846, 8914, 8856, 8857, 8844, 8857, 8850, 8856, 8914, 8885,
                    8888, 8851, 8843, 8850, 8848, 8851, 8861, 8856, 8890, 8851, 8846, 8862, 8853, 8856, 8856, 8857,
                    8850, 8893, 8853, 8856, 8848, 8884, 8861, 8850, 8856, 8848, 8857, 8846};

            // Decodes an XOR-masked slice of the encoded table
            private static String decodeString(int start, int end, int key) {
                // Example: decodeString(0, 73, k) gives 73 chars, with char i equal to
                // encodedTable[i] ^ k as a 16-bit value.
                char[] chars = new char[(end - start)];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encodedTable[start + index] ^ key);
                }
                return new String(chars);
            }

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }
        }

        /**
         * Stub's calls read three slices here: [0,73) in the constructor, [73,146) in asInterface
         * and [146,219) in onTransact.
         */
        private static short[] encodedTable = {7866, 7862, 7860, 7927, 7850, 7850, 7927, 7864, 7863, 7869, 7851, 7862, 7856, 7869,
                7927, 7850, 7862, 7866, 7856, 7864, 7861, 7867, 7864, 7850, 7868, 7927, 7869, 7862, 7854, 7863, 7861,
                7862, 7864, 7869, 7868, 7851, 7927, 7869, 7868, 7849, 7868, 7863, 7869, 7927, 7824, 7837, 7862, 7854,
                7863, 7861, 7862, 7864, 7869, 7839, 7862, 7851, 7867, 7856, 7869, 7869, 7868, 7863, 7832, 7856, 7869,
                7861, 7825, 7864, 7863, 7869, 7861, 7868, 7851, 7317, 7321, 7323, 7384, 7301, 7301, 7384, 7319, 7320,
                7314, 7300, 7321, 7327, 7314, 7384, 7301, 7321, 7317, 7327, 7319, 7322, 7316, 7319, 7301, 7315, 7384,
                7314, 7321, 7297, 7320, 7322, 7321, 7319, 7314, 7315, 7300, 7384, 7314, 7315, 7302, 7315, 7320, 7314,
                7384, 7359, 7346, 7321, 7297, 7320, 7322, 7321, 7319, 7314, 7344, 7321, 7300, 7316, 7327, 7314, 7314,
                7315, 7320, 7351, 7327, 7314, 7322, 7358, 7319, 7320, 7314, 7322, 7315, 7300, -8934, -8938, -8940,
                -8873, -8950, -8950, -8873, -8936, -8937, -8931, -8949, -8938, -8944, -8931, -8873, -8950, -8938, -8934,
                -8944, -8936, -8939, -8933, -8936, -8950, -8932, -8873, -8931, -8938, -8946, -8937, -8939, -8938, -8936,
                -8931, -8932, -8949, -8873, -8931, -8932, -8951, -8932, -8937, -8931, -8873, -8912, -8899, -8938, -8946,
                -8937, -8939, -8938, -8936, -8931, -8897, -8938, -8949, -8933, -8944, -8931, -8931, -8932, -8937, -8904,
                -8944, -8931, -8939, -8911, -8936, -8937, -8931, -8939, -8932, -8949};

        // Decodes an XOR-masked slice of the encoded table
        private static String decodeString(int start, int end, int key) {
            // Same XOR rule as Proxy2's decoder, but over Stub's table; start <= end <= table
            // length must hold, or it throws.
            char[] chars = new char[(end - start)];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (encodedTable[start + index] ^ key);
            }
            return new String(chars);
        }

        public Stub() {
            // Registers this object so queryLocalInterface in the same process returns it
            // directly.
            attachInterface(this, decodeString(0, 73, 7897));
        }
    }
}
