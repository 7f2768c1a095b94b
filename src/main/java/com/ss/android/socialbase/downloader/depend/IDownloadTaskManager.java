/*
 * Defines a Binder contract with three calls for one download task, and both ends of it. Stub runs
 * in the serving process and sends each incoming transaction, by its code, to an abstract method:
 * 1 to updateTask, 2 to applyFlag and 3 to getTaskName. Stub.Proxy2 turns each call into a Parcel
 * and sends it through a remote IBinder, so both sides must write and read the fields in the same
 * order. Both classes rebuild their interface token each time it is needed by XOR-decoding a slice
 * of their own short table.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * When a method is called through Stub.Proxy2 it becomes a blocking Binder transaction, which is
 * why each method declares RemoteException.
 */
public interface IDownloadTaskManager extends IInterface {
    /**
     * Travels as transaction code 2, with the boolean sent as the int 1 or 0 in both directions.
     */
    boolean applyFlag(boolean flag) throws RemoteException;

    /**
     * Travels as code 3 and takes no arguments; a null name still crosses, because Parcel string
     * writes accept null.
     */
    String getTaskName() throws RemoteException;

    /**
     * Travels as code 1 and returns no value, but the caller still waits for the reply because
     * flags are 0.
     */
    void updateTask(int id, DownloadInfo downloadInfo, String first, String second) throws RemoteException;

    /**
     * Server-side base class: a subclass supplies the three methods, and onTransact calls them
     * after checking the token.
     */
    abstract class Stub extends Binder implements IDownloadTaskManager {
        /**
         * Stub's calls read three slices of this table, [0,82), [82,164) and [164,246), each with
         * its own key; changing any entry changes a decoded token and breaks token checks with the
         * other process.
         */
        private static short[] encodedTable = {3416, 3412, 3414, 3349, 3400, 3400, 3349, 3418, 3413, 3423, 3401, 3412, 3410, 3423,
                3349, 3400, 3412, 3416, 3410, 3418, 3415, 3417, 3418, 3400, 3422, 3349, 3423, 3412, 3404, 3413, 3415,
                3412, 3418, 3423, 3422, 3401, 3349, 3423, 3422, 3403, 3422, 3413, 3423, 3349, 3442, 3455, 3412, 3404,
                3413, 3415, 3412, 3418, 3423, 3445, 3412, 3407, 3410, 3421, 3410, 3416, 3418, 3407, 3410, 3412, 3413,
                3454, 3405, 3422, 3413, 3407, 3450, 3410, 3423, 3415, 3447, 3410, 3400, 3407, 3422, 3413, 3422, 3401,
                8986, 8982, 8980, 9047, 8970, 8970, 9047, 8984, 8983, 8989, 8971, 8982, 8976, 8989, 9047, 8970, 8982,
                8986, 8976, 8984, 8981, 8987, 8984, 8970, 8988, 9047, 8989, 8982, 8974, 8983, 8981, 8982, 8984, 8989,
                8988, 8971, 9047, 8989, 8988, 8969, 8988, 8983, 8989, 9047, 9008, 9021, 8982, 8974, 8983, 8981, 8982,
                8984, 8989, 9015, 8982, 8973, 8976, 8991, 8976, 8986, 8984, 8973, 8976, 8982, 8983, 9020, 8975, 8988,
                8983, 8973, 9016, 8976, 8989, 8981, 9013, 8976, 8970, 8973, 8988, 8983, 8988, 8971, -9209, -9205, -9207,
                -9142, -9193, -9193, -9142, -9211, -9206, -9216, -9194, -9205, -9203, -9216, -9142, -9193, -9205, -9209,
                -9203, -9211, -9208, -9210, -9211, -9193, -9215, -9142, -9216, -9205, -9197, -9206, -9208, -9205, -9211,
                -9216, -9215, -9194, -9142, -9216, -9215, -9196, -9215, -9206, -9216, -9142, -9171, -9184, -9205, -9197,
                -9206, -9208, -9205, -9211, -9216, -9174, -9205, -9200, -9203, -9214, -9203, -9209, -9211, -9200, -9203,
                -9205, -9206, -9183, -9198, -9215, -9206, -9200, -9179, -9203, -9216, -9208, -9176, -9203, -9193, -9200,
                -9215, -9206, -9215, -9194};

