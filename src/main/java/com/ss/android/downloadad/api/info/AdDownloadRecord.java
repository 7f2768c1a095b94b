package com.ss.android.downloadad.api.info;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.download.api.util.JsonUtils;
import com.ss.android.downloadad.api.constant.AdBaseConstants;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.AdDownloadManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AdDownloadRecord implements AdPackageInfo {

    public long adId;
    public long extraValue;
    public String logExtra;
    /**
     * Starts at 1 on a new record. fromJson always overwrites it with optInt, which yields 0 when
     * the key is absent.
     */
    public int priority = 1;
    public String packageName;
    /**
     * Defaults to true, and fromJson also falls back to true for a missing key, so both creation
     * paths agree.
     */
    public boolean ad = true;
    /**
     * Held by reference from the download model and passed the same way into the rebuilt model.
     * fromJson leaves it null when the key is missing or does not hold an object.
     */
    public JSONObject extra;
    /**
     * Milliseconds from System.currentTimeMillis when built by the constructor. It is changed only
     * through setCreateTime, which rejects non-positive values.
     */
    public long createTime;
    public int versionCode;
    public String versionName;
    /**
     * Set by the four-argument constructor; the three-argument constructor passes 0.
     */
    public int flags;
    public boolean enableV3Event;
    public int sceneType;
    public String clickButtonTag;
    public String refer;
    public String downloadUrl;
    public boolean backDialogEnabled = false;
    /**
     * Changed by increaseFetchCount under the record's lock, or replaced outright by setFetchCount
     * without locking.
     */
    public int fetchCount = 0;
    /**
     * Same scheme as fetchCount, through increaseClickCount and setClickCount.
     */
    public int clickCount = 0;
    public String title;
    public String openUrl;
    public int linkMode;
    public int downloadMode;
    public int modelType;
    public String appName;
    public String appIcon;

    public long totalSize;
    public long downloadedSize;
    public boolean finished = false;
    public String mimeType;
    public boolean shouldPatchApply = false;
    /**
     * dialogShown, installFinished, adShown, deeplinkOpened, appOpened and appSwitched are not
     * written by toJson. A record rebuilt by fromJson therefore starts with all of them false.
     */
    public boolean dialogShown;
    public boolean installFinished;
    public boolean adShown;
    public boolean deeplinkOpened;
    public boolean appOpened;

    public boolean appSwitched;
    public String extraTag;
    public long startDownloadTime;
    public long endDownloadTime;
    public int downloadStatus;
    /**
     * Final AtomicBoolean, so its value changes through set rather than reassignment; toJson
     * writes get() and fromJson calls set().
     */
    public final AtomicBoolean paused = new AtomicBoolean(false);
    public boolean pausable;
    /**
     * Unlike pausable, resumable is not part of the JSON form and resets to false on a rebuilt
     * record.
     */
    public boolean resumable;
    /**
     * Same handling as paused: final, written as a snapshot by toJson and restored with set by
     * fromJson.
     */
    public final AtomicBoolean installStarted = new AtomicBoolean(false);
    /**
     * 0 means never updated. getUpdateTime and toJson then report createTime instead.
     */
    public long updateTime;
    public int errorCode;
    public boolean autoDownloadOnCardShow;
    /**
     * complianceDialogEnabled defaults to true here and also in fromJson when the key is missing.
     */
    public boolean complianceDialogEnabled = true;
    public boolean dialogEnabled = true;
    /**
     * newActivityEnabled, dialogEnabled, enableAH and enableAM start true. In the JSON form they
     * are stored as 1 or 0.
     */
    public boolean newActivityEnabled = true;
    public boolean enableAH = true;
    public boolean enableAM = true;
    public boolean waitingInstall;
    /**
     * Default 1 matches the fallback fromJson uses for a missing key.
     */
    @AdBaseConstants.FunnelType
    public int funnelType = 1;

    /**
     * -1 on a new record. toJson does not write it, so a record from fromJson also holds -1 until
     * setExpireTime is called.
     */
    public long expireTime = -1L;

    /**
     * Excluded from Java serialization by transient and not written by toJson, so it only lives as
     * long as this object.
     */
    public transient boolean clickedInstall;

    /** Id of the engine download that fetches this ad's file. */
    public int downloadId;
    /**
     * None of the fields from requiredStorage down to previousVersion are in toJson or fromJson.
     * Most of them have only a getter here, so they are set by assigning the public field.
     */
    public long requiredStorage;
    public long checkStartTime;
    public boolean autoInstallEnabled;
    public boolean hma;
    public boolean deepLink;
    public boolean adDelete;
    public int resumeCount;
    public long lastResumeTime;
    public int failCode;
    public String failMessage;
    public boolean updateDownload;
    public String previousVersion;

    /**
     * Locks on this, the same monitor as increaseFetchCount and the synchronized
     * increaseResumeCount. Two concurrent calls therefore cannot lose an increment.
     */
    public void increaseClickCount() {
        synchronized (this) {
            clickCount += 1;
        }
    }

    public long getUpdateTime() {
        // Example: updateTime 0 with createTime 1700 returns 1700, and once updateTime is 1800 it
        // returns 1800.
        return updateTime == 0L ? createTime : updateTime;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getTitle() {
        return title;
    }

    public int getPriority() {
        return priority;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getSceneType() {
        return sceneType;
    }

    public boolean isBackDialogEnabled() {
        return backDialogEnabled;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getAppName() {
        return appName;
    }

    public int getLinkMode() {
        return linkMode;
    }

    public String getExtraTag() {
        return extraTag;
    }

    public boolean isResumable() {
        return resumable;
    }

    public boolean isPausable() {
        return pausable;
    }

    public boolean isDialogShown() {
        return dialogShown;
    }

    public long getStartDownloadTime() {
        return startDownloadTime;
    }

    public long getEndDownloadTime() {
        return endDownloadTime;
    }

    public boolean isFinished() {
        return finished;
    }


    public String getMimeType() {
        return mimeType;
    }

    public boolean shouldPatchApply() {
        return shouldPatchApply;
    }

    public boolean isClickedInstall() {
        return clickedInstall;
    }

    public boolean isDeeplinkOpened() {
        return deeplinkOpened;
    }

    public boolean isAdShown() {
        return adShown;
    }

    public boolean isInstallFinished() {
        return installFinished;
    }

    public boolean isAppOpened() {
        return appOpened;
    }

    public boolean isAppSwitched() {
        return appSwitched;
    }

    /**
     * Builds a new JSONObject on each call, using keys that decode rebuilds from encodedStrings
     * positions 697 to 1366.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // If any put throws, the exception goes to the monitor and the object is still returned
        // with the keys put before the failure.
        try {
            json.put(decode(697, 700, 6679), adId);
            json.put(decode(700, 709, 2314), extraValue);
            json.put(decode(709, 718, 828), logExtra);
            json.put(decode(718, 733, 11931), priority);
            json.put(decode(733, 745, 1065), packageName);
            json.put(decode(745, 750, 6103), ad);
            json.put(decode(750, 760, 691), createTime);
            json.put(decode(760, 767, 2536), extra);
            json.put(decode(767, 779, 7939), versionCode);
            json.put(decode(779, 791, 315), versionName);
            json.put(decode(791, 802, 4400), flags);
            json.put(decode(802, 812, 11538), enableV3Event);
            json.put(decode(812, 818, 10383), sceneType);
            json.put(decode(818, 827, 515), clickButtonTag);
            json.put(decode(827, 838, 5570), refer);
            json.put(decode(838, 850, 3935), downloadUrl);
            json.put(decode(850, 867, 12216), backDialogEnabled);
            // The two atomic flags are written as their current snapshot; a later change does not
            // reach this JSON.
            json.put(decode(867, 887, 620), installStarted.get());
            json.put(decode(887, 915, 1595), paused.get());
            json.put(decode(915, 933, 4968), errorCode);
            json.put(decode(933, 950, 5444), title);
            json.put(decode(950, 958, 5848), openUrl);
            json.put(decode(958, 967, 6890), linkMode);
            json.put(decode(967, 980, 10267), downloadMode);
            json.put(decode(980, 990, 11617), modelType);
            json.put(decode(990, 998, 1547), appName);
            json.put(decode(998, 1006, 2180), appIcon);
            json.put(decode(1006, 1026, 1028), fetchCount);
            // Applies the same fallback as getUpdateTime, so a never-updated record stores its
            // createTime under this key.
            json.put(decode(1026, 1051, 522), updateTime == 0L ? createTime : updateTime);
            json.put(decode(1051, 1067, 1638), clickCount);
            json.put(decode(1067, 1083, 5489), totalSize);
            json.put(decode(1083, 1101, 1186), downloadedSize);
            json.put(decode(1101, 1123, 1586), downloadStatus);
            json.put(decode(1123, 1140, 10975), finished);
            json.put(decode(1140, 1155, 4802), mimeType);
            json.put(decode(1155, 1175, 10272),shouldPatchApply);
            json.put(decode(1175, 1195, 7029), extraTag);
            json.put(decode(1195, 1212, 5732), startDownloadTime);
            json.put(decode(1212, 1229, 4167), endDownloadTime);
            json.put(decode(1229, 1251, 4399), pausable);
            json.put(decode(1251, 1261, 3815), funnelType);
            json.put(decode(1261, 1267, 10976), webUrl);
            json.put(decode(1267, 1293, 7709), complianceDialogEnabled);
            json.put(decode(1293, 1317, 10922), autoDownloadOnCardShow);
            // These four flags go out as 1 or 0 rather than booleans, and fromJson turns them back
            // by comparing with 1.
            json.put(decode(1317, 1336, 1545), newActivityEnabled ? 1 : 0);
            json.put(decode(1336, 1348, 3715), dialogEnabled ? 1 : 0);
            json.put(decode(1348, 1357, 10652), enableAH ? 1 : 0);
            json.put(decode(1357, 1366, 3102), enableAM ? 1 : 0);
        } catch (Exception e) {
            // The tag passed with the exception comes from encodedStrings positions 1366 to 1392.
            AdDownloadManager.getMonitor().monitorException(e, decode(1366, 1392, 22));
        }
        return json;
    }

    /**
     * Builds a new AdDownloadModel from the stored fields on each call. openUrl and webUrl are
     * wrapped in a new DeepLink whose third argument is null. Record-only state such as flags,
     * priority or the counters is not passed on.
     */
    public AdDownloadModel toDownloadModel() {
        return new AdDownloadModel.Builder()
                .setAdId(adId)
                .setExtraValue(extraValue)
                .setLogExtra(logExtra)
                .setPackageName(packageName)
                .setExtra(extra)
                .setIsAd(ad)
                .setVersionCode(versionCode)
                .setVersionName(versionName)
                .setDownloadUrl(downloadUrl)
                .setModelType(modelType)
                .setMimeType(mimeType)
                .setAppName(appName)
                .setAppIcon(appIcon)
                .setDeepLink(new DeepLink(openUrl, webUrl, null))
                .build();
    }

    /**
     * Only the click button tag, the refer and the v3 event switch go into the event config.
     */
    public AdDownloadEventConfig toEventConfig() {
        return new AdDownloadEventConfig.Builder()
                .setClickButtonTag(clickButtonTag)
                .setRefer(refer)
                .setIsEnableV3Event(enableV3Event)
                .build();
    }

    /**
     * Only these six controller settings are set. autoDownloadOnCardShow and newActivityEnabled
     * stay on the record and are exposed through its own getters.
     */
    public AdDownloadController toDownloadController() {
        return new AdDownloadController.Builder()
                .setIsEnableBackDialog(backDialogEnabled)
                .setLinkMode(linkMode)
                .setDownloadMode(downloadMode)
                .setEnableShowComplianceDialog(complianceDialogEnabled)
                .setEnableAH(enableAH)
                .setEnableAM(enableAM)
                .build();

    }

    /**
     * Returns null only for a null argument. Otherwise it returns a record even if parsing throws
     * partway through: fields read before the failing key keep their parsed values and the rest
     * keep their defaults.
     */
    public static AdDownloadRecord fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdDownloadRecord record = new AdDownloadRecord();
        try {
            // Read keys come from encodedStrings positions 0 to 669. Most long values go through
            // JsonUtils.optLong, while the two download times below use JSONObject.optLong
            // directly.
            record.setAdId(JsonUtils.optLong(json, decode(0, 3, 2303)));
            record.setExtraValue(JsonUtils.optLong(json, decode(3, 12, 8431)));
            record.setLogExtra(json.optString(decode(12, 21, 8328)));
            // A missing key gives 0 here, not the field's initial 1.
            record.setPriority(json.optInt(decode(21, 36, 1379)));
            record.setPackageName(json.optString(decode(36, 48, 6979)));
            record.setAd(json.optBoolean(decode(48, 53, 5308), true));
            // Goes through setCreateTime, so a missing or zero value leaves createTime at its
            // default of 0.
            record.setCreateTime(JsonUtils.optLong(json, decode(53, 63, 3894)));
            record.setVersionCode(json.optInt(decode(63, 75, 1457)));
            record.setVersionName(json.optString(decode(75, 87, 7668)));
            record.setFlags(json.optInt(decode(87, 98, 3516)));
            record.setEnableV3Event(json.optBoolean(decode(98, 108, 7488)));
            record.setSceneType(json.optInt(decode(108, 114, 7394)));
            record.setClickButtonTag(json.optString(decode(114, 123, 2523)));
            record.setRefer(json.optString(decode(123, 134, 9195)));
            record.setDownloadUrl(json.optString(decode(134, 146, 3148)));
            record.setBackDialogEnabled(json.optBoolean(decode(146, 163, 4370)));
            // The atomic flags have no setters; their final fields are updated in place with set.
            record.installStarted.set(json.optBoolean(decode(163, 183, 7336)));
            record.paused.set(json.optBoolean(decode(183, 211, 5869)));
            record.setErrorCode(json.optInt(decode(211, 229, 2965)));
            record.setTitle(json.optString(decode(229, 246, 7386)));
            record.setOpenUrl(json.optString(decode(246, 254, 1742)));
            record.setLinkMode(json.optInt(decode(254, 263, 1497)));
            record.setDownloadMode(json.optInt(decode(263, 276, 2583)));
            record.setModelType(json.optInt(decode(276, 286, 5587)));
            record.setAppName(json.optString(decode(286, 294, 7965)));
            record.setAppIcon(json.optString(decode(294, 302, 5216)));
            // The explicit default 0 matches what optInt returns for a missing key anyway.
            record.setFetchCount(json.optInt(decode(302, 322, 6182), 0));
            record.setUpdateTime(JsonUtils.optLong(json, decode(322, 347, 1728)));
            record.setClickCount(json.optInt(decode(347, 363, 6487)));
            record.setTotalSize(JsonUtils.optLong(json, decode(363, 379, 8819)));
            record.setDownloadedSize(JsonUtils.optLong(json, decode(379, 397, 5138)));
            record.setDownloadStatus(json.optInt(decode(397, 419, 2815)));
            record.setExtraTag(json.optString(decode(419, 439, 8834)));
            record.setEndDownloadTime(json.optLong(decode(439, 456, 228)));
            record.setStartDownloadTime(json.optLong(decode(456, 473, 1505)));
            record.setFinished(json.optBoolean(decode(473, 490, 2599)));
            record.setMimeType(json.optString(decode(490, 505, 9924)));
            record.setShouldPatchApply(json.optBoolean(decode(505, 525, 313)));
            record.setPausable(json.optBoolean(decode(525, 547, 45)));
            // A missing key falls back to 1, the same value the field starts with.
            record.setFunnelType(json.optInt(decode(547, 557, 7306), 1));
            record.setWebUrl(json.optString(decode(557, 563, 1452)));
            record.setComplianceDialogEnabled(json.optBoolean(decode(563, 589, 4582), true));
            record.setAutoDownloadOnCardShow(json.optBoolean(decode(589, 613, 3636)));
            // Example: a stored 1 gives true, while a stored 0 or 2 gives false. A missing key
            // falls back to 1 and so gives true.
            record.setNewActivityEnabled(json.optInt(decode(613, 632, 8942), 1) == 1);
            record.setDialogEnabled(json.optInt(decode(632, 644, 1300), 1) == 1);
            record.setEnableAH(json.optInt(decode(644, 653, 5848), 1) == 1);
            record.setEnableAM(json.optInt(decode(653, 662, 9434), 1) == 1);
            // optJSONObject gives null when the key is absent or not a JSON object, which clears
            // extra.
            record.setExtra(json.optJSONObject(decode(662, 669, 8391)));
        } catch (Exception e) {
            // The monitor tag comes from encodedStrings positions 669 to 697.
            AdDownloadManager.getMonitor().monitorException(e, decode(669, 697, 36));
        }
        return record;
    }

    /**
     * Drops zero and negative values. For example, setCreateTime(-1) after the constructor keeps
     * the constructor's timestamp.
     */
    public void setCreateTime(long createTime) {
        if (createTime > 0) {
            this.createTime = createTime;
        }
    }

    @Override
    public JSONObject getExtra() {
        return extra;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setFunnelType(int funnelType) {
        this.funnelType = funnelType;
    }

    @Override
    public String getClickButtonTag() {
        return clickButtonTag;
    }

    @Override
    public long getExtraValue() {
        return extraValue;
    }

    @Override
    public boolean isEnableV3Event() {
        return enableV3Event;
    }

    public void setAppOpened(boolean appOpened) {
        this.appOpened = appOpened;
    }

    public void setAppSwitched(boolean appSwitched) {
        this.appSwitched = appSwitched;
    }


    public void setComplianceDialogEnabled(boolean complianceDialogEnabled) {
        this.complianceDialogEnabled = complianceDialogEnabled;
    }

    public void setAutoDownloadOnCardShow(boolean autoDownloadOnCardShow) {
        this.autoDownloadOnCardShow = autoDownloadOnCardShow;
    }

    public void setNewActivityEnabled(boolean newActivityEnabled) {
        this.newActivityEnabled = newActivityEnabled;
    }

    @Override
    public int getFlags() {
        return flags;
    }

    public void setEnableAH(boolean enableAH) {
        this.enableAH = enableAH;
    }

    public void setEnableAM(boolean enableAM) {
        this.enableAM = enableAM;
    }


    @Override
    public DownloadEventConfig getEventConfig() {
        // Each call builds a new config through toEventConfig, so changes to the returned object
        // do not reach this record's fields.
        return toEventConfig();
    }

    @Override
    public DownloadController getDownloadController() {
        return toDownloadController();
    }


    public int getFetchCount() {
        return fetchCount;
    }

    /**
     * Holds the same lock as increaseClickCount; concurrent bumps of fetchCount are not lost.
     */
    public void increaseFetchCount() {
        synchronized (this) {
            fetchCount += 1;
        }
    }


    public int getClickCount() {
        return clickCount;
    }

    /**
     * No range check here, unlike setCreateTime. Setting 0 makes getUpdateTime fall back to
     * createTime again.
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }


    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }


    public void setFetchCount(int fetchCount) {
        this.fetchCount = fetchCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public AdDownloadRecord() {
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public int getFunnelType() {
        return funnelType;
    }

    @Override
    public String getRefer() {
        return refer;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setExtraValue(long extraValue) {
        this.extraValue = extraValue;
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public boolean isNewActivityEnabled() {
        return newActivityEnabled;
    }

    public void setDialogEnabled(boolean dialogEnabled) {
        this.dialogEnabled = dialogEnabled;
    }

    @Override
    public DownloadModel getDownloadModel() {
        return toDownloadModel();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public long getAdId() {
        return adId;
    }

    public void setLogExtra(String logExtra) {
        this.logExtra = logExtra;
    }

    @Override
    public String getLogExtra() {
        return logExtra;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    public void setClickButtonTag(String clickButtonTag) {
        this.clickButtonTag = clickButtonTag;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }


    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    public void setDeeplinkOpened(boolean deeplinkOpened) {
        this.deeplinkOpened = deeplinkOpened;
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    public void setInstallFinished(boolean installFinished) {
        this.installFinished = installFinished;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public boolean isAd() {
        return ad;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }


    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }


    @Override
    public String getOpenUrl() {
        return openUrl;
    }

    /**
     * Always returns null; the stored extra object is returned by getExtra instead.
     */
    @Override
    public JSONObject getExtraJson() {
        return null;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setStartDownloadTime(long startDownloadTime) {
        this.startDownloadTime = startDownloadTime;
    }

    public void setEndDownloadTime(long endDownloadTime) {
        this.endDownloadTime = endDownloadTime;
    }

    public void setClickedInstall(boolean clickedInstall) {
        this.clickedInstall = clickedInstall;
    }

    public void setAdShown(boolean adShown) {
        this.adShown = adShown;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public void setEnableV3Event(boolean enableV3Event) {
        this.enableV3Event = enableV3Event;
    }

    public void setBackDialogEnabled(boolean backDialogEnabled) {
        this.backDialogEnabled = backDialogEnabled;
    }

    public void setWaitingInstall(boolean waitingInstall) {
        this.waitingInstall =waitingInstall;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public void setPausable(boolean pausable) {
        this.pausable = pausable;
    }

    public void setDialogShown(boolean dialogShown) {
        this.dialogShown = dialogShown;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setShouldPatchApply(boolean shouldPatchApply) {
        this.shouldPatchApply = shouldPatchApply;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public boolean isWaitingInstall() {
        return waitingInstall;
    }

    public long getRequiredStorage() {
        return requiredStorage;
    }

    public void setRequiredStorage(long requiredStorage) {
        this.requiredStorage = requiredStorage;
    }

    public long getCheckStartTime() {
        return checkStartTime;
    }

    public void setCheckStartTime(long checkStartTime) {
        this.checkStartTime = checkStartTime;
    }

    public boolean isAutoInstallEnabled() {
        return autoInstallEnabled;
    }

    public boolean isHma() {
        return hma;
    }

    public boolean isDeepLink() {
        return deepLink;
    }

    public boolean isAdDelete() {
        return adDelete;
    }

    public int getDownloadMode() {
        return downloadMode;
    }

    @Override
    public int getModelType() {
        return modelType;
    }

    @Override
    public boolean isAutoDownloadOnCardShow() {
        return autoDownloadOnCardShow;
    }

    @Override
    public boolean isDelegateAllowed() {
        // Reports the same newActivityEnabled flag that isNewActivityEnabled returns.
        return newActivityEnabled;
    }

    /**
     * A synchronized instance method locks this, the same monitor the other two counter increments
     * use.
     */
    public synchronized void increaseResumeCount() {
        resumeCount += 1;
    }

    public int getResumeCount() {
        return resumeCount;
    }

    public long getLastResumeTime() {
        return lastResumeTime;
    }

    public int getFailCode() {
        return failCode;
    }

    public String getFailMessage() {
        return failMessage;
    }

    public boolean isUpdateDownload() {
        return updateDownload;
    }

    public String getPreviousVersion() {
        return previousVersion;
    }

    // XORs the range [start, end) of encodedStrings with the key to rebuild a string
    private static String decode (int start, int end, int key) {
        // The result length is end minus start; for example, decode(3, 12, key) yields nine
        // characters. A start or end outside the table throws ArrayIndexOutOfBoundsException, and
        // end below start throws NegativeArraySizeException.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index ++) {
            // XOR of a short and an int gives an int; the cast keeps its low 16 bits as the
            // character.
            chars[index] = ((char)(encodedStrings[start + index] ^ key));
        }
        return new String(chars);
    }

    @Override
    public List<String> getTags() {
        return null;
    }

    @Override
    public Object getPayload() {
        return null;
    }

    @Override
    public JSONObject getSecondaryExtra() {
        return null;
    }

    @Override
    public JSONObject getTertiaryExtra() {
        return null;
    }

    @Override
    public int getRetryCount() {
        return -1;
    }

    /**
     * Read only through decode. fromJson and its monitor tag use indices 0 to 697, and toJson and
     * its tag use 697 to 1392, so the ranges do not overlap.
     */
    private static short[] encodedStrings = new short[] {
        2194, 2230, 2203, 8322, 8362, 8343, 8347, 8377, 8334, 8323, 8346, 8330, 8421,
        8388, 8423, 8431, 8397, 8432, 8444, 8442, 8425, 1294, 1319, 1292, 1300, 1293,
        1295, 1292, 1282, 1287, 1328, 1303, 1282, 1303, 1302, 1296, 6958, 6931, 6946,
        6944, 6952, 6946, 6948, 6950, 6925, 6946, 6958, 6950, 5329, 5365, 5327, 5373,
        5336, 3931, 3938, 3935, 3931, 3923, 3941, 3906, 3927, 3931, 3910, 1500, 1511,
        1492, 1475, 1474, 1496, 1502, 1503, 1522, 1502, 1493, 1492, 7577, 7586, 7569,
        7558, 7559, 7581, 7579, 7578, 7610, 7573, 7577, 7569, 3537, 3576, 3539, 3531,
        3538, 3536, 3539, 3549, 3544, 3573, 3544, 7469, 7433, 7475, 7446, 7539, 7429,
        7478, 7461, 7470, 7476, 7311, 7345, 7297, 7303, 7308, 7303, 2486, 2462, 2477,
        2494, 2485, 2479, 2447, 2490, 2492, 9094, 9134, 9117, 9102, 9093, 9119, 9145,
        9102, 9101, 9102, 9113, 3105, 3080, 3107, 3131, 3106, 3104, 3107, 3117, 3112,
        3097, 3134, 3104, 4479, 4439, 4476, 4467, 4464, 4478, 4471, 4432, 4467, 4465,
        4473, 4438, 4475, 4467, 4478, 4477, 4469, 7360, 7369, 7387, 7419, 7373, 7366,
        7372, 7393, 7366, 7387, 7388, 7369, 7364, 7364, 7406, 7361, 7366, 7361, 7387,
        7360, 5765, 5772, 5790, 5822, 5768, 5763, 5769, 5801, 5762, 5786, 5763, 5761,
        5762, 5772, 5769, 5803, 5772, 5764, 5761, 5768, 5769, 5803, 5764, 5763, 5772,
        5761, 5761, 5780, 3064, 3033, 3060, 3046, 3041, 3027, 3060, 3068, 3065, 3056,
        3057, 3024, 3047, 3047, 3030, 3066, 3057, 3056, 7351, 7318, 7355, 7337, 7342,
        7324, 7355, 7347, 7350, 7359, 7358, 7327, 7336, 7336, 7319, 7337, 7357, 1699,
        1665, 1726, 1707, 1696, 1691, 1724, 1698, 1460, 1429, 1456, 1463, 1458, 1428,
        1462, 1469, 1468, 2682, 2643, 2680, 2656, 2681, 2683, 2680, 2678, 2675, 2650,
        2680, 2675, 2674, 5566, 5534, 5564, 5559, 5558, 5567, 5511, 5546, 5539, 5558,
        8048, 8028, 8045, 8045, 8019, 8060, 8048, 8056, 5133, 5153, 5136, 5136, 5161,
        5123, 5135, 5134, 6219, 6242, 6217, 6225, 6216, 6218, 6217, 6215, 6210, 6240,
        6215, 6223, 6218, 6211, 6210, 6258, 6223, 6219, 6211, 6229, 1709, 1682, 1701,
        1699, 1701, 1710, 1716, 1668, 1711, 1719, 1710, 1708, 1711, 1697, 1700, 1682,
        1701, 1715, 1717, 1709, 1701, 1684, 1705, 1709, 1701, 6458, 6420, 6459, 6462,
        6452, 6460, 6407, 6454, 6434, 6436, 6450, 6403, 6462, 6458, 6450, 6436, 8734,
        8761, 8710, 8734, 8707, 8762, 8733, 8704, 8711, 8722, 8735, 8735, 8743, 8730,
        8734, 8726, 5247, 5201, 5235, 5244, 5233, 5239, 5246, 5211, 5244, 5217, 5222,
        5235, 5246, 5246, 5190, 5243, 5247, 5239, 2706, 2739, 2718, 2700, 2699, 2745,
        2718, 2710, 2707, 2714, 2715, 2733, 2714, 2700, 2698, 2706, 2714, 2748, 2704,
        2698, 2705, 2699, 8934, 8941, 8949, 8940, 8942, 8941, 8931, 8934, 8900, 8939,
        8940, 8939, 8945, 8938, 8912, 8935, 8931, 8945, 8941, 8940, 135, 136, 141,
        135, 143, 160, 139, 147, 138, 136, 139, 133, 128, 183, 141, 158, 129, 1410,
        1421, 1416, 1410, 1418, 1445, 1422, 1430, 1423, 1421, 1422, 1408, 1413, 1461,
        1416, 1420, 1412, 2634, 2670, 2644, 2674, 2647, 2627, 2630, 2643, 2626, 2659,
        2632, 2640, 2633, 2635, 2632, 2630, 2627, 9897, 9867, 9910, 9901, 9891, 9901,
        9898, 9865, 9901, 9897, 9889, 9872, 9917, 9908, 9889, 340, 368, 330, 361, 344,
        333, 346, 337, 376, 329, 329, 341, 320, 369, 344, 343, 349, 341, 348, 349, 68,
        67, 94, 89, 76, 65, 65, 108, 75, 89, 72, 95, 110, 65, 72, 76, 67, 126, 93, 76,
        78, 72, 7404, 7423, 7396, 7396, 7407, 7398, 7390, 7411, 7418, 7407, 1499, 1481,
        1486, 1529, 1502, 1472, 4483, 4488, 4487, 4484, 4490, 4483, 4533, 4494, 4489,
        4497, 4517, 4489, 4491, 4502, 4490, 4495, 4487, 4488, 4485, 4483, 4514, 4495,
        4487, 4490, 4489, 4481, 3677, 3655, 3701, 3649, 3648, 3675, 3696, 3675, 3651,
        3674, 3672, 3675, 3669, 3664, 3707, 3674, 3703, 3669, 3654, 3664, 3687, 3676,
        3675, 3651, 8843, 8832, 8847, 8844, 8834, 8843, 8881, 8832, 8843, 8857, 8881,
        8847, 8845, 8858, 8839, 8856, 8839, 8858, 8855, 1393, 1402, 1397, 1398, 1400,
        1393, 1355, 1380, 1397, 1377, 1383, 1393, 5821, 5814, 5817, 5818, 5812, 5821,
        5767, 5817, 5808, 9407, 9396, 9403, 9400, 9398, 9407, 9349, 9403, 9399, 8362,
        8322, 8383, 8371, 8373, 8358, 8372, 106, 69, 80, 77, 82, 65, 96, 75, 83, 74,
        72, 75, 69, 64, 105, 75, 64, 65, 72, 4, 66, 86, 75, 73, 110, 87, 75, 74, 6778,
        6750, 6771, 2407, 2383, 2418, 2430, 2396, 2411, 2406, 2431, 2415, 849, 880,
        851, 859, 889, 836, 840, 846, 861, 12022, 11999, 12020, 12012, 12021, 12023,
        12020, 12026, 12031, 11976, 12015, 12026, 12015, 12014, 12008, 1092, 1145,
        1096, 1098, 1090, 1096, 1102, 1100, 1127, 1096, 1092, 1100, 6074, 6046, 6052,
        6038, 6067, 734, 743, 730, 734, 726, 736, 711, 722, 734, 707, 2437, 2477, 2448,
        2460, 2458, 2441, 2459, 8046, 8021, 8038, 8049, 8048, 8042, 8044, 8045, 8000,
        8044, 8039, 8038, 342, 365, 350, 329, 328, 338, 340, 341, 373, 346, 342, 350,
        4445, 4468, 4447, 4423, 4446, 4444, 4447, 4433, 4436, 4473, 4436, 11647, 11611,
        11617, 11588, 11553, 11607, 11620, 11639, 11644, 11622, 10466, 10460, 10476,
        10474, 10465, 10474, 622, 582, 629, 614, 621, 631, 599, 610, 612, 5551, 5511,
        5556, 5543, 5548, 5558, 5520, 5543, 5540, 5543, 5552, 3890, 3867, 3888, 3880,
        3889, 3891, 3888, 3902, 3899, 3850, 3885, 3891, 12245, 12285, 12246, 12249,
        12250, 12244, 12253, 12282, 12249, 12251, 12243, 12284, 12241, 12249, 12244,
        12247, 12255, 516, 525, 543, 575, 521, 514, 520, 549, 514, 543, 536, 525, 512,
        512, 554, 517, 514, 517, 543, 516, 1619, 1626, 1608, 1640, 1630, 1621, 1631,
        1663, 1620, 1612, 1621, 1623, 1620, 1626, 1631, 1661, 1626, 1618, 1623, 1630,
        1631, 1661, 1618, 1621, 1626, 1623, 1623, 1602, 4869, 4900, 4873, 4891, 4892,
        4910, 4873, 4865, 4868, 4877, 4876, 4909, 4890, 4890, 4907, 4871, 4876, 4877,
        5417, 5384, 5413, 5431, 5424, 5378, 5413, 5421, 5416, 5409, 5408, 5377, 5430,
        5430, 5385, 5431, 5411, 5813, 5783, 5800, 5821, 5814, 5773, 5802, 5812, 6791,
        6822, 6787, 6788, 6785, 6823, 6789, 6798, 6799, 10358, 10335, 10356, 10348,
        10357, 10359, 10356, 10362, 10367, 10326, 10356, 10367, 10366, 11532, 11564,
        11534, 11525, 11524, 11533, 11573, 11544, 11537, 11524, 1638, 1610, 1659, 1659,
        1605, 1642, 1638, 1646, 2281, 2245, 2292, 2292, 2253, 2279, 2283, 2282, 1129,
        1088, 1131, 1139, 1130, 1128, 1131, 1125, 1120, 1090, 1125, 1133, 1128, 1121,
        1120, 1104, 1133, 1129, 1121, 1143, 615, 600, 623, 617, 623, 612, 638, 590,
        613, 637, 612, 614, 613, 619, 622, 600, 623, 633, 639, 615, 623, 606, 611, 615,
        623, 1547, 1573, 1546, 1551, 1541, 1549, 1590, 1543, 1555, 1557, 1539, 1586,
        1551, 1547, 1539, 1557, 5404, 5435, 5380, 5404, 5377, 5432, 5407, 5378, 5381,
        5392, 5405, 5405, 5413, 5400, 5404, 5396, 1231, 1249, 1219, 1228, 1217, 1223,
        1230, 1259, 1228, 1233, 1238, 1219, 1230, 1230, 1270, 1227, 1231, 1223, 1631,
        1662, 1619, 1601, 1606, 1652, 1619, 1627, 1630, 1623, 1622, 1632, 1623, 1601,
        1607, 1631, 1623, 1649, 1629, 1607, 1628, 1606, 10930, 10902, 10924, 10890,
        10927, 10939, 10942, 10923, 10938, 10907, 10928, 10920, 10929, 10931, 10928,
        10942, 10939, 4783, 4749, 4784, 4779, 4773, 4779, 4780, 4751, 4779, 4783, 4775,
        4758, 4795, 4786, 4775, 10317, 10345, 10323, 10352, 10305, 10324, 10307, 10312,
        10337, 10320, 10320, 10316, 10329, 10344, 10305, 10318, 10308, 10316, 10309,
        10308, 6929, 6938, 6914, 6939, 6937, 6938, 6932, 6929, 6963, 6940, 6939, 6940,
        6918, 6941, 6951, 6928, 6932, 6918, 6938, 6939, 5639, 5640, 5645, 5639, 5647,
        5664, 5643, 5651, 5642, 5640, 5643, 5637, 5632, 5680, 5645, 5641, 5633, 4132,
        4139, 4142, 4132, 4140, 4099, 4136, 4144, 4137, 4139, 4136, 4134, 4131, 4116,
        4142, 4157, 4130, 4422, 4417, 4444, 4443, 4430, 4419, 4419, 4462, 4425, 4443,
        4426, 4445, 4460, 4419, 4426, 4430, 4417, 4476, 4447, 4430, 4428, 4426, 3713,
        3730, 3721, 3721, 3714, 3723, 3763, 3742, 3735, 3714, 10903, 10885, 10882,
        10933, 10898, 10892, 7800, 7795, 7804, 7807, 7793, 7800, 7758, 7797, 7794,
        7786, 7774, 7794, 7792, 7789, 7793, 7796, 7804, 7795, 7806, 7800, 7769, 7796,
        7804, 7793, 7794, 7802, 10947, 10969, 10987, 10975, 10974, 10949, 10990, 10949,
        10973, 10948, 10950, 10949, 10955, 10958, 10981, 10948, 10985, 10955, 10968,
        10958, 11001, 10946, 10949, 10973, 1644, 1639, 1640, 1643, 1637, 1644, 1622,
        1639, 1644, 1662, 1622, 1640, 1642, 1661, 1632, 1663, 1632, 1661, 1648, 3814,
        3821, 3810, 3809, 3823, 3814, 3804, 3827, 3810, 3830, 3824, 3814, 10745, 10738,
        10749, 10750, 10736, 10745, 10691, 10749, 10740, 3195, 3184, 3199, 3196, 3186,
        3195, 3137, 3199, 3187, 88, 119, 98, 127, 96, 115, 82, 121, 97, 120, 122, 121,
        119, 114, 91, 121, 114, 115, 122, 54, 98, 121, 92, 101, 121, 120
    } ;

    public String webUrl;

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public AdDownloadRecord(DownloadModel downloadModel, DownloadEventConfig eventConfig,
            DownloadController downloadController) {
        // Delegates with flags 0.
        this(downloadModel, eventConfig, downloadController, 0);
    }

    /**
     * All three arguments are dereferenced without null checks, so each must be non-null. Only the
     * DeepLink inside the model is optional; without it openUrl and webUrl stay null.
     */
    public AdDownloadRecord(DownloadModel downloadModel, DownloadEventConfig eventConfig,
            DownloadController downloadController, int flags) {
        this.adId = downloadModel.getId();
        this.extraValue = downloadModel.getExtraValue();
        this.logExtra = downloadModel.getLogExtra();
        this.packageName = downloadModel.getPackageName();
        this.extra = downloadModel.getExtra();
        this.ad = downloadModel.isAd();
        this.versionCode = downloadModel.getVersionCode();
        this.versionName = downloadModel.getVersionName();
        this.downloadUrl = downloadModel.getDownloadUrl();
        if (downloadModel.getDeepLink() != null) {
            this.openUrl = downloadModel.getDeepLink().getOpenUrl();
            this.webUrl = downloadModel.getDeepLink().getWebUrl();
        }
        this.modelType = downloadModel.getModelType();
        this.appName = downloadModel.getName();
        this.appIcon = downloadModel.getAppIcon();
        this.mimeType = downloadModel.getMimeType();
        // Event settings come only from eventConfig, and the next block of settings only from
        // downloadController.
        this.clickButtonTag = eventConfig.getClickButtonTag();
        this.refer = eventConfig.getRefer();
        this.enableV3Event = eventConfig.isEnableV3Event();
        this.backDialogEnabled = downloadController.isEnableBackDialog();
        this.linkMode = downloadController.getLinkMode();
        this.downloadMode = downloadController.getDownloadMode();
        this.complianceDialogEnabled = downloadController.enableShowComplianceDialog();
        this.autoDownloadOnCardShow = downloadController.isAutoDownloadOnCardShow();
        this.newActivityEnabled = downloadController.enableNewActivity();
        this.enableAH = downloadController.enableAH();
        this.enableAM = downloadController.enableAM();
        this.flags = flags;
        // Both timestamps share one clock reading, so getUpdateTime equals createTime until
        // setUpdateTime is called.
        this.createTime = System.currentTimeMillis();
        this.updateTime = createTime;
        // Read from the model's shouldDownloadWithPatchApply and later written to JSON under its
        // own key.
        this.shouldPatchApply = downloadModel.shouldDownloadWithPatchApply();
    }
}
