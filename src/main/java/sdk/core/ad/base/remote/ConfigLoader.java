/*
 * Fetches the remote ad configuration. start or request posts this Runnable to a thread pool. When
 * offline, run asks the listener to load stored config. When online, it marks loading and sends a
 * body built from device, app, user-segment and adapter-version data, with a ConfigCallback to
 * receive the result. The response and error tasks come back through the static bridges and
 * finishRequest, which retries at once up to three times and then posts message 1 to the
 * main-thread handler ten minutes later. The loading flag blocks overlapping fetches, disabled
 * halts the retry paths, and the static ready flag keeps the timed report to a single send.
 */
package sdk.core.ad.base.remote;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import ad.custom.init.AdapterRegistry;
import sdk.core.internal.base.AppContext2;
import sdk.core.ad.base.ConfigKeys;
import sdk.core.internal.base.SdkSettings;
import ad.report.AdEventReporter;
import mediation.sdk.core.net.NetClient;

import sdk.core.internal.device.AdIdInfo;
import sdk.core.internal.device.AdIdProvider;
import sdk.core.internal.device.SdkInfo;
import sdk.core.internal.device.DeviceIds;
import sdk.core.internal.device.DeviceInfo;
import sdk.core.internal.device.DeviceIds2;
import sdk.core.internal.device.HashUtils;
import sdk.core.internal.device.NetworkUtils;
import sdk.core.internal.device.AppIds;
import sdk.core.internal.device.BuildInfo;

import app.http.client.BodyRequest;

import com.bytedance.msdk.adapter.config.DefaultAdapterClasses;
import com.bytedance.msdk.adapter.config.ITTAdapterConfiguration;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.ThreadHelper;
import com.bytedance.msdk.adapter.util.WeakHandler;
import com.bytedance.msdk.api.UserInfoForSegment;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告配置请求与调度器。
 *
 * 职责：
 * 1) 采集必要的设备与应用信息，组装配置请求报文。
 * 2) 拉取配置，解析后交给监听者。
 * 3) 处理失败重试与日志打点，重试次数用尽后延迟再试。
 */
public class ConfigLoader implements Runnable, WeakHandler.IHandler {

    /**
     * Lazily created by getInstance using double-checked locking. volatile makes the fully built
     * loader visible to other threads.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile ConfigLoader instance;
    //监听配置加载，加载完配置后，开始初始化
    public final ConfigListener settings;

    public final Context context;

    /**
     * Static latch that the result tasks read and then set. Once it is true, later finished
     * requests skip the timed report.
     */
    public static volatile boolean ready;

    /**
     * Set on the first online run, so the delayed start report (message 2) is posted only once.
     */
    public static volatile boolean delayedReportSent;
    /**
     * Counts immediate retries in onRequestFinished. It is set back to 0 by message 1, by
     * resetRetryCount, and when an expired disabled window is cleared.
     */
    public final AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * True from the moment run begins a request until a result path clears it. Both start and
     * request refuse to post while it is set.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Set by the response task after an accepted config. While it is true, onRequestFinished and
     * message 1 stop retrying. isRequestAllowed clears it once the stored time has passed.
     */
    public final AtomicBoolean disabled = new AtomicBoolean(false);

    /**
     * Runs on the main looper with this loader as the message handler. Message 1 triggers a
     * re-request and message 2 sends the start report.
     */
    public final WeakHandler handler;

    /**
     * The listener argument only counts on the first call. Later calls return the existing loader
     * and ignore it.
     */
    public static ConfigLoader getInstance(ConfigListener settings) {
        if (instance == null) {
            synchronized (ConfigLoader.class) {
                if (instance == null) {
                    instance = new ConfigLoader(settings);
                }
            }
        }
        return instance;
    }

    public ConfigLoader(ConfigListener settings) {
        // When null is passed, AppContext2.getInstance() is used as the listener.
        this.settings = (settings != null) ? settings : AppContext2.getInstance();
        this.context = AppContext2.getContext();
        this.handler = new WeakHandler(Looper.getMainLooper(), this);
    }

