/*
 * Defines a Binder IPC contract through which one process asks another for download info, a task's
 * status, a service version and a set of sub-service handles, each handle returned as a binder
 * object. A caller wraps a raw IBinder with DownloadServiceStub.asInterface. In another process
 * this yields a DownloadServiceProxy, which writes an interface token and any int arguments into a
 * Parcel, sends them under a numbered transaction code and reads the reply. On the serving side, a
 * subclass of DownloadServiceStub receives that code in onTransact, checks the token, calls its
 * own implementation and writes the reply in the order the proxy reads it. Both sides must agree
 * on the TRANSACTION_ numbers, argument order and reply layout, and all proxies share the static
 * sDefaultImpl fallback.
 */
package com.ss.android.socialbase.downloader.model;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.DownloadEventListener;
import com.ss.android.socialbase.downloader.depend.IDownloadInfoStore;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.IDownloadTaskManager;
import com.ss.android.socialbase.downloader.depend.ILogService;
import com.ss.android.socialbase.downloader.depend.INotifier;
import com.ss.android.socialbase.downloader.depend.IPermissionService;
import com.ss.android.socialbase.downloader.depend.IRecordService;
import com.ss.android.socialbase.downloader.depend.IStateChecker;
import com.ss.android.socialbase.downloader.depend.IStorageService;
import com.ss.android.socialbase.downloader.depend.ITaskCallback;
import com.ss.android.socialbase.downloader.depend.IUriResolver;

/**
 * Every method declares RemoteException because, through a proxy, each call crosses a process
 * boundary; the proxy's readException rethrows an error reported by the remote side, and transact
 * can fail if that side is gone.
 */
public interface IDownloadService extends IInterface {

    /**
     * 获取downloadInfo
     *
     * @return DownloadInfo
     * @throws RemoteException
     */
    DownloadInfo getDownloadInfo() throws RemoteException;


    /**
     * 获取IRecordService
     *
     * @return IRecordService
     * @throws RemoteException
     */
    IRecordService getRecordService() throws RemoteException;


    /**
     * 获取task的状态
     *
     * @return task的状态
     * @throws RemoteException
     */
    int getTaskStatus(int downloadId) throws RemoteException;

    /**
     * 获取IDownloadListener
     *
     * @return IDownloadListener
     * @throws RemoteException
     */
    IDownloadListener getChunkService(int downloadId, int chunkIndex) throws RemoteException;

    /**
     * 根据downloadId获取IDownloadListener
     *
     * @param downloadId id值
     * @return IDownloadListener
     * @throws RemoteException
     */
    IDownloadListener getTaskService(int downloadId) throws RemoteException;

    /**
     * 获取INotifier
     *
     * @return INotifier
     * @throws RemoteException
     */
    INotifier getNotifier(int downloadId) throws RemoteException;

    /**
     * 获取IDownloadTaskManager
     * 
     * @return IDownloadTaskManager
     * @throws RemoteException
     */
    IDownloadTaskManager getCallbackService() throws RemoteException;

    /**
     * 获取DownloadEventListener
     * 
     * @return DownloadEventListener
     * @throws RemoteException
     */
    DownloadEventListener getMonitorService() throws RemoteException;

    /**
     * Through the proxy, the result is rebuilt by IStateChecker.StateCheckerStub.asInterface from
     * the binder in the reply, so the caller may get a local object or a proxy.
     */
    IStateChecker getNetworkService() throws RemoteException;

    /**
     * Returned as a binder reference and rebuilt with IStorageService.Stub.asInterface on the
     * calling side.
     */
    IStorageService getStorageService() throws RemoteException;

    /**
     * 获取ITaskCallback
     * 
     * @return ITaskCallback
     * @throws RemoteException
     */
    ITaskCallback getConfigService() throws RemoteException;

    /**
     * 获取IPermissionService
     *
     * @return IPermissionService
     * @throws RemoteException
     */
    IPermissionService getPermissionService() throws RemoteException;

    /**
     * 获取ILogService
     *
     * @return ILogService
     * @throws RemoteException
     */
    ILogService getLogService() throws RemoteException;

    /**
     * Carried as a binder and rebuilt with IDownloadInfoStore.DownloadInfoStoreStub.asInterface,
     * not a nested Stub class.
     */
    IDownloadInfoStore getSchedulerService() throws RemoteException;

    /**
     * Carried as a binder and rebuilt with IUriResolver.UriResolverStub.asInterface on the calling
     * side.
     */
    IUriResolver getWorkerService() throws RemoteException;

