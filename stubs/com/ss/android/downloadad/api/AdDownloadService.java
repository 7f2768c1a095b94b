// Stand-in for the ad SDK download library's ad-download API (no registry serves it).

package com.ss.android.downloadad.api;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;

public interface AdDownloadService {
    Dialog showAdDownloadDialog(Context activity, String eventTag, boolean isAutoDownloadOnCardShow, DownloadModel model,
            DownloadEventConfig eventConfig, DownloadController downloadController, DownloadStatusChangeListener listener,
            int deleteMode);

    boolean bindListener(Context context, long id, String eventTag, DownloadStatusChangeListener listener, int deleteMode);

    boolean handleUri(Context context, Uri uri, DownloadModel downloadModel, DownloadEventConfig eventConfig,
            DownloadController downloadController);
}