    /**
     * Runs the request JSON through DeviceIds.encode and returns its text. If encode gives null,
     * this returns null, and that null becomes the request body.
     */
    private String encode(JSONObject json) {
        JSONObject encoded = DeviceIds.encode(json);
        return encoded != null ? encoded.toString() : null;
    }

    /**
     * Static bridges like this let the callback tasks in this package reach private helpers and
     * fields.
     */
    public static Map lowerCaseKeysOf(ConfigLoader loader, Map map) {
        return loader.lowerCaseKeys(map);
    }

    /**
     * 将 Map 的键统一转为小写；空 map/null 返回 null
     */
    private Map<String, String> lowerCaseKeys(Map<String, String> src) {
        // Returns null instead of an empty map, so callers must check for null. Null or empty keys
        // are dropped. Keys that differ only in case collapse into one, and the value iterated
        // last wins: {"K-A":"1","k-a":"2"} yields a single "k-a" entry.
        if (src == null || src.size() == 0) {
            return null;
        }
        HashMap<String, String> dst = new HashMap<>();
        for (String key : src.keySet()) {
            if (!TextUtils.isEmpty(key)) {
                dst.put(key.toLowerCase(), src.get(key));
            }
        }
        return dst;
    }

    public static AtomicBoolean loadingOf(ConfigLoader loader) {
        return loader.loading;
    }

    public static void handleConfigOf(ConfigLoader loader, JSONObject json) {
        loader.handleConfig(json);
    }

    public static boolean setReady(boolean ready) {
        ConfigLoader.ready = ready;
        return ready;
    }

    public static WeakHandler handlerOf(ConfigLoader loader) {
        return loader.handler;
    }

    /**
     * 从配置响应里读取调试开关。
     */
    private void handleConfig(JSONObject json) {
        // Reads one boolean from the raw response and, when it is true, turns on Logger debug
        // mode. Nothing else in the response is read here.
        if (json == null) {
            return;
        }
        try {
            if (json.optBoolean(decrypt(0, 18, 835))) {
                Logger.openDebugMode();
            }
        } catch (Throwable ignored) {
            // 调试开关解析失败不影响主链路。
        }
    }

    /**
     * 构造请求并发起配置拉取。
     *
     * @param testMode 交给回调，随打点一起上报。
     */
    private void requestConfig(boolean testMode) {
        // One-element arrays that ConfigCallback and the result tasks write the outcome into.
        // startMs lets those tasks compute the elapsed time for the report.
        final int[] statusCode = new int[1];
        final int[] success = new int[1];
        long startMs = System.currentTimeMillis();

        BodyRequest apiClient =
                NetClient.getInstance()
                        .getHttpClient()
                        .newBodyRequest();

        apiClient.setConfigUrl(ConfigKeys.getConfigUrl());

        String appId = SdkSettings.getInstance().getAppKey();
        // These two headers are only added when an app key is set. Their names and the fixed value
        // come from the encoded table.
        if (!TextUtils.isEmpty(appId)) {
            apiClient.addHeader(decrypt(18, 26, 6606), appId);
            apiClient.addHeader(decrypt(26, 35, 6269), decrypt(35, 36, 9431));
        }

        String token = lib.base.common.info.SdkHeader.value;
        // This header is added whatever SdkHeader.value holds, including null or empty.
        apiClient.addHeader(decrypt(36, 46, 9093), token);
        // The body is built on the pool thread. enqueue returns before the result, which arrives
        // later through ConfigCallback.
        apiClient.setStringBody(encode(buildRequestBody()));
        apiClient.enqueue(new ConfigCallback(this, statusCode, success, startMs, testMode));
    }

    public static ConfigListener listenerOf(ConfigLoader loader) {
        return loader.settings;
    }

    public static AtomicBoolean disabledOf(ConfigLoader loader) {
        return loader.disabled;
    }

    public static void finishRequest(ConfigLoader loader) throws Throwable {
        loader.onRequestFinished();
    }

    public static boolean isReady() {
        return ready;
    }