    /**
     * The only no-argument method whose reply is a plain int rather than an object; the stub
     * writes it with writeInt and the proxy reads it with readInt.
     */
    int getServiceVersion() throws RemoteException;

    /**
     * Server-side base class: it is the Binder itself, so a subclass only implements the
     * IDownloadService methods and onTransact turns each incoming transaction code into a call on
     * them. The same class also provides asInterface, which picks a direct local object or a proxy
     * for a given IBinder.
     */
    abstract class DownloadServiceStub extends Binder implements IDownloadService {
        /**
         * XOR-encoded characters from which decode rebuilds this stub's descriptor strings; each
         * decode call in the stub reads a 59-element slice (0–59, 59–118, 118–177), so every
         * string it produces has 59 characters.
         */
        private static short[] encoded = {9169, 9181, 9183, 9116, 9153, 9153, 9116, 9171, 9180, 9174, 9152, 9181, 9179, 9174, 9116, 9153, 9181, 9169, 9179, 9171, 9182, 9168, 9171, 9153, 9175, 9116, 9174, 9181, 9157, 9180, 9182, 9181, 9171, 9174, 9175, 9152, 9116, 9183, 9181, 9174, 9175, 9182, 9116, 9206, 9181, 9157, 9180, 9182, 9181, 9171, 9174, 9203, 9179, 9174, 9182, 9190, 9171, 9153, 9177, 1396, 1400, 1402, 1337, 1380, 1380, 1337, 1398, 1401, 1395, 1381, 1400, 1406, 1395, 1337, 1380, 1400, 1396, 1406, 1398, 1403, 1397, 1398, 1380, 1394, 1337, 1395, 1400, 1376, 1401, 1403, 1400, 1398, 1395, 1394, 1381, 1337, 1402, 1400, 1395, 1394, 1403, 1337, 1363, 1400, 1376, 1401, 1403, 1400, 1398, 1395, 1366, 1406, 1395, 1403, 1347, 1398, 1380, 1404, -8304, -8292, -8290, -8227, -8320, -8320, -8227, -8302, -8291, -8297, -8319, -8292, -8294, -8297, -8227, -8320, -8292, -8304, -8294, -8302, -8289, -8303, -8302, -8320, -8298, -8227, -8297, -8292, -8316, -8291, -8289, -8292, -8302, -8297, -8298, -8319, -8227, -8290, -8292, -8297, -8298, -8289, -8227, -8265, -8292, -8316, -8291, -8289, -8292, -8302, -8297, -8270, -8294, -8297, -8289, -8281, -8302, -8320, -8296};

        /**
         * Construct the stub and attach it to the interface.
         */
        public DownloadServiceStub() {
            // Registers this object under the decoded descriptor, so a queryLocalInterface call in
            // the same process with a matching descriptor returns this object itself instead of a
            // proxy.
            this.attachInterface(this, decode(0, 59, 9138));
        }

        /**
         * Cast an IBinder object into an IDownloadService interface,
         * generating a proxy if needed.
         */
        public static IDownloadService asInterface(IBinder binder) {
            // A null binder gives a null result, so callers must check the return value before
            // use.
            if ((binder == null)) {
                return null;
            }
            // The local object comes back only when the descriptor decoded here matches the one
            // the stub attached in its constructor; otherwise the query returns null and a proxy
            // is built.
            IInterface iin = binder.queryLocalInterface((decode(59, 118, 1303)));
            // The instanceof test also covers null, and rejects a local interface of another type
            // registered under the same descriptor.
            if (((iin != null) && (iin instanceof IDownloadService))) {
                return ((IDownloadService) iin);
            }
            // Reached for a binder from another process or with no matching local interface; every
            // call on the result then goes through transact.
            return new DownloadServiceProxy(binder);
        }

        /**
         * Retrieve the default implementation for this service.
         *
         * @return the default implementation, or <code>null</code> if none is set
         */
        public static IDownloadService getDefaultImpl() {
            // Reads the proxy's public static field, which is null until something outside this
            // class assigns it; proxies consult it only when transact returns false.
            return DownloadServiceProxy.sDefaultImpl;
        }