        public Stub() {
            // Registering under the token lets queryLocalInterface in this process return this
            // object rather than a proxy.
            attachInterface(this, decodeString(0, 82, 3387));
        }

        public static IDownloadTaskManager asInterface(IBinder iBinder) {
            // A null binder gives null, not a proxy around nothing.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decodeString(82, 164, 9081));
            // A caller in the same process gets the object itself and calls it directly; any other
            // binder, including one whose local interface has another type, is wrapped in a new
            // Proxy2 on every call.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IDownloadTaskManager)) ? new Stub.Proxy2(iBinder) : (IDownloadTaskManager) queryLocalInterface;
        }

        public static IDownloadTaskManager getDefaultImpl() {
            // Proxies fall back to this object when the remote side does not handle a code; it
            // stays null unless something assigns Proxy2.defaultImpl.
            return Stub.Proxy2.defaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token is decoded before dispatch, so every branch checks against the same
            // string.
            String descriptor = decodeString(164, 246, -9116);
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        // 1598968902 is Binder's INTERFACE_TRANSACTION code: it is answered with
                        // the token alone and skips enforceInterface.
                        if (code != 1598968902) {
                            // Unknown codes go to Binder's default handling, which makes transact
                            // return false on the proxy side.
                            return super.onTransact(code, data, reply, flags);
                        }
                        reply.writeString(descriptor);
                        return true;
                    }
                    // enforceInterface reads the token the proxy wrote first and throws
                    // SecurityException if it does not match.
                    data.enforceInterface(descriptor);
                    String taskName = getTaskName();
                    // The status header must come before the result, because the proxy calls
                    // readException before reading the value.
                    reply.writeNoException();
                    reply.writeString(taskName);
                    return true;
                }
                data.enforceInterface(descriptor);
                // Any nonzero int means true, which matches the proxy's 1/0 encoding.
                boolean applyFlag = applyFlag(data.readInt() != 0);
                reply.writeNoException();
                reply.writeInt(applyFlag ? 1 : 0);
                return true;
            }
            data.enforceInterface(descriptor);
            // Fields are read in the proxy's exact write order: id, presence flag, DownloadInfo
            // body, first, then second. Reordering either side misreads every field after the
            // change.
            int readInt = data.readInt();
            // A flag of 0 means the proxy sent null and wrote no DownloadInfo body, so nothing is
            // read for it.
            DownloadInfo createFromParcel = data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null;
            String readString = data.readString();
            String readString2 = data.readString();
            updateTask(readInt, createFromParcel, readString, readString2);
            reply.writeNoException();
            return true;
        }

        // Decodes an XOR-masked slice of the encoded table
        private static String decodeString(int start, int end, int key) {
            // Example: decodeString(82, 164, k) gives 82 chars, where char i is encodedTable[82 +
            // i] ^ k cut to 16 bits by the cast. The caller must keep start <= end <= table
            // length, or allocation or indexing throws.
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

        /**
         * Client side: each method takes two pooled Parcels, writes the token and then the
         * arguments, transacts, reads the reply, and recycles both Parcels in finally.
         */
        public static class Proxy2 implements IDownloadTaskManager {
            public static IDownloadTaskManager defaultImpl;
            /**
             * Every call goes through this binder.
             */
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void updateTask(int id, DownloadInfo downloadInfo, String first, String second) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token goes first because the stub's enforceInterface reads it before any
                    // argument.
                    data.writeInterfaceToken(decodeString(82, 164, 1160));
                    data.writeInt(id);
                    // The 1/0 presence flag lets a null DownloadInfo cross; the stub reads the
                    // flag before deciding whether to unparcel a body.
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(first);
                    data.writeString(second);
                    // transact returns false when the remote did not handle code 1. Only then, and
                    // only if defaultImpl is set, the call runs again on it with the same
                    // arguments; otherwise readException rethrows any exception recorded in the
                    // reply.
                    if (this.remote.transact(1, data, reply, 0) || IDownloadTaskManager.Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        IDownloadTaskManager.Stub.getDefaultImpl().updateTask(id, downloadInfo, first, second);
                    }
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact or
                    // readException throws; they must not be used after this.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean applyFlag(boolean flag) throws RemoteException {
                boolean result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Starts false, so a zero reply int gives false.
                boolean replied = false;
                try {
                    data.writeInterfaceToken(decodeString(164, 246, 9644));
                    data.writeInt(flag ? 1 : 0);
                    if (this.remote.transact(2, data, reply, 0) || IDownloadTaskManager.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // Trace: the server returns true, writes 1, readInt gives 1, and the
                        // result is true.
                        if (reply.readInt() != 0) {
                            replied = true;
                        }
                        result = replied;
                    } else {
                        // Fallback path: the flag is passed unchanged to the default
                        // implementation.
                        result = IDownloadTaskManager.Stub.getDefaultImpl().applyFlag(flag);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getTaskName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Only the token is written, because getTaskName has no arguments.
                    data.writeInterfaceToken(decodeString(0, 82, 950));
                    if (this.remote.transact(3, data, reply, 0) || IDownloadTaskManager.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // readException comes before readString because the stub writes the status
                        // header ahead of the name.
                        return reply.readString();
                    }
                    return IDownloadTaskManager.Stub.getDefaultImpl().getTaskName();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * This is Proxy2's own table, separate from Stub's; its calls read [0,82) for
             * getTaskName, [82,164) for updateTask and [164,246) for applyFlag, each with the key
             * given at that call.
             */
            private static short[] encodedTable = {981, 985, 987, 920, 965, 965, 920, 983, 984, 978, 964, 985, 991, 978, 920, 965,
                    985, 981, 991, 983, 986, 980, 983, 965, 979, 920, 978, 985, 961, 984, 986, 985, 983, 978, 979, 964,
                    920, 978, 979, 966, 979, 984, 978, 920, 1023, 1010, 985, 961, 984, 986, 985, 983, 978, 1016, 985,
                    962, 991, 976, 991, 981, 983, 962, 991, 985, 984, 1011, 960, 979, 984, 962, 1015, 991, 978, 986,
                    1018, 991, 965, 962, 979, 984, 979, 964, 1259, 1255, 1253, 1190, 1275, 1275, 1190, 1257, 1254, 1260,
                    1274, 1255, 1249, 1260, 1190, 1275, 1255, 1259, 1249, 1257, 1252, 1258, 1257, 1275, 1261, 1190,
                    1260, 1255, 1279, 1254, 1252, 1255, 1257, 1260, 1261, 1274, 1190, 1260, 1261, 1272, 1261, 1254,
                    1260, 1190, 1217, 1228, 1255, 1279, 1254, 1252, 1255, 1257, 1260, 1222, 1255, 1276, 1249, 1262,
                    1249, 1259, 1257, 1276, 1249, 1255, 1254, 1229, 1278, 1261, 1254, 1276, 1225, 1249, 1260, 1252,
                    1220, 1249, 1275, 1276, 1261, 1254, 1261, 1274, 9679, 9667, 9665, 9602, 9695, 9695, 9602, 9677,
                    9666, 9672, 9694, 9667, 9669, 9672, 9602, 9695, 9667, 9679, 9669, 9677, 9664, 9678, 9677, 9695,
                    9673, 9602, 9672, 9667, 9691, 9666, 9664, 9667, 9677, 9672, 9673, 9694, 9602, 9672, 9673, 9692,
                    9673, 9666, 9672, 9602, 9701, 9704, 9667, 9691, 9666, 9664, 9667, 9677, 9672, 9698, 9667, 9688,
                    9669, 9674, 9669, 9679, 9677, 9688, 9669, 9667, 9666, 9705, 9690, 9673, 9666, 9688, 9709, 9669,
                    9672, 9664, 9696, 9669, 9695, 9688, 9673, 9666, 9673, 9694};

            // Decodes an XOR-masked slice of the encoded table
            private static String decodeString(int start, int end, int key) {
                // Same XOR rule as Stub's decoder, but it reads only Proxy2's table: for example,
                // decodeString(164, 246, k) gives 82 chars.
                char[] chars = new char[(end - start)];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encodedTable[start + index] ^ key);
                }
                return new String(chars);
            }

            public Proxy2(IBinder iBinder) {
                // The binder is only stored here; a dead or mismatched binder shows up only at the
                // first transact.
                this.remote = iBinder;
            }
        }
    }
}