    /**
     * 当前时间超过存储的时间点才允许请求；若处于禁用状态且已到期，则解除禁用并重置重试次数。
     */
    private boolean isRequestAllowed() {
        // The stored time defaults to 0, so a request is allowed when nothing is stored. For
        // example, if the stored time is 5000 ms ahead, this returns false. Once it has passed, an
        // active disabled flag is cleared and retries are reset to 0.
        long allowedAfter = RemoteConfigManager.getPrefs().getLong(decrypt(46, 61, 8067), 0L);
        boolean isDisabled = disabled.get();
        if (isDisabled && System.currentTimeMillis() > allowedAfter) {
            Logger.i(decrypt(61, 78, 4156), decrypt(78, 100, 4989));
            disabled.set(false);
            resetRetryCount();
        }
        // Reads the clock a second time, and the answer depends on that second read.
        return System.currentTimeMillis() > allowedAfter;
    }

    /**
     * Builds a fresh list of nine network names from the encoded table on every call.
     */
    public static List<String> getAdnNames() {
        List<String> list = new ArrayList<>();
        list.add(decrypt(100, 106, 4));
        list.add(decrypt(106, 109, 4307));
        list.add(decrypt(109, 114, 7774));
        list.add(decrypt(114, 119, 5299));
        list.add(decrypt(119, 124, 8765));
        list.add(decrypt(124, 130, 8045));
        list.add(decrypt(130, 139, 764));
        list.add(decrypt(139, 141, 9559));
        list.add(decrypt(141, 147, 4836));
        return list;
    }