        /**
         * Dispatches by transaction code. Each case checks the interface token, reads int
         * arguments in the order the proxy wrote them, calls the implementation, then writes a
         * no-exception header followed by the result. Returning true tells Binder the code was
         * handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            // Decoded from the third slice of the table; it is both the answer to
            // INTERFACE_TRANSACTION and the token every other case enforces.
            String descriptor = decode(118, 177, -8205);
            switch (code) {
            // The framework's descriptor query carries no token, so this case skips
            // enforceInterface and just replies with the descriptor.
            case INTERFACE_TRANSACTION:
                reply.writeString(descriptor);
                return true;
            case TRANSACTION_getDownloadInfo:
                // Must run before any argument is read, because the token sits at the start of the
                // parcel; if it does not match the descriptor, enforceInterface throws
                // SecurityException and the implementation is never called.
                data.enforceInterface(descriptor);
                DownloadInfo _result = this.getDownloadInfo();
                // The header has to come first, because the proxy's readException reads it before
                // the result.
                reply.writeNoException();
                // A Parcelable result is preceded by a presence flag: 1 then the object's fields,
                // or just 0 for null, which the proxy's readInt check turns back into null.
                if ((_result != null)) {
                    reply.writeInt(1);
                    // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value for its
                    // writeToParcel.
                    _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else
                    reply.writeInt(0);
                return true;
            case TRANSACTION_getRecordService:
                data.enforceInterface(descriptor);
                IRecordService _result2 = this.getRecordService();
                reply.writeNoException();
                // A binder-typed result is sent as a strong binder reference, or null when the
                // implementation returns null; the same pattern repeats in every
                // interface-returning case below.
                reply.writeStrongBinder((((_result2 != null)) ? (_result2.asBinder()) : (null)));
                return true;
            case TRANSACTION_getTaskStatus:
                data.enforceInterface(descriptor);
                // Reads the single download id that the proxy wrote after the token.
                int _arg0 = data.readInt();
                int _result3 = getTaskStatus(_arg0);
                reply.writeNoException();
                reply.writeInt(_result3);
                return true;
            case TRANSACTION_getChunkService:
                data.enforceInterface(descriptor);
                // Two ints arrive as download id then chunk index; reading them in the other order
                // would silently swap the arguments.
                int _arg02 = data.readInt();
                int _arg1 = data.readInt();
                IDownloadListener _result4 = this.getChunkService(_arg02, _arg1);
                reply.writeNoException();
                reply.writeStrongBinder((((_result4 != null)) ? (_result4.asBinder()) : (null)));
                return true;
            case TRANSACTION_getTaskService:
                data.enforceInterface(descriptor);
                // Reads the download id written by getTaskService in the proxy.
                int _arg03 = data.readInt();
                IDownloadListener _result5 = this.getTaskService(_arg03);
                reply.writeNoException();
                reply.writeStrongBinder((((_result5 != null)) ? (_result5.asBinder()) : (null)));
                return true;
            case TRANSACTION_getCallbackService:
                data.enforceInterface(descriptor);
                IDownloadTaskManager _result6 = this.getCallbackService();
                reply.writeNoException();
                reply.writeStrongBinder((((_result6 != null)) ? (_result6.asBinder()) : (null)));
                return true;
            case TRANSACTION_getMonitorService:
                data.enforceInterface(descriptor);
                DownloadEventListener _result7 = this.getMonitorService();
                reply.writeNoException();
                reply.writeStrongBinder((((_result7 != null)) ? (_result7.asBinder()) : (null)));
                return true;
            case TRANSACTION_getNetworkService:
                data.enforceInterface(descriptor);
                IStateChecker _result8 = this.getNetworkService();
                reply.writeNoException();
                reply.writeStrongBinder((((_result8 != null)) ? (_result8.asBinder()) : (null)));
                return true;
            case TRANSACTION_getStorageService:
                data.enforceInterface(descriptor);
                IStorageService _result9 = this.getStorageService();
                reply.writeNoException();
                reply.writeStrongBinder((((_result9 != null)) ? (_result9.asBinder()) : (null)));
                return true;
            case TRANSACTION_getConfigService:
                data.enforceInterface(descriptor);
                // Same binder-reply shape as the other handle cases; only the implementation
                // method and result type differ.
                ITaskCallback _result9a = this.getConfigService();
                reply.writeNoException();
                reply.writeStrongBinder((((_result9a != null)) ? (_result9a.asBinder()) : (null)));
                return true;
            case TRANSACTION_getPermissionService:
                data.enforceInterface(descriptor);
                IPermissionService _result9b = this.getPermissionService();
                reply.writeNoException();
                reply.writeStrongBinder((((_result9b != null)) ? (_result9b.asBinder()) : (null)));
                return true;
            case TRANSACTION_getLogService:
                data.enforceInterface(descriptor);
                ILogService _result9c = this.getLogService();
                reply.writeNoException();
                reply.writeStrongBinder((((_result9c != null)) ? (_result9c.asBinder()) : (null)));
                return true;
            case TRANSACTION_getSchedulerService:
                data.enforceInterface(descriptor);
                IDownloadInfoStore _result10 = this.getSchedulerService();
                reply.writeNoException();
                reply.writeStrongBinder((((_result10 != null)) ? (_result10.asBinder()) : (null)));
                return true;
            case TRANSACTION_getWorkerService:
                data.enforceInterface(descriptor);
                IUriResolver _result10a = this.getWorkerService();
                reply.writeNoException();
                reply.writeStrongBinder((((_result10a != null)) ? (_result10a.asBinder()) : (null)));
                return true;
            // Replies with a bare int, read by the proxy with readInt.
            case TRANSACTION_getServiceVersion:
                data.enforceInterface(descriptor);
                int _result10b = this.getServiceVersion();
                reply.writeNoException();
                reply.writeInt(_result10b);
                return true;
            // Placed last though handled by value: the switch matches the code, so the order of
            // cases has no effect, and this code is FIRST_CALL_TRANSACTION + 15.
            case TRANSACTION_getNotifier:
                data.enforceInterface(descriptor);
                // Reads the download id the proxy's getNotifier wrote after the token.
                int _arg04 = data.readInt();
                INotifier _result11 = this.getNotifier(_arg04);
                reply.writeNoException();
                reply.writeStrongBinder((((_result11 != null)) ? (_result11.asBinder()) : (null)));
                return true;
            }
            // Codes not listed fall to Binder.onTransact, which serves framework codes and returns
            // false for codes it does not know; a false return is what makes a proxy try
            // sDefaultImpl.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the Binder, so handing out this object hands out the service.
            return this;
        }

        /**
         * XOR-decodes the slice [start, end) of {@link #encoded} with the given key.
         */
        private static String decode(int start, int end, int key) {
            // The result length is end - start, so callers need start <= end <= encoded.length or
            // the array allocation or indexing throws.
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                // Each short is XORed with the key and the low 16 bits become one char; for
                // negative entries and keys, sign extension to int is cancelled by the XOR before
                // the cast truncates.
                chars[i] = (char) (encoded[start + i] ^ key);
            }
            return new String(chars);
        }

