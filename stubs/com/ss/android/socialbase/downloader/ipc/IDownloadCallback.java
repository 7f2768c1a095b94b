// Stand-in for the ad SDK download library's IDownloadCallback binder contract (no registry serves it): a local binder;
// asInterface answers the object registered in this process.

package com.ss.android.socialbase.downloader.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IDownloadCallback extends IInterface {

    abstract class Stub extends Binder implements IDownloadCallback {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.ipc.IDownloadCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDownloadCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // Remote binders give null here; AIDL would proxy them.
            return local instanceof IDownloadCallback ? (IDownloadCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
