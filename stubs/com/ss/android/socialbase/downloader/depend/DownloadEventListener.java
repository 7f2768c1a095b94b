// Stand-in for the ad SDK download library's DownloadEventListener binder contract (no registry serves it): a local binder;
// asInterface answers the object registered in this process.

package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface DownloadEventListener extends IInterface {

    abstract class Stub extends Binder implements DownloadEventListener {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.depend.DownloadEventListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static DownloadEventListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // Remote binders give null; generated AIDL stubs return a Proxy.
            return local instanceof DownloadEventListener ? (DownloadEventListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