        /**
         * Client-side implementation that forwards every call through mRemote. Each method obtains
         * two parcels, writes a token and its arguments, and makes a blocking call; if transact
         * reports the code unhandled and a default is set, it delegates to that default. Otherwise
         * it rethrows any remote exception, reads the result and recycles both parcels in finally.
         */
        public static class DownloadServiceProxy implements IDownloadService {

            /**
             * Shared by every proxy instance and public, so assigning it changes the fallback for
             * all proxies at once; it is used only after transact returns false.
             */
            public static IDownloadService sDefaultImpl;
            /**
             * Encoded characters for the proxy's interface tokens; each method decodes its own
             * 59-element slice with its own key.
             */
            private static short[] encoded = {906, 902, 900, 967, 922, 922, 967, 904, 903, 909, 923, 902, 896, 909, 967, 922, 902, 906, 896, 904, 901, 907, 904, 922, 908, 967, 909, 902, 926, 903, 901, 902, 904, 909, 908, 923, 967, 900, 902, 909, 908, 901, 967, 941, 902, 926, 903, 901, 902, 904, 909, 936, 896, 909, 901, 957, 904, 922, 898, 3383, 3387, 3385, 3450, 3367, 3367, 3450, 3381, 3386, 3376, 3366, 3387, 3389, 3376, 3450, 3367, 3387, 3383, 3389, 3381, 3384, 3382, 3381, 3367, 3377, 3450, 3376, 3387, 3363, 3386, 3384, 3387, 3381, 3376, 3377, 3366, 3450, 3385, 3387, 3376, 3377, 3384, 3450, 3344, 3387, 3363, 3386, 3384, 3387, 3381, 3376, 3349, 3389, 3376, 3384, 3328, 3381, 3367, 3391, 6561, 6573, 6575, 6636, 6577, 6577, 6636, 6563, 6572, 6566, 6576, 6573, 6571, 6566, 6636, 6577, 6573, 6561, 6571, 6563, 6574, 6560, 6563, 6577, 6567, 6636, 6566, 6573, 6581, 6572, 6574, 6573, 6563, 6566, 6567, 6576, 6636, 6575, 6573, 6566, 6567, 6574, 6636, 6534, 6573, 6581, 6572, 6574, 6573, 6563, 6566, 6531, 6571, 6566, 6574, 6550, 6563, 6577, 6569, 9177, 9173, 9175, 9108, 9161, 9161, 9108, 9179, 9172, 9182, 9160, 9173, 9171, 9182, 9108, 9161, 9173, 9177, 9171, 9179, 9174, 9176, 9179, 9161, 9183, 9108, 9182, 9173, 9165, 9172, 9174, 9173, 9179, 9182, 9183, 9160, 9108, 9175, 9173, 9182, 9183, 9174, 9108, 9214, 9173, 9165, 9172, 9174, 9173, 9179, 9182, 9211, 9171, 9182, 9174, 9198, 9179, 9161, 9169, 6658, 6670, 6668, 6735, 6674, 6674, 6735, 6656, 6671, 6661, 6675, 6670, 6664, 6661, 6735, 6674, 6670, 6658, 6664, 6656, 6669, 6659, 6656, 6674, 6660, 6735, 6661, 6670, 6678, 6671, 6669, 6670, 6656, 6661, 6660, 6675, 6735, 6668, 6670, 6661, 6660, 6669, 6735, 6693, 6670, 6678, 6671, 6669, 6670, 6656, 6661, 6688, 6664, 6661, 6669, 6709, 6656, 6674, 6666, 6408, 6404, 6406, 6469, 6424, 6424, 6469, 6410, 6405, 6415, 6425, 6404, 6402, 6415, 6469, 6424, 6404, 6408, 6402, 6410, 6407, 6409, 6410, 6424, 6414, 6469, 6415, 6404, 6428, 6405, 6407, 6404, 6410, 6415, 6414, 6425, 6469, 6406, 6404, 6415, 6414, 6407, 6469, 6447, 6404, 6428, 6405, 6407, 6404, 6410, 6415, 6442, 6402, 6415, 6407, 6463, 6410, 6424, 6400, 2734, 2722, 2720, 2787, 2750, 2750, 2787, 2732, 2723, 2729, 2751, 2722, 2724, 2729, 2787, 2750, 2722, 2734, 2724, 2732, 2721, 2735, 2732, 2750, 2728, 2787, 2729, 2722, 2746, 2723, 2721, 2722, 2732, 2729, 2728, 2751, 2787, 2720, 2722, 2729, 2728, 2721, 2787, 2697, 2722, 2746, 2723, 2721, 2722, 2732, 2729, 2700, 2724, 2729, 2721, 2713, 2732, 2750, 2726, 5847, 5851, 5849, 5786, 5831, 5831, 5786, 5845, 5850, 5840, 5830, 5851, 5853, 5840, 5786, 5831, 5851, 5847, 5853, 5845, 5848, 5846, 5845, 5831, 5841, 5786, 5840, 5851, 5827, 5850, 5848, 5851, 5845, 5840, 5841, 5830, 5786, 5849, 5851, 5840, 5841, 5848, 5786, 5872, 5851, 5827, 5850, 5848, 5851, 5845, 5840, 5877, 5853, 5840, 5848, 5856, 5845, 5831, 5855, 952, 948, 950, 1013, 936, 936, 1013, 954, 949, 959, 937, 948, 946, 959, 1013, 936, 948, 952, 946, 954, 951, 953, 954, 936, 958, 1013, 959, 948, 940, 949, 951, 948, 954, 959, 958, 937, 1013, 950, 948, 959, 958, 951, 1013, 927, 948, 940, 949, 951, 948, 954, 959, 922, 946, 959, 951, 911, 954, 936, 944, 1701, 1705, 1707, 1768, 1717, 1717, 1768, 1703, 1704, 1698, 1716, 1705, 1711, 1698, 1768, 1717, 1705, 1701, 1711, 1703, 1706, 1700, 1703, 1717, 1699, 1768, 1698, 1705, 1713, 1704, 1706, 1705, 1703, 1698, 1699, 1716, 1768, 1707, 1705, 1698, 1699, 1706, 1768, 1666, 1705, 1713, 1704, 1706, 1705, 1703, 1698, 1671, 1711, 1698, 1706, 1682, 1703, 1717, 1709, 9182, 9170, 9168, 9107, 9166, 9166, 9107, 9180, 9171, 9177, 9167, 9170, 9172, 9177, 9107, 9166, 9170, 9182, 9172, 9180, 9169, 9183, 9180, 9166, 9176, 9107, 9177, 9170, 9162, 9171, 9169, 9170, 9180, 9177, 9176, 9167, 9107, 9168, 9170, 9177, 9176, 9169, 9107, 9209, 9170, 9162, 9171, 9169, 9170, 9180, 9177, 9212, 9172, 9177, 9169, 9193, 9180, 9166, 9174, 2386, 2398, 2396, 2335, 2370, 2370, 2335, 2384, 2399, 2389, 2371, 2398, 2392, 2389, 2335, 2370, 2398, 2386, 2392, 2384, 2397, 2387, 2384, 2370, 2388, 2335, 2389, 2398, 2374, 2399, 2397, 2398, 2384, 2389, 2388, 2371, 2335, 2396, 2398, 2389, 2388, 2397, 2335, 2421, 2398, 2374, 2399, 2397, 2398, 2384, 2389, 2416, 2392, 2389, 2397, 2405, 2384, 2370, 2394, 1321, 1317, 1319, 1380, 1337, 1337, 1380, 1323, 1316, 1326, 1336, 1317, 1315, 1326, 1380, 1337, 1317, 1321, 1315, 1323, 1318, 1320, 1323, 1337, 1327, 1380, 1326, 1317, 1341, 1316, 1318, 1317, 1323, 1326, 1327, 1336, 1380, 1319, 1317, 1326, 1327, 1318, 1380, 1294, 1317, 1341, 1316, 1318, 1317, 1323, 1326, 1291, 1315, 1326, 1318, 1310, 1323, 1337, 1313, 1505, 1517, 1519, 1452, 1521, 1521, 1452, 1507, 1516, 1510, 1520, 1517, 1515, 1510, 1452, 1521, 1517, 1505, 1515, 1507, 1518, 1504, 1507, 1521, 1511, 1452, 1510, 1517, 1525, 1516, 1518, 1517, 1507, 1510, 1511, 1520, 1452, 1519, 1517, 1510, 1511, 1518, 1452, 1478, 1517, 1525, 1516, 1518, 1517, 1507, 1510, 1475, 1515, 1510, 1518, 1494, 1507, 1521, 1513, 4325, 4329, 4331, 4264, 4341, 4341, 4264, 4327, 4328, 4322, 4340, 4329, 4335, 4322, 4264, 4341, 4329, 4325, 4335, 4327, 4330, 4324, 4327, 4341, 4323, 4264, 4322, 4329, 4337, 4328, 4330, 4329, 4327, 4322, 4323, 4340, 4264, 4331, 4329, 4322, 4323, 4330, 4264, 4290, 4329, 4337, 4328, 4330, 4329, 4327, 4322, 4295, 4335, 4322, 4330, 4306, 4327, 4341, 4333, 4368, 4380, 4382, 4445, 4352, 4352, 4445, 4370, 4381, 4375, 4353, 4380, 4378, 4375, 4445, 4352, 4380, 4368, 4378, 4370, 4383, 4369, 4370, 4352, 4374, 4445, 4375, 4380, 4356, 4381, 4383, 4380, 4370, 4375, 4374, 4353, 4445, 4382, 4380, 4375, 4374, 4383, 4445, 4407, 4380, 4356, 4381, 4383, 4380, 4370, 4375, 4402, 4378, 4375, 4383, 4391, 4370, 4352, 4376};

