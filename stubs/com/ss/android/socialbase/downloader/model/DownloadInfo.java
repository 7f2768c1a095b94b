// Stand-in for the ad SDK download library's download row (no registry serves it): what is
// fetched from where into which file, and how far it got. Fields the engine here does not use
// answer their defaults.

package com.ss.android.socialbase.downloader.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.exception.BaseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadInfo implements Parcelable {
    private int id;
    private String name;
    private String title;
    private String url;
    private String savePath;
    private String mimeType;
    private String packageName;
    private String extra;
    private String md5;
    private volatile int status;
    private volatile long curBytes;
    private volatile long totalBytes = -1;
    private BaseException failedException;
    private int httpStatusCode;
    private boolean onlyWifi;
    private int retryScheduleCount;
    private int ttMd5CheckStatus;
    private int chunkCount = 1;
    private int executorGroup;
    private long downloadPrepareTime;
    private long realDownloadTime;
    private long firstSpeedTime;
    private final JSONObject dbJsonData = new JSONObject();
    private final ConcurrentHashMap<String, Object> tempCacheData = new ConcurrentHashMap<>();

    public DownloadInfo(int id, String url, String name, String savePath) {
        this.id = id;
        this.url = url;
        this.name = name;
        this.title = name;
        this.savePath = savePath;
    }

    protected DownloadInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        title = in.readString();
        url = in.readString();
        savePath = in.readString();
        mimeType = in.readString();
        packageName = in.readString();
        extra = in.readString();
        md5 = in.readString();
        status = in.readInt();
        curBytes = in.readLong();
        totalBytes = in.readLong();
        onlyWifi = in.readInt() == 1;
        try {
            JSONObject db = new JSONObject(in.readString());
            for (java.util.Iterator<String> it = db.keys(); it.hasNext(); ) {
                String key = it.next();
                dbJsonData.put(key, db.opt(key));
            }
        } catch (JSONException ignored) {
        }
    }

    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(savePath);
        dest.writeString(mimeType);
        dest.writeString(packageName);
        dest.writeString(extra);
        dest.writeString(md5);
        dest.writeInt(status);
        dest.writeLong(curBytes);
        dest.writeLong(totalBytes);
        dest.writeInt(onlyWifi ? 1 : 0);
        dest.writeString(dbJsonData.toString());
    }

    public int getId() { return id; }
    public String getName() { return name; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public String getSavePath() { return savePath; }
    /** Unfinished bytes go to a hidden file beside the target and are renamed when complete. */
    public String getTempPath() { return savePath; }
    public String getTempName() { return name == null ? null : name + ".tp"; }
    public String getTargetFilePath() { return new File(savePath, name).getAbsolutePath(); }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public int getStatus() { return status; }
    public int getRealStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public long getCurBytes() { return curBytes; }
    public void setCurBytes(long curBytes) { this.curBytes = curBytes; }
    public long getTotalBytes() { return totalBytes; }
    public void setTotalBytes(long totalBytes) { this.totalBytes = totalBytes; }
    public long getExpectFileLength() { return totalBytes; }
    public int getChunkCount() { return chunkCount; }
    public BaseException getFailedException() { return failedException; }
    public void setFailedException(BaseException failedException) { this.failedException = failedException; }
    public int getHttpStatusCode() { return httpStatusCode; }
    public void setHttpStatusCode(int httpStatusCode) { this.httpStatusCode = httpStatusCode; }
    public boolean isOnlyWifi() { return onlyWifi; }
    public boolean isPauseReserveOnWifi() { return false; }
    public boolean isDownloadFromReserveWifi() { return false; }
    public boolean statusInPause() { return status == DownloadStatus.PAUSED; }
    public boolean isDownloadOverStatus() { return status == DownloadStatus.SUCCEEDED || status == DownloadStatus.FAILED || status == DownloadStatus.CANCELED; }
    public boolean isSavePathRedirected() { return false; }
    public int getExecutorGroup() { return executorGroup; }
    public int getRetryScheduleCount() { return retryScheduleCount; }
    public void setRetryScheduleCount(int retryScheduleCount) { this.retryScheduleCount = retryScheduleCount; }
    public int getTTMd5CheckStatus() { return ttMd5CheckStatus; }
    public void setTTMd5CheckStatus(int ttMd5CheckStatus) { this.ttMd5CheckStatus = ttMd5CheckStatus; }
    public int checkMd5Status() { return md5 == null || md5.isEmpty() ? 5 : ttMd5CheckStatus; }
    public int getAntiHijackErrorCode(int fallback) { return dbJsonData.optInt("anti_hijack_error_code", fallback); }
    public ConcurrentHashMap<String, Object> getTempCacheData() { return tempCacheData; }
    public String getDBJsonString(String key) { return dbJsonData.optString(key, null); }
    public void safePutToDBJsonData(String key, Object value) {
        synchronized (dbJsonData) {
            try {
                dbJsonData.put(key, value);
            } catch (JSONException ignored) {
            }
        }
    }
    public long getDownloadPrepareTime() { return downloadPrepareTime; }
    public long getRealDownloadTime() { return realDownloadTime; }
    public long getFirstSpeedTime() { return firstSpeedTime; }
    public long getAllConnectTime() { return downloadPrepareTime; }
    public List<String> getBackUpUrls() { return null; }
    public int getCurBackUpUrlIndex() { return 0; }
    public boolean isBackUpUrlUsed() { return false; }
    public long getCacheExpiredTime() { return 0; }
    public int getCurRetryTime() { return 0; }
    public int getCurRetryTimeInTotal() { return 0; }
    public int getRetryCount() { return 0; }
    public int getTotalRetryCount() { return 0; }
    public int getFailedResumeCount() { return 0; }
    public int getUninstallResumeCount() { return 0; }
    public String getHeadConnectionException() { return null; }
    public String getLastModified() { return null; }
    public String getNetworkQuality() { return "UNKNOWN"; }
    public int getPreconnectLevel() { return 0; }
    public int getThrottleNetSpeed() { return 0; }
    public long getTtnetProtectTimeout() { return 0; }
    public boolean isBreakpointAvailable() { return curBytes > 0; }
    public boolean isChunkDowngradeRetryUsed() { return false; }
    public boolean isNeedChunkDowngradeRetry() { return false; }
    public boolean isDeleteCacheIfCheckFailed() { return false; }
    public boolean isForce() { return false; }
    public boolean isHttpsToHttpRetryUsed() { return false; }
    public boolean isNeedHttpsToHttpRetry() { return false; }
    public boolean isNeedIndependentProcess() { return false; }
    public boolean isNeedRetryDelay() { return false; }
    public boolean isRwConcurrent() { return false; }
}
