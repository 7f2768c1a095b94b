// Stand-in for the ad SDK download library's IDownloadListener binder contract (no registry serves it): a local binder;
// asInterface answers the object registered in this process.

package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IDownloadListener extends IInterface {
    void onStart(DownloadInfo info) throws RemoteException;

    void onProgress(DownloadInfo info) throws RemoteException;

    void onPause(DownloadInfo info) throws RemoteException;

    void onSuccessed(DownloadInfo info) throws RemoteException;

    void onFailed(DownloadInfo info, BaseException e) throws RemoteException;

    void onCanceled(DownloadInfo info) throws RemoteException;

    abstract class Stub extends Binder implements IDownloadListener {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.depend.IDownloadListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Unlike an AIDL-generated stub, which wraps a binder from another process in a proxy,
         * this one returns null for any binder not registered in this process.
         */
        public static IDownloadListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDownloadListener ? (IDownloadListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