    /**
     * 汇总各广告网络适配器的 SDK 版本。
     */
    private JSONObject getAdapterVersions() {
        // Each name is mapped to an adapter class name through DefaultAdapterClasses and looked up
        // in the registry. Networks with no registered adapter are left out, so the result can be
        // empty but is never null.
        JSONObject versions = new JSONObject();
        Map<String, ITTAdapterConfiguration> configurations = AdapterRegistry.getAdapters();
        List<String> adnNames = getAdnNames();
        if (configurations != null && adnNames != null) {
            for (String adnName : adnNames) {
                ITTAdapterConfiguration configuration = configurations.get(DefaultAdapterClasses.getClassNameByAdnName(adnName));
                if (configuration != null) {
                    try {
                        versions.put(adnName, configuration.getNetworkSdkVersion());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return versions;
    }

    /**
     * 请求未成功时的收尾：清除标记、重置加载状态，并按次数重试或延迟重试。
     */
    private void onRequestFinished() throws Throwable {
        // Removes one stored preference key and clears loading before deciding whether to retry.
        // The request call below would refuse to post if loading were still set.
        String flag = decrypt(507, 523, 1793);

        RemoteConfigManager.getPrefs().remove(flag);
        loading.set(false);

        // Checked before the retry branch, so a disabled loader neither retries at once nor keeps
        // a pending delayed retry.
        if (disabled.get()) {
            handler.removeMessages(1);
            return;
        }

        // With retryCount at 0, 1 and 2, it goes to 1, 2 and 3 and calls request each time. At 3
        // it falls through to the ten-minute delay. request still applies its own checks, so a
        // retry can be dropped.
        if (retryCount.get() < 3) {
            retryCount.incrementAndGet();
            request();
            return;
        }
        // Removing pending messages first keeps at most one message 1 queued. 10 * 60 * 1000 is
        // 600000 ms.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 10 * 60 * 1000L);
        Logger.i(decrypt(523, 540, 8816), decrypt(540, 578, 5732));
    }

    /**
     * 启动入口：如果未加载中则投递到线程池执行一次拉取。
     */
    public void start() {
        // Unlike request, this checks only loading and not the stored time window. Any throwable
        // is logged, not rethrown.
        String tag = decrypt(578, 595, 3454);
        try {
            if (loading.get()) {
                Logger.i(tag, decrypt(595, 619, 3819));
                return;
            }
            ThreadHelper.runOnThreadPool(this);
        } catch (Throwable t) {
            Logger.d(tag, decrypt(619, 644, 8848), t);
        }
    }

    /**
     * 组装用户分组信息（用户 id、渠道、年龄、性别等）及 SDK 版本。
     *
     * @return 用户信息 JSONObject，放入配置请求报文。
     */
    public JSONObject getUserInfo() {
        // Uses the primary segment object when it is present, and otherwise the alternative one.
        // If both are null, the text fields are empty and age is 0. SDK version and SDK_INT are
        // added in every case. A JSON error is printed and the partly filled object is returned.
        JSONObject header = new JSONObject();
        GMConfigUserInfoForSegment userInfo = SdkSettings.getInstance().getUserSegment();
        String key_sdk_int = decrypt(644, 666, 4147);
        String key_sdk_version = decrypt(666, 675, 5178);
        String key_uservalue = decrypt(675, 691, 9554);
        String key_gender = decrypt(691, 697, 285);
        String key_age = decrypt(697, 700, 9236);
        String key_subchannel = decrypt(700, 711, 368);
        String key_channel = decrypt(711, 718, 9941);
        String key_user_id = decrypt(718, 725, 8120);
        int default_age = 0;
        String empty = "";
        if (userInfo != null) {


            try {
                header.put(key_user_id, userInfo != null ? userInfo.getUserId() : empty);
                header.put(key_channel, userInfo != null ? userInfo.getChannel() : empty);
                header.put(key_subchannel, userInfo != null ? userInfo.getSubChannel() : empty);
                header.put(key_age, userInfo != null ? userInfo.getAge() : default_age);
                header.put(key_gender, userInfo != null ? userInfo.getGender() : empty);
                header.put(key_uservalue, userInfo != null ? userInfo.getUserValueGroup() : empty);
                header.put(key_sdk_version, SdkSettings.getInstance().getSdkVersion());
                header.put(key_sdk_int, Build.VERSION.SDK_INT);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return header;
        }
        UserInfoForSegment userInfoForSegment = SdkSettings.getInstance().getUserSegmentAlt();
        try {
            header.put(key_user_id, userInfoForSegment != null ? userInfoForSegment.getUserId() : empty);
            header.put(key_channel, userInfoForSegment != null ? userInfoForSegment.getChannel() : empty);
            header.put(key_subchannel, userInfoForSegment != null ? userInfoForSegment.getSubChannel() : empty);
            header.put(key_age, userInfoForSegment != null ? userInfoForSegment.getAge() : default_age);
            header.put(key_gender, userInfoForSegment != null ? userInfoForSegment.getGender() : empty);
            header.put(key_uservalue, userInfoForSegment != null ? userInfoForSegment.getUserValueGroup() : empty);
            header.put(key_sdk_version, SdkSettings.getInstance().getSdkVersion());
            header.put(key_sdk_int, Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return header;
    }

    /**
     * 汇总配置请求所需的设备与应用信息，组装为 JSON。
     */
    private JSONObject buildRequestBody() {
        // Collects the current time, a fixed string, the request id, device ids, a nested device
        // object, user info, optional custom infos, optional identity, optional ad id data and
        // adapter versions. Any exception stops the filling, and the partial body is still
        // returned.
        JSONObject body = new JSONObject();
        try {
            String timestamp = decrypt(147, 149, 1952);
            body.put(timestamp, System.currentTimeMillis());
            String api_version = decrypt(149, 166, 7803);
            String k_v = decrypt(166, 173, 2529);
            body.put(api_version, k_v);
            String authVerify = decrypt(173, 179, 556);
            body.put(authVerify, SdkSettings.getInstance().getRequestId());
            String didKey = decrypt(179, 191, 943);
            body.put(didKey, DeviceIds.getDeviceId());
            String uuidKey = decrypt(191, 202, 1878);
            body.put(uuidKey, DeviceIds.getUuid());
            JSONObject deviceJson = new JSONObject();
            String imeiKey = decrypt(202, 212, 1445);
            deviceJson.put(imeiKey, DeviceIds2.getImei(context));
            String androidKey = decrypt(212, 216, 6076);
            deviceJson.put(androidKey, DeviceIds2.getAndroidId(context));
            String androidMd5Key = decrypt(216, 224, 1946);
            deviceJson.put(androidMd5Key, HashUtils.hash(DeviceIds2.getAndroidId(context)));
            String appIdKey = decrypt(224, 228, 4029);
            deviceJson.put(appIdKey, AppIds.getId());
            String versionKey = decrypt(228, 232, 9020);
            deviceJson.put(versionKey, SdkInfo.getInstance().getVersion());
            String oaidKey = decrypt(232, 242, 4430);
            deviceJson.put(oaidKey, DeviceIds2.getOaid(context));
            String channelKey = decrypt(242, 255, 5165);
            deviceJson.put(channelKey, SdkSettings.getInstance().getChannel());
            String netTypeKey = decrypt(255, 264, 8566);
            deviceJson.put(netTypeKey, NetworkUtils.getNetworkState(context));

            String k_2 = decrypt(264, 266, 9762);

            deviceJson.put(k_2, 1);
            String k_1 = decrypt(266, 276, 223);
            deviceJson.put(k_1, String.valueOf(Build.VERSION.RELEASE));
            String k_a = decrypt(276, 282, 4138);
            deviceJson.put(k_a, Build.MANUFACTURER);
            String k_b = decrypt(282, 294, 2088);
            deviceJson.put(k_b, Build.MODEL);
            String k_c = decrypt(294, 297, 8141);

            String v_1 = decrypt(297, 300, 6131);
            deviceJson.put(k_c, BuildInfo.getBuildType());
            deviceJson.put(v_1, BuildInfo.getBuildVersion());
            String k_d = decrypt(300, 309, 5834);
            deviceJson.put(k_d, TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
            String k_e = decrypt(309, 311, 4670);
            deviceJson.put(k_e, DeviceInfo.getIpAddress());
            String k_f = decrypt(311, 326, 9837);
            deviceJson.put(k_f, DeviceInfo.getLanguageTag());
            String k_g = decrypt(326, 337, 6457);
            deviceJson.put(k_g, DeviceInfo.getTotalStorage() + "");
            String k_h = decrypt(337, 349, 10095);
            deviceJson.put(k_h, BuildInfo.getBuildBrand());

            // On API 17 and above, it reads the Settings.Global value whose name is this same
            // decoded key. Older versions store an empty string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                String k_i = decrypt(349, 360, 9401);
                deviceJson.put(k_i, Settings.Global.getString(context.getContentResolver(), k_i));
            } else {
                deviceJson.put(decrypt(349, 360, 9401), "");
            }
            deviceJson.put(decrypt(360, 362, 1711), "");

            // Wall clock minus elapsedRealtime, divided by 1000.0, gives boot time in seconds. For
            // example, now 10,000,000 ms and elapsed 4,000,000 ms give 6000.0, which is then
            // formatted with a pattern from the table.
            deviceJson.put(decrypt(362, 366, 3), "" + new Formatter().format(decrypt(366, 370, 9757), ((System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000.0)).toString());
            deviceJson.put(decrypt(370, 381, 8682), "");


            String k_p_appid = decrypt(381, 393, 1132);
            deviceJson.put(k_p_appid, SdkSettings.getInstance().getAppId());
            String k_r = decrypt(393, 402, 8618);
            deviceJson.put(k_r, DeviceInfo.readSizeInBytes() + "");
            String k_s = decrypt(402, 413, 6529);
            deviceJson.put(k_s, Build.MODEL);
            String k_t = decrypt(413, 421, 718);
            deviceJson.put(k_t, Locale.getDefault().getLanguage());
            String k_dev = decrypt(421, 427, 8687);
            body.put(k_dev, deviceJson);
            String k_u = decrypt(427, 442, 5754);
            body.put(k_u, getUserInfo());

            // The custom key is added only when buildCustomInfos returns an object.
            JSONObject customInfo = buildCustomInfos();
            if (customInfo != null) {
                String k_customize = decrypt(442, 470, 9774);
                body.put(k_customize, customInfo);
            }

            // Identity is sent only when SdkSettings does not report the config as disabled.
            if (!SdkSettings.getInstance().isConfigDisabled()) {
                String k_w = decrypt(470, 474, 8750);
                body.put(k_w, AppContext2.getInstance().getIdentity());
            }
            // Both ad id fields are sent together, and only when the provider returns info.
            AdIdInfo id_info = AdIdProvider.getAdIdInfo(context);
            if (id_info != null) {
                String k_x = decrypt(474, 482, 9574);
                body.put(k_x, id_info.id);
                String k_y = decrypt(482, 491, 6461);
                body.put(k_y, id_info.isLimited);
            }

            String k_z = decrypt(491, 507, 6683);

            JSONObject adapterVersions = getAdapterVersions();
            body.put(k_z, adapterVersions);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * 用户分组中的自定义参数，原样放入请求报文。
     */
    private JSONObject buildCustomInfos() {
        // The primary segment takes precedence. When it exists, the alternative segment is never
        // consulted, even if the primary has no custom map. An empty map gives an empty object. A
        // null map or a failed put gives null, and the caller then omits the key.
        JSONObject jsonObject = new JSONObject();
        GMConfigUserInfoForSegment userInfo = SdkSettings.getInstance().getUserSegment();
        if (userInfo != null) {
            Map<String, String> customInfos = userInfo.getCustomInfos();
            if (customInfos != null) {
                try {
                    for (String key : customInfos.keySet()) {
                        jsonObject.put(key, customInfos.get(key));
                    }
                    return jsonObject;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
        UserInfoForSegment userInfoForSegment = SdkSettings.getInstance().getUserSegmentAlt();
        if (userInfoForSegment != null) {
            Map<String, String> customInfos = userInfoForSegment.getCustomInfos();
            if (customInfos != null) {
                try {
                    for (String key : customInfos.keySet()) {
                        jsonObject.put(key, customInfos.get(key));
                    }
                    return jsonObject;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 在允许请求且未加载中时，投递到线程池执行一次拉取。
     */
    public void request() {
        // The time window is checked before loading, and each refusal is logged under its own
        // message.
        String tag = decrypt(725, 742, 5085);
        // 预先读取一次，结果不使用
        DeviceIds2.getOaid(context);
        try {
            if (!isRequestAllowed()) {
                Logger.i(tag, decrypt(742, 767, 6739));
                return;
            }
            if (loading.get()) {
                Logger.i(tag, decrypt(767, 791, 7769));
                return;
            }
            ThreadHelper.runOnThreadPool(this);
        } catch (Throwable t) {
            Logger.d(tag, decrypt(791, 816, 2102), t);
        }
    }

    /**
     * Returns this so a call can be chained with request.
     */
    public ConfigLoader resetRetryCount() {
        retryCount.set(0);
        return this;
    }

    @Override
    public void handleMsg(Message message) {
        // Message 1 resets retries to 0 and calls request unless disabled. Message 2 expects a
        // Boolean in obj for the start report. Other codes are ignored.
        int what = message.what;
        if (what != 1) {
            if (what == 2) {
                AdEventReporter.sendStartEvent(((Boolean) message.obj).booleanValue());
            }
        } else {
            retryCount.set(0);
            try {
                if (disabled.get()) {
                    return;
                }
                request();
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void run() {
        // Offline, the listener loads stored config and loading is left untouched. Online, loading
        // is set before the request is built, so concurrent start or request calls are refused.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            try {
                settings.loadConfigFromPrefs(false);
            } catch (Throwable ignored) {
            }
        } else {
            loading.set(true);
            boolean testMode = AppContext2.getInstance().isTestMode();
            // 首次拉取时延迟 3 秒发送一次打点
            if (!delayedReportSent) {
                delayedReportSent = true;
                Message message = Message.obtain();
                message.what = 2;
                message.obj = testMode;
                handler.sendMessageDelayed(message, 3000L);
            }
            requestConfig(testMode);
        }
    }

    /**
     * Same XOR rebuild as in the other tasks, over this file's own table and the same index
     * limits.
     */
    private static String decrypt(int start, int end, int key) {
        char[] out = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            out[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(out);
    }

    private static short[] encodedStrings = {817, 806, 814, 812, 823, 806, 796, 815, 812, 804, 796, 806, 813, 802, 801, 815, 806,
            807, 6550, 6627, 6554, 6586, 6627, 6539, 6560, 6584, 6149, 6224, 6152, 6158, 6168, 6224, 6157, 6157, 6168,
            9446, 9168, 9206, 9184, 9207, 9128, 9156, 9186, 9184, 9195, 9201, 8174, 8162, 8187, 8156, 8166, 8187, 8179,
            8170, 8177, 8166, 8156, 8183, 8170, 8174, 8166, 4207, 4184, 4183, 4207, 4185, 4168, 4168, 4181, 4178, 4187,
            4175, 4212, 4185, 4176, 4172, 4185, 4174, 4878, 4888, 4873, 4873, 4884, 4883, 4890, 4957, 27758, 18469,
            -25414, 29794, -5007, 17136, 30812, 16556, -25078, -26486, 32575, 4947, 4947, 4947, 116, 101, 106, 99, 104,
            97, 4276, 4279, 4263, 7743, 7738, 7731, 7729, 7740, 5318, 5341, 5338, 5319, 5322, 8799, 8796, 8788, 8793,
            8776, 7966, 7940, 7946, 7936, 7938, 7951, 657, 661, 658, 648, 665, 667, 654, 669, 656, 9532, 9508, 4751,
            4744, 4737, 4754, 4749, 4746, 2004, 2003, 7702, 7710, 7711, 7698, 7706, 7716, 7688, 7711, 7696, 7716, 7693,
            7710, 7689, 7688, 7698, 7700, 7701, 2514, 2511, 2515, 2511, 2515, 2511, 2515, 589, 604, 604, 627, 581, 584,
            991, 974, 972, 964, 974, 968, 970, 1008, 961, 974, 962, 970, 1847, 1830, 1830, 1801, 1824, 1843, 1828, 1829,
            1855, 1849, 1848, 1476, 1483, 1473, 1495, 1482, 1484, 1473, 1530, 1484, 1473, 6101, 6097, 6105, 6101, 2035,
            2039, 2047, 2035, 1989, 2039, 2046, 1967, 4050, 4060, 4052, 4057, 9051, 9053, 9045, 9048, 4399, 4414, 4414,
            4386, 4385, 4393, 4369, 4394, 4391, 4394, 5213, 5208, 5199, 5185, 5188, 5214, 5189, 5192, 5215, 5234, 5193,
            5188, 5193, 8469, 8473, 8472, 8472, 8489, 8450, 8463, 8454, 8467, 9805, 9809, 176, 172, 128, 169, 186, 173,
            172, 182, 176, 177, 4188, 4175, 4164, 4174, 4165, 4184, 2124, 2125, 2142, 2113, 2123, 2125, 2167, 2117,
            2119, 2124, 2125, 2116, 8096, 8110, 8110, 6046, 6045, 6032, 5822, 5795, 5799, 5807, 5781, 5808, 5797, 5796,
            5807, 4695, 4686, 9729, 9730, 9742, 9740, 9729, 9736, 9778, 9729, 9740, 9731, 9738, 9752, 9740, 9738, 9736,
            6477, 6486, 6477, 6488, 6485, 6502, 6474, 6473, 6488, 6490, 6492, 9996, 9998, 10013, 10013, 9990, 9994,
            10013, 10032, 9985, 9998, 9986, 9994, 9437, 9436, 9423, 9424, 9434, 9436, 9446, 9431, 9432, 9428, 9436,
            1759, 1741, 97, 108, 108, 119, 9784, 9779, 9771, 9851, 8590, 8591, 8604, 8579, 8585, 8591, 8629, 8585, 8579,
            8606, 8595, 1039, 1027, 1049, 1026, 1048, 1054, 1045, 1075, 1039, 1027, 1032, 1033, 8670, 8645, 8670, 8651,
            8646, 8693, 8647, 8655, 8647, 6629, 6628, 6647, 6632, 6626, 6628, 6622, 6645, 6648, 6641, 6628, 674, 687,
            672, 681, 699, 687, 681, 683, 8587, 8586, 8601, 8582, 8588, 8586, 5661, 5640, 5653, 5647, 5642, 5651, 5652,
            5661, 5669, 5642, 5659, 5640, 5659, 5655, 5641, 9819, 9821, 9803, 9820, 9841, 9802, 9803, 9800, 9799, 9792,
            9803, 9802, 9841, 9801, 9820, 9793, 9819, 9822, 9799, 9792, 9801, 9841, 9822, 9807, 9820, 9807, 9795, 9821,
            8779, 8794, 8783, 8777, 9482, 9479, 9490, 9487, 9490, 9491, 9474, 9475, 6481, 6482, 6483, 6490, 6484, 6473,
            6472, 6489, 6488, 6778, 6783, 6773, 6724, 6765, 6782, 6761, 6760, 6770, 6772, 6773, 6724, 6775, 6770, 6760,
            6767, 1906, 1892, 1907, 1911, 1892, 1907, 1886, 1893, 1896, 1906, 1909, 1886, 1897, 1902, 1906, 1909, 8739,
            8724, 8731, 8739, 8725, 8708, 8708, 8729, 8734, 8727, 8707, 8760, 8725, 8732, 8704, 8725, 8706, 5655, 5633,
            5648, 5648, 5645, 5642, 5635, 5700, -30807, -25167, 32069, 29460, -25631, -26205, 5719, 32069, 19029,
            -31856, -32528, 29586, -31856, 5726, 5714, 5716, 5716, 5716, 5716, 5716, 32143, 28598, 17002, 18409, 29699,
            -25048, 5706, 5706, 5706, 5706, 3373, 3354, 3349, 3373, 3355, 3338, 3338, 3351, 3344, 3353, 3341, 3382,
            3355, 3346, 3342, 3355, 3340, 3736, 3726, 3743, 3743, 3714, 3717, 3724, 3787, 25992, 22979, 23627, -32362,
            -3609, 27403, -26133, 24422, 26058, 23866, -31844, -31460, 25257, 3781, 3781, 3781, 8956, 8959, 8945, 8948,
            8880, 8931, 8948, 8955, 8880, 8931, 8949, 8932, 8932, 8953, 8958, 8951, 8931, 8880, 8949, 8930, 8930, 8959,
            8930, 8874, 8880, 4178, 4189, 4183, 4161, 4188, 4186, 4183, 4204, 4188, 4160, 4204, 4165, 4182, 4161, 4160,
            4186, 4188, 4189, 4204, 4186, 4189, 4167, 5203, 5204, 5203, 5198, 5221, 5198, 5203, 5207, 5215, 9511, 9505,
            9527, 9504, 9485, 9508, 9523, 9534, 9511, 9527, 9485, 9525, 9504, 9533, 9511, 9506, 378, 376, 371, 377, 376,
            367, 9333, 9331, 9329, 259, 261, 274, 303, 275, 280, 273, 286, 286, 277, 284, 9910, 9917, 9908, 9915, 9915,
            9904, 9913, 8141, 8139, 8157, 8138, 8167, 8145, 8156, 5006, 5049, 5046, 5006, 5048, 5033, 5033, 5044, 5043,
            5050, 5038, 5013, 5048, 5041, 5037, 5048, 5039, 6688, 6710, 6695, 6695, 6714, 6717, 6708, 6771, 25920,
            16651, 32121, -27244, 32076, -6817, 32691, -29357, 19422, 29042, 18818, -26844, -28252, 30225, 6781, 6781,
            6781, 7722, 7740, 7725, 7725, 7728, 7735, 7742, 7801, 30010, 18801, 19705, -28380, -7851, 31673, -30375,
            20436, 30072, 19848, -27858, -27218, 29211, 7799, 7799, 7799, 2138, 2137, 2135, 2130, 2070, 2117, 2130,
            2141, 2070, 2117, 2131, 2114, 2114, 2143, 2136, 2129, 2117, 2070, 2131, 2116, 2116, 2137, 2116, 2060, 2070};
}
