/*
 * Declares a Binder interface with four identifier queries, plus a client-side proxy that turns
 * each call into a Binder transaction. asInterface takes an IBinder from a service connection. If
 * that binder is a local object of this type under the decoded descriptor, asInterface returns it
 * directly; otherwise it wraps the binder in OaidProxy. Each proxy method writes an interface
 * token, sends a fixed transaction code, rethrows any remote exception and then reads the single
 * reply value. Tokens and the descriptor are rebuilt at call time from XOR-coded short tables.
 */
package oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * OAID服务的AIDL接口
 */
public interface OaidInterface extends IInterface {
    
    /**
     * Returns the identifier string from the remote side; through the proxy this is transaction
     * code 3 with no arguments.
     */
    String getOAID() throws RemoteException;
    
    // 获取VAID
    String getVAID() throws RemoteException;
    
    // 获取AAID
    String getAAID(String packageName) throws RemoteException;
    
    // 检查是否支持
    boolean isSupported() throws RemoteException;
    
    /**
     * Binder实现
     */
    abstract class OaidStub extends Binder implements OaidInterface {
        /**
         * Builds a string of end - start chars, each being encodedTableStub[start + i] XOR key;
         * for example (0, 31, 897) reads entries 0 through 30, so the table must hold at least end
         * entries.
         */
        private static String decodeStubString(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encodedTableStub[start + i] ^ key);
            }
            return new String(chars);
        }

        /**
         * Coded chars for the descriptor used by asInterface; they yield text only together with
         * the key passed alongside the range.
         */
        private static short[] encodedTableStub = {994, 1006, 1004, 943, 992, 1007, 997, 1011, 1006, 1000, 997, 943, 994, 1011, 996,
                992, 1013, 1006, 1011, 943, 968, 997, 1010, 978, 1012, 1009, 1009, 1005, 1000, 996, 1011};

        /**
         * A null binder gives a null interface, so callers must handle the missing case.
         */
        public static OaidInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns non-null only for a local binder registered under this
            // descriptor, in which case calls bypass Parcels entirely.
            IInterface iin = obj.queryLocalInterface(decodeStubString(0, 31, 897));
            if (iin != null && iin instanceof OaidInterface) {
                return (OaidInterface) iin;
            }
            // Any remote binder, or a local one of another type, gets a fresh proxy; nothing is
            // cached, so every call allocates one.
            return new OaidProxy(obj);
        }

        /**
         * Binder代理实现
         */
        public static class OaidProxy implements OaidInterface {
            /**
             * Same XOR scheme as the stub decoder but over encodedTableProxy; the four methods
             * pass the ranges 0-31, 31-62, 62-93 and 93-124, each with its own key.
             */
            private static String decodeProxyString(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encodedTableProxy[start + i] ^ key);
                }
                return new String(chars);
            }

            private static short[] encodedTableProxy = {28816, 28828, 28830, 28893, 28818, 28829, 28823, 28801, 28828, 28826, 28823,
                    28893, 28816, 28801, 28822, 28818, 28807, 28828, 28801, 28893, 28858, 28823, 28800, 28832, 28806,
                    28803, 28803, 28831, 28826, 28822, 28801, -10661, -10665, -10667, -10730, -10663, -10666, -10660,
                    -10678, -10665, -10671, -10660, -10730, -10661, -10678, -10659, -10663, -10676, -10665, -10678,
                    -10730, -10639, -10660, -10677, -10645, -10675, -10680, -10680, -10668, -10671, -10659, -10678,
                    7087, 7075, 7073, 7138, 7085, 7074, 7080, 7102, 7075, 7077, 7080, 7138, 7087, 7102, 7081, 7085,
                    7096, 7075, 7102, 7138, 7045, 7080, 7103, 7071, 7097, 7100, 7100, 7072, 7077, 7081, 7102, 7235,
                    7247, 7245, 7182, 7233, 7246, 7236, 7250, 7247, 7241, 7236, 7182, 7235, 7250, 7237, 7233, 7252,
                    7247, 7250, 7182, 7273, 7236, 7251, 7283, 7253, 7248, 7248, 7244, 7241, 7237, 7250};

            /**
             * Binder every call is forwarded to; it is public and mutable, so replacing it
             * redirects all later calls.
             */
            public IBinder remote;

            public OaidProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Both Parcels come from the shared pool and are returned in the finally block,
                // reply first, even when transact or readException throws.
                try {
                    // The interface token leads the request so the receiving side can tell which
                    // interface the call targets.
                    data.writeInterfaceToken(decodeProxyString(31, 62, -10696));
                    // Code 3 selects this call; flags 0 make it a blocking two-way call that fills
                    // reply.
                    remote.transact(3, data, reply, 0);
                    // readException must come before reading the result: it rethrows an exception
                    // the remote side wrote in place of a value.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getVAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decodeProxyString(62, 93, 7116));
                    // Code 4, no arguments; same token, reply and recycle sequence as getOAID.
                    remote.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getAAID(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decodeProxyString(0, 31, 28915));
                    // The package name is the only argument and is written after the token; a null
                    // packageName is sent as a null string.
                    data.writeString(packageName);
                    // Code 5.
                    remote.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decodeProxyString(93, 124, 7200));
                    // Code 1; the reply carries an int rather than a boolean.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    // Any non-zero int counts as supported, so both 1 and -1 give true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
