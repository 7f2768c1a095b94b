/*
 * Checks a remote configuration for a newer build, decides whether and how urgently to offer it,
 * downloads and verifies the package, and reports results to up to three screen listeners. A
 * screen registers through a setter, which runs checkUpgrade; that fills the shared newVersion
 * field and then calls notifyListeners. When the user accepts, handleUpgradeClick either opens a
 * link or file or runs downloadUpgrade, whose UpgradeDownloadListener relays progress, checks the
 * MD5 and starts installation. Once newVersion is set, later checks reuse it until release clears
 * the singleton. JSON keys and fixed strings come from decodeString over XOR-ed short tables.
 */
package app.bigdata.report;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.nornenix.ebook.app.app.AppContext;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.bean.NewVersionBean;
import com.nornenix.ebook.app.utils.GsonHelper;
import com.jni.crypt.project.CryptDesManager;
import com.milalor.data.bean.ComicCollectBean;

import app.account.AccountManager;
import app.account.ShareHelper;
import app.account.task.BackgroundTask;
import app.comic.mvp.data.CollectStore;
import app.net.ApiClient;
import app.net.util.DeviceInfo;
import app.util.ChannelUtils;
import app.net.util.NetworkUtils;
import app.net.util.NotificationHelper;
import app.net.util.PrefsUtil;
import app.net.util.ResourceUtil;
import app.net.util.date.DateUtils;
import app.net.util.toast.ToastUtil;
import app.shelf.collect.ShelfManager;
import app.util.FileHashUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import muguayuedu.xsapps.cn.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 检查更新
 */
public class UpgradeManager {

    /**
     * Shared singleton, created lazily by getInstance and set back to null by release, so the next
     * getInstance builds a fresh manager with no listeners and no cached version.
     */
    public static UpgradeManager instance;

    /**
     * Counts start attempts on unfinished downloads across every call to downloadUpgrade on this
     * instance; downloadUpgrade resets it after it reaches 3.
     */
    public int retryCount; // 下载重试计数

    /**
     * One listener slot each for the main, reading and settings screens; each slot may be null,
     * and every notification path checks it before calling.
     */
    public UpgradeListener mainListener;
    public UpgradeListener readListener;
    public UpgradeListener setListener;

    /**
     * Cached result of the last successful check; a non-null value makes checkUpgrade skip all
     * work and only notify listeners.
     */
    public NewVersionBean newVersion; // 当前新版本信息

