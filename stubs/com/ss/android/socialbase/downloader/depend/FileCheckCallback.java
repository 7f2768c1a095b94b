// Stand-in for the ad SDK download library's file check callback (no registry serves it).

package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;

public interface FileCheckCallback {
    void onSuccess();

    void onFailure(BaseException e);
}