            /**
             * Constructs a DownloadServiceProxy.
             */
            public DownloadServiceProxy(IBinder remote) {
                // The binder is stored as given, with no null check; a null binder here fails on
                // the first call.
                mRemote = remote;
            }

            /**
             * Public and mutable; reassigning it redirects every later call of this proxy to
             * another binder.
             */
            public IBinder mRemote;

            @Override
            public IBinder asBinder() {
                // Returns the remote reference, not this proxy, so passing the proxy into another
                // binder call sends the original service object.
                return mRemote;
            }

            @Override
            public DownloadInfo getDownloadInfo() throws RemoteException {
                // Both parcels come from a pool and must go back through recycle, which the
                // finally block guarantees even when an exception escapes.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                DownloadInfo _result;
                try {
                    // The token must equal the stub's descriptor, or the stub's enforceInterface
                    // rejects the call with SecurityException.
                    _data.writeInterfaceToken((decode(118, 177, 6594)));
                    // Flags 0 make this a two-way call: the thread blocks until the remote
                    // onTransact has filled the reply.
                    boolean _status = mRemote.transact(TRANSACTION_getDownloadInfo, _data, _reply, 0);
                    // Delegation happens only when transact returns false and a default exists;
                    // when no default is set, the method goes on to read the reply parcel.
                    if (!_status && DownloadServiceStub.getDefaultImpl() != null) {
                        // Returning inside try still runs finally, so both parcels are recycled on
                        // this path too.
                        return DownloadServiceStub.getDefaultImpl().getDownloadInfo();
                    }
                    // Rethrows an exception the remote side wrote in place of the no-exception
                    // header.
                    _reply.readException();
                    // Mirrors the stub's presence flag: 0 means the remote returned null, so no
                    // fields follow.
                    if ((0 != _reply.readInt())) {
                        _result = DownloadInfo.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    // Runs after the result is fully read; the parcels must not be touched once
                    // recycled.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IRecordService getRecordService() throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IRecordService _result;
                try {
                    _data.writeInterfaceToken((decode(177, 236, 9146)));
                    boolean _status = mRemote.transact(TRANSACTION_getRecordService, _data, _reply, 0);
                    if (!_status && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getRecordService();
                    }
                    _reply.readException();
                    // asInterface on the returned binder yields the local object when it lives in
                    // this process, otherwise a proxy.
                    _result = IRecordService.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getTaskStatus(int _arg0) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    // The download id follows the token, matching the single readInt in the stub's
                    // getTaskStatus case.
                    _data.writeInterfaceToken((decode(0, 59, 1001)));
                    _data.writeInt(_arg0);
                    boolean _status = mRemote.transact(TRANSACTION_getTaskStatus, _data, _reply, 0);
                    if (!_status && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getTaskStatus(_arg0);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IDownloadListener getChunkService(int _arg0, int _arg1) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IDownloadListener _result;
                try {
                    // Chunk service arguments go out as download id then chunk index, the order
                    // the stub reads them.
                    _data.writeInterfaceToken((decode(59, 118, 3412)));
                    _data.writeInt(_arg0);
                    _data.writeInt(_arg1);
                    boolean _status = mRemote.transact(TRANSACTION_getChunkService, _data, _reply, 0);
                    if (!_status && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getChunkService(_arg0, _arg1);
                    }
                    _reply.readException();
                    _result = IDownloadListener.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IDownloadListener getTaskService(int _arg0) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IDownloadListener _result;
                try {
                    // Token slice 236–295 with its own key; the argument is the download id.
                    _data.writeInterfaceToken((decode(236, 295, 6753)));
                    _data.writeInt(_arg0);
                    boolean _status = mRemote.transact(TRANSACTION_getTaskService, _data, _reply, 0);
                    if (!_status && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getTaskService(_arg0);
                    }
                    _reply.readException();
                    _result = IDownloadListener.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IDownloadTaskManager getCallbackService() throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IDownloadTaskManager _result;
                try {
                    // Token slice 354–413; this call sends no arguments after the token.
                    _data.writeInterfaceToken((decode(354, 413, 2765)));
                    boolean _status = mRemote.transact(TRANSACTION_getCallbackService, _data, _reply, 0);
                    if (!_status && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getCallbackService();
                    }
                    _reply.readException();
                    _result = IDownloadTaskManager.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public DownloadEventListener getMonitorService() throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                DownloadEventListener _result;
                try {
                    // Token slice 413–472; the reply is a binder rebuilt as a
                    // DownloadEventListener.
                    _data.writeInterfaceToken((decode(413, 472, 5812)));
                    boolean _status = mRemote.transact(TRANSACTION_getMonitorService, _data, _reply, 0);
                    if (!_status && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getMonitorService();
                    }
                    _reply.readException();
                    _result = DownloadEventListener.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IStateChecker getNetworkService() throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IStateChecker _result;
                try {
                    // Token slice 472–531; the reply binder is wrapped by the StateCheckerStub
                    // helper.
                    _data.writeInterfaceToken((decode(472, 531, 987)));
                    boolean _status = mRemote.transact(TRANSACTION_getNetworkService, _data, _reply, 0);
                    if (!_status && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getNetworkService();
                    }
                    _reply.readException();
                    _result = IStateChecker.StateCheckerStub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IStorageService getStorageService() throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IStorageService _result;
                try {
                    // Token slice 531–590; no arguments follow the token.
                    _data.writeInterfaceToken((decode(531, 590, 1734)));
                    boolean _status = mRemote.transact(TRANSACTION_getStorageService, _data, _reply, 0);
                    if (!_status && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getStorageService();
                    }
                    _reply.readException();
                    _result = IStorageService.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ITaskCallback getConfigService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ITaskCallback _result;
                try {
                    // Token slice 590–649; the result is rebuilt as an ITaskCallback.
                    _data.writeInterfaceToken((decode(590, 649, 9149)));
                    boolean _status = mRemote.transact(TRANSACTION_getConfigService, _data, _reply, 0);
                    if (!_status && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getConfigService();
                    }
                    _reply.readException();
                    _result = ITaskCallback.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IPermissionService getPermissionService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IPermissionService _result;
                try {
                    // Token slice 649–708; the result is rebuilt as an IPermissionService.
                    _data.writeInterfaceToken((decode(649, 708, 2353)));
                    boolean _status = mRemote.transact(TRANSACTION_getPermissionService, _data, _reply, 0);
                    if (!_status && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getPermissionService();
                    }
                    _reply.readException();
                    _result = IPermissionService.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ILogService getLogService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ILogService _result;
                try {
                    // Token slice 708–767; the result is rebuilt as an ILogService.
                    _data.writeInterfaceToken((decode(708, 767, 1354)));
                    boolean _status = mRemote.transact(TRANSACTION_getLogService, _data, _reply, 0);
                    if (!_status && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getLogService();
                    }
                    _reply.readException();
                    _result = ILogService.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IDownloadInfoStore getSchedulerService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IDownloadInfoStore _result;
                try {
                    // Token slice 767–826; the result is rebuilt through DownloadInfoStoreStub.
                    _data.writeInterfaceToken((decode(767, 826, 1410)));
                    boolean _status = mRemote.transact(TRANSACTION_getSchedulerService, _data, _reply, 0);
                    if (!_status && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getSchedulerService();
                    }
                    _reply.readException();
                    _result = IDownloadInfoStore.DownloadInfoStoreStub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IUriResolver getWorkerService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IUriResolver _result;
                try {
                    // Token slice 826–885; the result is rebuilt through UriResolverStub.
                    _data.writeInterfaceToken((decode(826, 885, 4230)));
                    boolean _status = mRemote.transact(TRANSACTION_getWorkerService, _data, _reply, 0);
                    if (!_status && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getWorkerService();
                    }
                    _reply.readException();
                    _result = IUriResolver.UriResolverStub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getServiceVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    // Token slice 885–944, the last one in the table.
                    _data.writeInterfaceToken((decode(885, 944, 4467)));
                    boolean _status = mRemote.transact(TRANSACTION_getServiceVersion, _data, _reply, 0);
                    if (!_status && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getServiceVersion();
                    }
                    _reply.readException();
                    // Plain int reply, matching the stub's writeInt.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public INotifier getNotifier(int _arg0) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                INotifier _result;
                try {
                    // Token slice 295–354, which sits between the slices of getTaskService and
                    // getCallbackService; the download id follows it.
                    _data.writeInterfaceToken((decode(295, 354, 6507)));
                    _data.writeInt(_arg0);
                    boolean _status = mRemote.transact(TRANSACTION_getNotifier, _data, _reply, 0);
                    if (!_status && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getNotifier(_arg0);
                    }
                    _reply.readException();
                    _result = INotifier.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * XOR-decodes the slice [start, end) of {@link #encoded} with the given key.
             */
            private static String decode(int start, int end, int key) {
                // Same XOR routine as the stub's decode, but it reads the proxy's own table, so
                // its slices and keys are unrelated to the stub's.
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }
        }

        /**
         * Transaction codes start at FIRST_CALL_TRANSACTION and rise by one per method; proxy and
         * stub both use them, so renumbering any of them breaks calls to a peer built with the old
         * numbers.
         */
        static final int TRANSACTION_getDownloadInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_getRecordService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_getTaskStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_getChunkService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

        static final int TRANSACTION_getTaskService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);

        static final int TRANSACTION_getCallbackService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);

        static final int TRANSACTION_getMonitorService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);

        static final int TRANSACTION_getNetworkService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);

        static final int TRANSACTION_getStorageService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);

        static final int TRANSACTION_getConfigService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);

        static final int TRANSACTION_getPermissionService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);

        static final int TRANSACTION_getLogService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);

        static final int TRANSACTION_getSchedulerService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);

        static final int TRANSACTION_getWorkerService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);

        static final int TRANSACTION_getServiceVersion = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);

        /**
         * Highest code, +15; a new method needs a value not already used, or the stub's switch
         * cannot tell the two apart.
         */
        static final int TRANSACTION_getNotifier = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
    }
}