    /**
     * 获取单例实例
     */
    public static UpgradeManager getInstance() {
        // Double-checked creation: the unsynchronized test avoids locking once the instance
        // exists, and the second test inside the lock stops two threads that both saw null from
        // each creating an instance.
        if (instance == null) {
            synchronized (UpgradeManager.class) {
                if (instance == null) {
                    instance = new UpgradeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 解析远程JSON并匹配当前设备，返回合适的版本信息
     *
     * @return 匹配的版本信息，若无则返回null
     */
    public static NewVersionBean parseNewVersion() {
        // Blocking network call, so this method must run off the UI thread; checkUpgrade calls it
        // from a background task.
        JSONObject jsonObject = ApiClient.getJson(UrlBuilder.getCheckUrl(), true);
        // A missing response or any status other than 1 ends the check with no version.
        if (jsonObject == null || jsonObject.optInt(decodeString(0, 6, 7125)) != 1) {
            return null;
        }

        JSONObject targetObj = null;
        try {
            JSONObject jsonObjAll = jsonObject.optJSONObject(decodeString(6, 10, 91));
            if (jsonObjAll == null) {
                return null;
            }

            // The installed version code, manufacturer, channel and model are the values each
            // configuration entry is tested against.
            int currentVersion = DeviceInfo.getVersionCode();
            String deviceBrand = Build.MANUFACTURER;
            String currentChannel = ChannelUtils.getChannel();
            String deviceModel = DeviceInfo.getDeviceModel();

            JSONObject jsonObjConfig = jsonObjAll.optJSONObject(decodeString(10, 12, 3474));
            if (jsonObjConfig == null) {
                return null;
            }

            // Candidates are searched in three tiers: the channel array matched by exact device
            // model, then a brand array matched by manufacturer, then a single fallback object; a
            // later tier runs only when the earlier ones picked nothing.
            JSONArray jsonArrayChannel = jsonObjConfig.optJSONArray(decodeString(12, 20, 4715));

            // The separator splits an entry's device list, and the other four strings are the
            // field names read from every entry in all three tiers.
            final String devicesSeparator = decodeString(20, 21, 2461);
            final String devicesStr = decodeString(21, 22, 9868);
            final String codeStr = decodeString(22, 25, 5552);
            final String filePkgStr = decodeString(25, 34, 1560);
            final String channelStr = decodeString(34, 39, 9279);

            if (jsonArrayChannel != null && jsonArrayChannel.length() > 0) {
                // 当前渠道：配置了其他包名时按安装情况决定，否则按版本号和设备型号匹配
                for (int i = 0; i < jsonArrayChannel.length(); i++) {
                    // Non-object elements in the array are skipped instead of failing the whole
                    // parse.
                    JSONObject childObj = jsonArrayChannel.optJSONObject(i);
                    if (childObj == null) {
                        continue;
                    }
                    // 先判断是否为当前渠道
                    if (currentChannel.equals(childObj.optString(channelStr))) {
                        // 判断是否配置了其他包名
                        final String otherPackage = childObj.optString(filePkgStr);
                        if (!TextUtils.isEmpty(otherPackage)) {
                            // 未安装则选中，已安装则忽略；两种情况都结束查找
                            if (!DeviceInfo.isAppInstalled(otherPackage)) {
                                targetObj = childObj;
                            }
                            // Leaving the loop here means an installed other package stops the
                            // channel tier with no choice made, so the brand tier gets its turn.
                            break;
                        } else {
                            // 未配置其他包名
                            // 先检查版本号，当远程配置的版本号更大时，继续判断设备型号
                            if (childObj.optInt(codeStr) > currentVersion) {
                                // The device field is split into names and compared exactly and
                                // case-sensitively with the model; for instance, with the version
                                // field at 120 and an installed code of 110, the entry is picked
                                // only if the model appears in the list.
                                String[] devicesList = childObj.optString(devicesStr).split(devicesSeparator);
                                if (devicesList != null && devicesList.length > 0) {
                                    for (String devices : devicesList) {
                                        // This break only leaves the device list; the outer loop
                                        // continues, so a later entry for the same channel can
                                        // still replace the choice or end the search.
                                        if (deviceModel.equals(devices)) {
                                            targetObj = childObj;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // 当前渠道未匹配到，尝试按品牌匹配
            if (targetObj == null) {
                // Brand entries go through the same channel and package tests, but the device list
                // holds manufacturer names compared without regard to case.
                JSONArray jsonArrayBrand = jsonObjConfig.optJSONArray(decodeString(39, 45, 1033));

                if (jsonArrayBrand != null) {
                    for (int i = 0; i < jsonArrayBrand.length(); i++) {
                        JSONObject child = jsonArrayBrand.optJSONObject(i);
                        // There is no break in this loop, so when several brand entries qualify
                        // the last one wins.
                        if (child != null && currentChannel.equals(child.optString(channelStr))) {
                            // 判断是否存在其他包名
                            final String otherPackage = child.optString(filePkgStr);
                            if (!TextUtils.isEmpty(otherPackage)) {
                                // 存在包名时，检查是否安装
                                // 如果没有安装，则选中
                                if (!DeviceInfo.isAppInstalled(otherPackage)) {
                                    targetObj = child;
                                }
                            } else {
                                // 未配置其他包名时，版本更高且品牌匹配则选中
                                if (child.optInt(codeStr) > currentVersion) {
                                    String[] devicesList = child.optString(devicesStr).split(devicesSeparator);
                                    if (devicesList != null && devicesList.length > 0) {
                                        for (String devices : devicesList) {
                                            if (devices.equalsIgnoreCase(deviceBrand)) {
                                                targetObj = child;
                                                break;
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }

            // 尝试匹配渠道下的默认版本
            if (targetObj == null) {
                // The fallback object needs only a matching channel plus either an uninstalled
                // other package or a higher version code; no device test applies.
                JSONObject jsonObjFallback = jsonObjConfig.optJSONObject(decodeString(45, 48, 1609));
                if (jsonObjFallback != null && currentChannel.equals(jsonObjFallback.optString(channelStr))) {
                    final String otherPackage = jsonObjFallback.optString(filePkgStr);
                    if (!TextUtils.isEmpty(otherPackage)) {
                        // 存在包名时，检查是否安装,未安装则进行版本升级
                        if (!DeviceInfo.isAppInstalled(otherPackage)) {
                            targetObj = jsonObjFallback;
                        }
                    } else {
                        // 其他包名不存在时，版本大则升级
                        if (jsonObjFallback.optInt(codeStr) > currentVersion) {
                            targetObj = jsonObjFallback;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Parse errors in the tiers above are only logged, so a partly selected targetObj still
        // reaches this step.
        if (targetObj != null) {
            try {

                // The selected JSON is mapped onto the bean, and the same conditions are tested
                // again through the bean's getters before it is returned.
                NewVersionBean bean = (NewVersionBean) new GsonHelper<NewVersionBean>().toObj(NewVersionBean.class, targetObj);

                if (bean != null) {
                    final String otherPkg = bean.getOther_pkg();
                    // A bean naming another package wins only if that package is missing;
                    // otherwise it must carry a version code above the installed one, or null is
                    // returned.
                    if (!TextUtils.isEmpty(otherPkg)) {
                        // 存在包名时，检查是否安装
                        // 如果没有安装，则立即升级
                        if (!DeviceInfo.isAppInstalled(otherPkg)) {
                            return bean;
                        }
                    } else if (bean.getNewVersion() > DeviceInfo.getVersionCode()) {
                        return bean;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 处理应用链接：若已安装指定包名，则交由该应用打开；否则直接打开链接
     *
     * @param context 上下文
     * @param url     链接地址
     * @return 是否已处理该链接
     */
    public static boolean handleLandingLink(Context context, String url) {
        // The marker and package name below are fixed strings from the static table; a URL without
        // the marker is left to the caller and the method returns false.
        final String linkMarker = decodeString(48, 63, 3097);
        // url must not be null, since contains is called on it directly.
        if (url.contains(linkMarker)) {
            // 应用包名
            final String packageName = decodeString(63, 82, 7749);
            // With the target app installed, the link is handed to it together with a channel;
            // without it, the URL opens through NetworkUtils.
            if (DeviceInfo.isAppInstalled(packageName)) {
                String channel = null;
                try {
                    final String channelStr = decodeString(82, 85, 4036);
                    // The channel is the URL tail from the last occurrence of the channel marker;
                    // any exception while cutting it leaves channel null, and that null is what
                    // openUrlInApp receives.
                    channel = url.substring(url.lastIndexOf(channelStr),
                            url.length());
                    if (!TextUtils.isEmpty(channel)) {
                        // Removing the marker from the tail leaves the value after it; a tail of
                        // the marker followed by abc yields abc.
                        channel = channel.replace(channelStr, "");
                    }
                    // An empty value after the marker falls back to this build's own channel.
                    if (TextUtils.isEmpty(channel)) {
                        channel = ChannelUtils.getChannel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ShareHelper.openUrlInApp(context, packageName, channel);
            } else {
                NetworkUtils.openLink(context, url);
            }
            // True once the marker is found, whichever way the link was opened, so
            // handleUpgradeClick stops before downloading.
            return true;
        }
        return false;
    }

    /**
     * Posts the read position of every non-local collected book to the ranking URL; it makes a
     * network call per book, so it runs on a worker thread from handleUpgradeClick.
     */
    public static void reportCollectBooks() {
        // The outer catch covers failures while listing the shelf; the inner one keeps a failed
        // post for one book from stopping the rest.
        try {
            for (CollectBook cb : ShelfManager.listAllCollectBooks()) {
                if (!cb.isLocalBook(cb.getFileType())) { // 为非本地书籍才进行上报
                    try {
                        Map<String, String> mParams = new HashMap<>();
                        mParams.put(decodeString(85, 91, 6976), decodeString(91, 102, 9663));
                        mParams.put(decodeString(102, 108, 3246), cb.getCollectId());
                        mParams.put(decodeString(108, 117, 638), cb.getReadChapterId());
                        mParams.put(decodeString(117, 128, 9268), cb.getReadChapterName());
                        // Each request carries one fixed type field plus the book's collect id,
                        // chapter id and chapter name.
                        ApiClient.post(UrlBuilder.getRankingApiUrl(), mParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reporting for comic collects, posted to the catalog URL; unlike the book version there
     * is no outer catch, so an exception from getAllCollects or isLocalBook reaches the calling
     * Runnable.
     */
    public static void reportComicCollects() {
        for (ComicCollectBean cb : CollectStore.getAllCollects()) {
            if (!cb.isLocalBook(cb.getFileType())) { // 为非本地书籍才进行上报
                try {
                    Map<String, String> mParams = new HashMap<>();
                    mParams.put(decodeString(128, 134, 6512), decodeString(134, 145, 2499));
                    mParams.put(decodeString(145, 151, 2807), cb.getCollectId());
                    mParams.put(decodeString(151, 160, 7724), cb.getReadChapterId());
                    mParams.put(decodeString(160, 171, 1454), cb.getReadChapterName());
                    ApiClient.post(UrlBuilder.getCatalogUrl(), mParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 检查升级信息
     *
     * @param forceCheck 是否强制检查更新
     */
    public void checkUpgrade(final boolean forceCheck) {
        // A cached result short-circuits the check: listeners get onPrepare and bindBean again and
        // no network or preference work is done.
        if (newVersion != null) {
            notifyListeners();
            return;
        }
        // When checkPushKeyId fails, a locally stored JSON configuration decides the upgrade, or a
        // background fetch stores one for later; that path ends with the return below and never
        // reaches the CallbackTask.
        if (!CryptDesManager.checkPushKeyId(AppContext.getContext())) {
            String str = ShareHelper.getDefaultString();
            if (!TextUtils.isEmpty(str)) {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // 若设置了检测间隔（小时），未超过间隔则不检测
                    int hour = 60 * 60 * 1000;
                    // The stored interval is in hours; with 24 the check is skipped until more
                    // than 86,400,000 ms have elapsed, and 0 disables the wait.
                    int maxHourTime = jsonObject.optInt(decodeString(171, 186, 1812));
                    // The long cast keeps hours times 3,600,000 from overflowing int; 1000 hours
                    // would be 3.6 billion milliseconds, above the int range.
                    if (maxHourTime != 0 && ShareHelper.getElapsedMillis() <= (long) maxHourTime * hour) {
                        return;
                    }
                    // Without the entry array there is nothing to pick, so the method returns
                    // without notifying anyone.
                    JSONArray jsonArray = jsonObject.optJSONArray(decodeString(186, 194, 9500));
                    if (jsonArray == null) {
                        return;
                    }
                    // 指定渠道
                    JSONObject jsonObjChannel = null;
                    // 用于优先级2
                    JSONObject jsonObjChannelPreset = null;
                    // 用于优先级3
                    JSONObject jsonObjChannelOther = null;
                    // Entries are ranked: one whose channel field contains the current channel as
                    // a substring wins at once; otherwise the first entry whose channel equals the
                    // fixed preset value; otherwise the first other entry whose package field
                    // differs from the current channel.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        if (jsonObject1 != null) {
                            String channelStr = jsonObject1.optString(decodeString(197, 202, 2738), "");
                            if (channelStr.contains(ChannelUtils.getChannel())) {
                                jsonObjChannel = jsonObject1;
                                break;
                            } else {
                                if (decodeString(202, 209, 9279).equals(channelStr)) {
                                    if (jsonObjChannelPreset == null) {
                                        jsonObjChannelPreset = jsonObject1;
                                    }
                                } else {
                                    // Only the first qualifying entry of the lowest rank is kept,
                                    // because later ones are ignored once this is set.
                                    if (jsonObjChannelOther == null) {
                                        String fileName = jsonObject1.optString(decodeString(194, 197, 1105));
                                        if (!ChannelUtils.getChannel().equals(fileName)) {
                                            jsonObjChannelOther = jsonObject1;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Rank order is applied here: the preset entry is used before the other entry,
                    // and neither replaces a direct channel match.
                    if (jsonObjChannel == null) {
                        if (jsonObjChannelPreset == null) {
                            if (jsonObjChannelOther != null) {
                                jsonObjChannel = jsonObjChannelOther;
                            }
                        } else {
                            jsonObjChannel = jsonObjChannelPreset;
                        }
                    }

                    if (jsonObjChannel != null) {
                        // 加入强制更新
                        NewVersionBean winfo = new NewVersionBean();
                        // The bean built here is marked forced for the user; the package, MD5 and
                        // file fields come from the chosen entry and the tip text from the
                        // top-level object.
                        winfo.setIsForce(decodeString(209, 212, 3524));
                        winfo.setForce_user(true);
                        // Integer.MAX_VALUE makes any version comparison treat this bean as newer
                        // than the installed build, and it also becomes part of the download task
                        // key.
                        winfo.setNewVersion(Integer.MAX_VALUE);
                        winfo.setFilePkg(jsonObjChannel.optString(decodeString(194, 197, 1105)));
                        winfo.setMd5(jsonObjChannel.optString(decodeString(212, 215, 4949)));
                        winfo.setFile(jsonObjChannel.optString(decodeString(215, 218, 8430)));
                        // 设置tips2
                        winfo.setTips2(jsonObject.optString(decodeString(218, 226, 673)));
                        // Caching the bean here means later checkUpgrade calls return at the first
                        // test without reading the stored configuration again.
                        newVersion = winfo;
                        notifyListeners();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // No stored configuration: it is fetched on a worker thread and its sub-object
                // saved through ShareHelper; no listener is notified on this path.
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Inside this Runnable, decodeString resolves to the inner private method
                        // and its own table, so these index ranges and keys refer to that table,
                        // not the static one.
                        JSONObject jsonObject = ApiClient.getJson(UrlBuilder.getCheckUrl(), true);
                        if (jsonObject != null) {
                            int status = jsonObject.optInt(decodeString(0, 6, -17642));
                            if (status == 1) {
                                // 返回值正常，获取全部节点
                                JSONObject jsonObjAll = jsonObject.optJSONObject(decodeString(6, 10, -25742));
                                if (jsonObjAll != null) {
                                    JSONObject jsonObjConfig = jsonObjAll.optJSONObject(decodeString(10, 12, -21619));
                                    if (jsonObjConfig != null) {
                                        JSONObject jsonObjStore = jsonObjConfig.optJSONObject(decodeString(12, 20, -20867));
                                        if (jsonObjStore != null) {
                                            // Only a status of 1 with every nested object present
                                            // leads to the save; any missing level leaves stored
                                            // data untouched.
                                            ShareHelper.setStoredTextE(jsonObjStore.toString());
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Table used only by the Runnable's decodeString; each entry is XOR-ed with
                    // the key passed in to give one character.
                    private final short[] encodedStrings = {-17563, -17566, -17545, -17566, -17565, -17563, -25834, -25837, -25850, -25837, -21524, -21513, -20979, -20969, -20961, -20958, -20962, -20974, -20973, -20965};

                    // Copies the range from start to end, end excluded, XOR-ing each short with
                    // the key and narrowing to char; start 0 and end 6 give six characters.
                    private String decodeString(int start, int end, int integerToXor) {
                        char[] result = new char[end - start];
                        for (int i = 0; i < end - start; i++) {
                            result[i] = (char) (encodedStrings[start + i] ^ integerToXor);
                        }
                        return new String(result);
                    }
                });
            }
            // Ends the local-configuration branch so the network check below runs only when
            // checkPushKeyId succeeds.
            return;
        }
        // onPreExecute calls onShow, doInBackground fetches and rates the new version, and
        // onPostExecute runs notifyListeners, which sees whatever doInBackground left in
        // newVersion.
        new CallbackTask<>().execute(new BackgroundTask<Object>() {
            @Override
            public Object doInBackground() {
                // These decodeString calls use the anonymous task's own table below; the separator
                // wraps each date recorded in the shown-days preference under key.
                final String separatorDay = decodeString(0, 1, -20739);
                final String key = decodeString(1, 34, -23670);
                // 获取最新版本信息
                NewVersionBean bean = parseNewVersion();
                // 检查结果处理
                if (bean != null) {
                    if (forceCheck) { // 强制检查更新，如设置界面
                        // For a forced check, the bean keeps its own force flag and is cached at
                        // once, with no daily display limit; the persisted force flag is not
                        // written on this path.
                        bean.setForce_user(bean.isForce());
                        // 首次显示日期
                        final String keyFirstTime = decodeString(34, 58, -18630);
                        // The first time an upgrade is seen, the current time is stored and
                        // becomes day zero for the remaining-days count.
                        long lastShowDay = PrefsUtil.getLong(keyFirstTime, 0);
                        long currentDay = System.currentTimeMillis();
                        if (lastShowDay == 0) {
                            lastShowDay = currentDay;
                            // 更新首次显示时间
                            PrefsUtil.putLong(keyFirstTime, lastShowDay);
                        }
                        // Remaining days are maxdays minus whole days since first display; maxdays
                        // 7 with first display 3 days ago gives 4, and the result goes negative
                        // once the limit has passed.
                        int intervalDay = Math.abs(DateUtils.getDaysBetween(lastShowDay, currentDay));
                        bean.setXgDay_user(bean.getMaxdays() - intervalDay);
                        newVersion = bean;
                    } else {
                        // A null bean skips this block and leaves newVersion null, which
                        // notifyListeners reports only to the settings listener.
                        try {
                            // 判定更新状态和剩余天数
                            if (bean.isForce() || PrefsUtil.getBoolean(decodeString(58, 83, -16985),
                                    false)) {
                                // A bean that is forced, or a stored flag from an earlier forced
                                // state, makes the upgrade forced with zero days left.
                                applyUpgradeState(true, 0, bean);
                            } else {

                                // 首次显示日期
                                final String keyFirstTime = decodeString(34, 58, -18630);
                                long lastShowDay = PrefsUtil.getLong(keyFirstTime, 0);
                                long currentDay = System.currentTimeMillis();
                                if (lastShowDay == 0) {
                                    lastShowDay = currentDay;
                                    // 更新首次显示时间
                                    PrefsUtil.putLong(keyFirstTime, lastShowDay);
                                }
                                int intervalDay = Math.abs(DateUtils.getDaysBetween(lastShowDay, currentDay));
                                // 超过最大天数则强制更新
                                if (intervalDay >= bean.getMaxdays()) {
                                    // Reaching maxdays turns an optional upgrade into a forced
                                    // one; maxdays 7 and 7 days elapsed gives a forced state.
                                    applyUpgradeState(true, 0, bean);
                                } else {
                                    if (forceCheck) { // 强制检查
                                        applyUpgradeState(false, bean.getMaxdays() - intervalDay, bean);
                                    } else {
                                        // The preference under key holds every date the prompt has
                                        // appeared, each wrapped in the separator, so a
                                        // containment test tells whether today is already
                                        // recorded.
                                        String timeStr = PrefsUtil.getString(key, "");
                                        // 日期
                                        String timeStrCenter = separatorDay + DateUtils.getTodayString() + separatorDay;
                                        // 当日显示次数统计
                                        final String showCountKey = decodeString(83, 120, -21138) + timeStrCenter;
                                        // The count key includes today's wrapped date, so each day
                                        // starts with its own count at 0.
                                        int showCount = PrefsUtil.getInt(showCountKey, 0);
                                        // 今日首次显示时记录日期
                                        if (!timeStr.contains(timeStrCenter)) {
                                            // First display today: the prompt state is set, the
                                            // date appended and the count set to 1.
                                            applyUpgradeState(false, bean.getMaxdays() - intervalDay, bean);
                                            timeStr += timeStrCenter;
                                            PrefsUtil.putString(key, timeStr);
                                            // 当日显示次数记为1
                                            PrefsUtil.putInt(showCountKey, 1);
                                        } else {
                                            // 该日已经显示过了，未达到显示次数时再显示
                                            if (showCount < bean.getShowcounts()) {
                                                // Later displays the same day are allowed until the
                                                // count reaches showcounts; with showcounts 3 the
                                                // third display raises the count to 3 and a fourth
                                                // is refused, leaving newVersion unset.
                                                applyUpgradeState(false, bean.getMaxdays() - intervalDay, bean);
                                                // 显示次数加1
                                                PrefsUtil.putInt(showCountKey, ++showCount);
                                            }
                                        }
                                    }

                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Returns whatever the base BackgroundTask returns; the result is not used,
                // because onPostExecute reads the outcome from newVersion.
                return super.doInBackground();
            }

            @Override
            public void onPostExecute(Object aVoid) {
                super.onPostExecute(aVoid);
                // Runs after doInBackground, so listeners see the newVersion it set, or the
                // settings listener gets the no-update toast.
                notifyListeners();
            }

            @Override
            public void onPreExecute() {
                // Every registered screen gets onShow before the background check starts.
                super.onPreExecute();
                if (mainListener != null) {
                    mainListener.onShow();
                }
                if (readListener != null) {
                    readListener.onShow();
                }
                if (setListener != null) {
                    setListener.onShow();
                }
            }

            // Table used only by this task's decodeString; it is separate from the Runnable's
            // table and the static one.
            private final short[] encodedStrings = {-20776, -23591, -23590, -23595, -23591, -23614, -23611, -23587, -23595, -23585, -23590, -23603, -23592, -23605, -23602, -23601, -23595, -23586, -23613, -23609, -23601, -23595, -23611, -23612, -23610, -23597, -23595, -23602, -23605, -23597, -23595, -23615, -23601, -23597, -18583, -18582, -18587, -18583, -18574, -18571, -18579, -18587, -18577, -18582, -18563, -18584, -18565, -18562, -18561, -18587, -18578, -18573, -18569, -18561, -18587, -18575, -18561, -18589, -16908, -16905, -16904, -16908, -16913, -16920, -16912, -16904, -16910, -16905, -16928, -16907, -16922, -16925, -16926, -16904, -16927, -16920, -16907, -16924, -16926, -16904, -16916, -16926, -16898, -21187, -21186, -21199, -21187, -21210, -21215, -21191, -21199, -21189, -21186, -21207, -21188, -21201, -21206, -21205, -21199, -21215, -21216, -21205, -21206, -21201, -21193, -21199, -21187, -21210, -21215, -21191, -21199, -21203, -21215, -21189, -21216, -21190, -21199, -21211, -21205, -21193};

            // Same XOR decoding as the static helper, but over this task's table, with the range
            // end excluded.
            private String decodeString(int start, int end, int integerToXor) {
                char[] result = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    result[i] = (char) (encodedStrings[start + i] ^ integerToXor);
                }
                return new String(result);
            }
        });


    }

    /**
     * 下载升级包
     *
     * @param context 上下文
     * @param version 版本号
     * @param info    版本信息
     */
    public void downloadUpgrade(Context context, int version, NewVersionBean info) {
        // The task key joins the file URL, one fixed character and the version, so a new version
        // of the same URL gets a new task.
        String url = info.getFile();
        String taskKey = url + decodeString(226, 227, 6558) + version;
        // A fresh listener is registered on whatever task is found, so progress and completion go
        // to the context passed in this call.
        UpgradeDownloadListener listener = new UpgradeDownloadListener(context, info);
        DownloadTask task = null;
        boolean isNewTask = false;

        // 检查任务状态
        if (OkDownload.getInstance().hasTask(taskKey)) {
            // Lookup order: a task already held by OkDownload, then a saved Progress record
            // restored from DownloadManager, then a brand-new request.
            task = OkDownload.getInstance().getTask(taskKey);
            task.register(listener);
        }

        if (task == null) {
            Progress downloadInfo = DownloadManager.getInstance().get(taskKey);
            if (downloadInfo != null) {
                // Restoring from the saved record keeps the earlier file path and progress, so an
                // interrupted download can resume across process restarts.
                task = OkDownload.restore(downloadInfo);
                task.register(listener);
            }
        }

        // 如果没有任务，新建并保存
        if (task == null) {
            // New tasks are saved before starting so that a later call finds them through
            // DownloadManager.
            task = OkDownload.request(taskKey, OkGo.get(url));
            task.register(listener);
            task.save();
            isNewTask = true;
        }

        // 保护性处理
        if (task != null) {
            try {
                // Only NONE, PAUSE, ERROR and FINISH are handled; a task in any other state is
                // left running with only the new listener registered.
                switch (task.progress.status) {
                    case Progress.NONE:
                    case Progress.PAUSE:
                    case Progress.ERROR:
                        // 每处理3次，先删除已下载的文件，再重新计数
                        {
                            // Tracing the counter: calls one to three raise it to 1, 2 and 3; the
                            // fourth sees 3, deletes the partial file, resets to 0 and ends at 1.
                            if (retryCount == 3) {
                                if (!TextUtils.isEmpty(task.progress.filePath)) {
                                    File delFile = new File(task.progress.filePath);
                                    if (delFile.exists()) {
                                        delFile.delete();
                                    }
                                }
                                retryCount = 0;
                            }
                            retryCount++;
                        }
                        // 新建任务直接开始
                        if (isNewTask) {
                            // A task created in this call has no partial file, so it is simply
                            // started.
                            task.start();
                        } else {
                            // 如果文件存在，就继续
                            File target = null;
                            try {
                                if (task.progress != null && task.progress.filePath != null) {
                                    target = new File(task.progress.filePath);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // An existing partial file is resumed; if it is gone, possibly just
                            // deleted above, the download restarts from zero.
                            if (target != null && target.exists()) {
                                task.start();
                            } else {
                                // 否则重新开始
                                task.restart();
                            }
                        }
                        break;
                    // A finished task is not downloaded again if its file still exists; it goes
                    // straight to onFinish, which checks the MD5 and installs.
                    case Progress.FINISH:
                        // 完成时检查文件是否存在
                        File target = null;
                        try {
                            if (task.progress != null && task.progress.filePath != null) {
                                target = new File(task.progress.filePath);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A finished record whose file has disappeared is downloaded again.
                        if (target != null && target.exists()) {
                            // 直接安装
                            listener.onFinish(target, task.progress);
                        } else {
                            task.restart();
                        }
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 升级下载监听器
     */
    public class UpgradeDownloadListener extends DownloadListener {
        /**
         * Inner class so that callbacks can reach the outer manager's three listener slots; the
         * file URL is passed to DownloadListener as its tag.
         */
        public final Context context;
        public final String title;
        /**
         * The URL's hash code is the notification id shared by show, update and cancel.
         */
        public final int fileHash;
        /**
         * Expected MD5 captured when the listener is built; onFinish rejects the file if this is
         * empty.
         */
        private final String md5;

        public UpgradeDownloadListener(Context context, NewVersionBean info) {
            super(info.getFile());
            this.context = context;
            this.title = ResourceUtil.getString(R.string.n);
            this.fileHash = info.getFile().hashCode();
            this.md5 = info.getMd5();
        }

        @Override
        public void onStart(Progress info) {
            // Download start opens a notification keyed by fileHash with the fixed title.
            NotificationHelper.getInstance().showNotification(context, fileHash, title);
        }

        @Override
        public void onError(Progress info) {
            // Failure shows a toast and calls onFailed on each registered screen; onFinish also
            // routes here when the MD5 check fails.
            ToastUtil.show(ResourceUtil.getString(R.string.fo));
            if (mainListener != null) {
                mainListener.onFailed();
            }
            if (readListener != null) {
                readListener.onFailed();
            }
            if (setListener != null) {
                setListener.onFailed();
            }

        }

        @Override
        public void onRemove(Progress info) {
        }

        @Override
        public void onProgress(Progress info) {

            // Byte counts come from OkDownload's Progress; the total can be negative, so it is
            // clamped to 0 before reaching listeners.
            long max = info.totalSize;
            long pro = info.currentSize;

            if (max < 0) max = 0;

            if (mainListener != null) {
                mainListener.onProgress(pro, max);
            }
            if (readListener != null) {
                readListener.onProgress(pro, max);
            }
            if (setListener != null) {
                setListener.onProgress(pro, max);
            }
            // The notification takes int values, so both counts are narrowed from long here.
            int progressInt = (int) pro;
            int maxInt = (int) max;

            NotificationHelper.getInstance().updateProgress(fileHash, maxInt, progressInt);
        }

        @Override
        public void onFinish(File file, Progress info) {
            // 校验MD5确保文件完整性，不匹配则删除文件并按失败处理
            if (file == null || TextUtils.isEmpty(md5) || !md5.equals(FileHashUtils.getFileMd5(file))) {
                // A missing file, an empty expected MD5 or a mismatch all count as failure: the
                // file is deleted, the notification removed and onError called, and no install is
                // attempted.
                if (file != null && file.exists()) {
                    file.delete();
                }
                NotificationHelper.getInstance().cancelNotification(fileHash);
                onError(info);
                return;
            }
            // 显示安装界面
            DeviceInfo.installApk(context, file);
            // 取消下载提示
            NotificationHelper.getInstance().cancelNotification(fileHash);
            // Listeners get a new File built from the Progress path rather than the file argument.
            if (mainListener != null) {
                mainListener.onDownloaded(new File(info.filePath));
            }
            if (readListener != null) {
                readListener.onDownloaded(new File(info.filePath));
            }
            if (setListener != null) {
                setListener.onDownloaded(new File(info.filePath));
            }
        }
    }

    /**
     * 获取已下载的新版APK文件路径
     *
     * @return 已下载的新版本APK文件路径，若无则返回null
     */
    public String getDownloadedApkPath() {
        // Returns a path only for a finished download whose file still exists and matches the
        // expected MD5; any exception yields null.
        try {
            if (newVersion != null) {
                String fileName = newVersion.getFile();
                String md5 = newVersion.getMd5();
                // The task key is built the same way as in downloadUpgrade: file URL, one fixed
                // character, then version code.
                String taskKey = fileName + decodeString(227, 228, 7753) + newVersion.getNewVersion();

                // 检查下载任务状态
                Progress downloadInfo = DownloadManager.getInstance().get(taskKey);
                if (downloadInfo != null && downloadInfo.filePath != null &&
                        downloadInfo.status == Progress.FINISH) {
                    File file = new File(downloadInfo.filePath);
                    if (file.exists()) {
                        // 校验MD5确保文件完整性
                        if (!TextUtils.isEmpty(md5) && md5.equals(FileHashUtils.getFileMd5(file))) {
                            // An empty or mismatched MD5 deletes the file, so a later download
                            // starts from scratch.
                            return downloadInfo.filePath;
                        } else {
                            // MD5为空或不匹配，删除文件
                            file.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // 静默处理异常
        }
        // Reached when there is no cached version, no finished record, no file on disk or a failed
        // check.
        return null;
    }

    /**
     * 获取当前新版本信息
     *
     * @return 版本信息，若无则返回null
     */
    public NewVersionBean getNewVersion() {
        // May be null until a check has picked a version or after release has discarded this
        // instance.
        return newVersion;
    }

    /**
     * 释放所有监听器
     */
    public void release() {
        // Each registered screen gets onRelease; the slots themselves are not cleared, but this
        // object stops being the shared instance.
        if (mainListener != null) {
            mainListener.onRelease();
        }
        if (readListener != null) {
            readListener.onRelease();
        }
        if (setListener != null) {
            setListener.onRelease();
        }
        // Dropping the singleton discards newVersion, so the next getInstance and registration run
        // a full check again.
        instance = null;
    }

    /**
     * 清除主界面监听器
     */
    public void clearMainListener() {
        mainListener = null;
    }

    /**
     * 通知所有注册的监听器
     */
    public final void notifyListeners() {
        // Each screen gets onPrepare, then bindBean when a version exists.
        if (mainListener != null) {
            mainListener.onPrepare();
            if (newVersion != null) {
                mainListener.bindBean(newVersion);
            }
        }
        if (readListener != null) {
            readListener.onPrepare();
            if (newVersion != null) {
                readListener.bindBean(newVersion);
            }
        }
        // Only the settings screen, where the check was requested on purpose, is told by toast
        // that there is no new version.
        if (setListener != null) {
            setListener.onPrepare();
            if (newVersion != null) {
                setListener.bindBean(newVersion);
            } else {
                ToastUtil.show(R.string.o);
            }
        }
    }

    /**
     * 清除阅读界面监听器
     */
    public void clearReadListener() {
        readListener = null;
    }

    /**
     * 设置主界面升级监听器并触发检查
     *
     * @param listener 监听器
     */
    public void setMainUpgradeListener(UpgradeListener listener) {
        // The main screen triggers a non-forced check, so the per-day display limits apply.
        this.mainListener = listener;
        checkUpgrade(false);
    }

    /**
     * 设置阅读界面升级监听器并触发检查
     *
     * @param listener 监听器
     */
    public void setReadUpgradeListener(UpgradeListener listener) {
        // The reading screen also triggers a non-forced check, so the same daily limits apply.
        this.readListener = listener;
        checkUpgrade(false);
    }

    /**
     * 设置设置界面升级监听器并触发检查
     *
     * @param listener 监听器
     */
    public void setSetUpgradeListener(UpgradeListener listener) {
        // The settings screen passes true, which skips the daily display limits and reports the
        // bean's own force flag.
        this.setListener = listener;
        checkUpgrade(true);
    }

    /**
     * 清除设置界面监听器
     */
    public void clearSetListener() {
        // Only the reference is dropped; the cached version and the other screens' slots are kept.
        this.setListener = null;
    }

    /**
     * 应用升级状态设置
     *
     * @param force    是否强制升级
     * @param xgDay    剩余天数
     * @param newBean  版本信息
     */
    public final void applyUpgradeState(boolean force, int xgDay, NewVersionBean newBean) {
        // A null bean leaves the cached version and all preferences unchanged.
        if (newBean != null) {
            newBean.setForce_user(force);
            newBean.setXgDay_user(xgDay);
            // 如果是强制更新，设置sp保存强制状态
            if (force) {
                // This method only ever writes true, so once stored, later non-forced checks keep
                // treating every upgrade as forced.
                PrefsUtil.putBoolean(decodeString(228, 253, 6874), true);
            }
            // The bean is cached here; notifyListeners runs afterwards from the task's
            // onPostExecute.
            this.newVersion = newBean;
        }
    }

    /**
     * 处理升级按钮点击事件
     *
     * @param activity 当前Activity
     */
    public void handleUpgradeClick(Activity activity) {
        // Without a cached version a click does nothing.
        if (newVersion == null) {
            return;
        }
        // The landing type picks one of four actions: open the file value, treat it as an app
        // link, open it as a plain link, or download it.
        final String landingType = newVersion.getLandingtype();
        final String file = newVersion.getFile();
        // 按跳转类型分别处理
        if (decodeString(253, 261, 9421).equals(landingType)) {
            ResourceUtil.openFile(activity, file);
        } else if (decodeString(261, 271, 5915).equals(landingType)) {
            handleLandingLink(activity, file);
        } else if (decodeString(271, 277, 8264).equals(landingType)) {
            // 直接打开链接
            NetworkUtils.openLink(activity, file);
        } else {
            // 先尝试按应用链接处理，已处理则不再下载
            if (handleLandingLink(activity, file)) {
                return;
            }
            // Only reached when handleLandingLink did not take the URL; the version code passed in
            // forms part of the task key.
            downloadUpgrade(activity, newVersion.getNewVersion(), newVersion);
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Reading records are posted on a worker thread and only for a logged-in
                    // account.
                    if (AccountManager.getInstance().isLoggedIn()) {
                        reportCollectBooks(); // 上报书籍阅读记录
                        reportComicCollects(); // 上报漫画阅读记录
                    }
                }
            });
        }
    }

    /**
     * 更新检查监听器接口
     */
    public interface UpgradeListener {
        /** 监听器准备完成 */
        void onPrepare();

        /** 显示界面 */
        void onShow();

        /**
         * 下载进度更新
         *
         * @param progress 当前进度
         * @param max      最大值
         */
        void onProgress(long progress, long max);

        /**
         * 下载完成
         *
         * @param file APK文件
         */
        void onDownloaded(File file);

        /** 下载失败 */
        void onFailed();

        /** 释放资源 */
        void onRelease();

        /**
         * 绑定版本信息
         *
         * @param bean 版本信息
         */
        void bindBean(NewVersionBean bean);
    }

    /**
     * Shared table for the static decodeString; each JSON key or fixed string is one slice of it
     * decoded with its own XOR key.
     */
    private static short[] encodedStrings = {7078, 7073, 7092, 7073, 7072, 7078, 63, 58, 47, 58, 3571, 3560, 4616, 4611, 4618, 4613, 4613, 4622, 4615, 4632, 2481, 9967, 5598, 5589, 5575, 1655, 1644, 1648, 1661, 1642, 1607, 1640, 1651, 1663, 9310, 9295, 9295, 9302, 9307, 1151, 1132, 1127, 1133, 1126, 1147, 1581, 1580, 1583, 3177, 3189, 3192, 3168, 3127, 3198, 3190, 3190, 3198, 3189, 3196, 3127, 3194, 3190, 3188, 7718, 7722, 7720, 7787, 7716, 7723, 7713, 7735, 7722, 7724, 7713, 7787, 7731, 7712, 7723, 7713, 7724, 7723, 7714, 4013, 4000, 4089, 6945, 6947, 6964, 6953, 6959, 6958, 9694, 9691, 9691, 9693, 9680, 9680, 9684, 9682, 9694, 9677, 9684, 3276, 3265, 3265, 3269, 3271, 3274, 541, 534, 543, 526, 522, 539, 524, 535, 538, 9303, 9308, 9301, 9284, 9280, 9297, 9286, 9306, 9301, 9305, 9297, 6417, 6419, 6404, 6425, 6431, 6430, 2466, 2471, 2471, 2465, 2476, 2476, 2472, 2478, 2466, 2481, 2472, 2709, 2712, 2712, 2716, 2718, 2707, 7759, 7748, 7757, 7772, 7768, 7753, 7774, 7749, 7752, 1485, 1478, 1487, 1502, 1498, 1483, 1500, 1472, 1487, 1475, 1483, 1892, 1918, 1910, 1867, 1909, 1906, 1888, 1905, 1894, 1867, 1916, 1915, 1889, 1894, 1895, 9580, 9590, 9598, 9539, 9597, 9580, 9591, 9583, 1057, 1082, 1078, 2783, 2771, 2758, 2769, 2778, 9307, 9306, 9305, 9310, 9290, 9299, 9291, 3517, 3489, 3511, 4920, 4913, 4960, 8335, 8350, 8325, 721, 715, 707, 766, 725, 712, 721, 722, 6593, 7702, 6793, 6794, 6789, 6793, 6802, 6805, 6797, 6789, 6799, 6794, 6813, 6792, 6811, 6814, 6815, 6789, 6812, 6805, 6792, 6809, 6815, 6789, 6801, 6815, 6787, 9385, 9384, 9384, 9405, 9377, 9380, 9379, 9382, 5980, 6004, 6004, 6012, 6007, 6014, 5963, 6007, 6010, 5986, 8192, 8317, 8216, 8233, 8239, 8237};

    /**
     * Returns the characters from start up to end, end excluded; decodeString(6, 10, key) gives
     * four characters from entries 6 to 9.
     */
    private static String decodeString(int start, int end, int integerToXor) {
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // XOR with the key, then narrowing to char, keeps the low 16 bits, so negative shorts
            // and keys still give valid chars.
            result[i] = (char) (encodedStrings[start + i] ^ integerToXor);
        }
        return new String(result);
    }
}
