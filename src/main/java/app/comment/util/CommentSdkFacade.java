/*
 * Holds the SDK's global state in static fields: the enabled flag, the init flag, the credentials
 * and the host configuration. It forwards host-dependent questions to HostConfig, using built-in
 * defaults when no config is set or a value is empty. Device and user values are read from and
 * written to the key-value store from PrefsHolder. Values come from the host only after
 * setHostConfig has run. Until setCredentials is called, getAppKey, getToken and getSecret return
 * null.
 */
package app.comment.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.tr.comment.sdk.R;
import com.tr.comment.sdk.TrCommentSdk;
import com.tr.comment.sdk.bean.TrSourceType;

import org.json.JSONObject;

import app.comment.util.host.HostConfig;

public class CommentSdkFacade {

    /**
     * Set by initOnce just before ApiClient.initialize is called.
     */
    public static boolean initialized;
    public static boolean enabled;
    /**
     * Backing data for decode; each slice yields a preference key or a fallback value.
     */
    private static short[] encoded = {9871, 9868, 9859, 9865, 9871, 9881, 9870, 9882, 9885, 9887, 9881, 9859, 9864, 9885, 9883, 9859, 9879, 9881, 9861, 5800, 5803, 5796, 5800, 5823, 5808, 5796, 5801, 5822, 5802, 5806, 5822, 5800, 5807, 5796, 5807, 5812, 5808, 5822, 5813, 5796, 5808, 5822, 5794, 2508, 2511, 2496, 2506, 2508, 2522, 2509, 2521, 2526, 2524, 2522, 2496, 2507, 2526, 2520, 2496, 2516, 2522, 2502, 9836, 9839, 9824, 9836, 9851, 9844, 9824, 9837, 9850, 9838, 9834, 9850, 9836, 9835, 9824, 9835, 9840, 9844, 9850, 9841, 9824, 9844, 9850, 9830, 6862, 6879, 6857, 6862, 6885, 6875, 6858, 6867, 6705, 6678, 6674, 6657, 6678, 6657, 6739, 5832, 5835, 5828, 5832, 5855, 5840, 5828, 5833, 5854, 5834, 5838, 5854, 5832, 5839, 5828, 5839, 5844, 5840, 5854, 5845, 5828, 5840, 5854, 5826};
    /**
     * Filled only by setCredentials; getAppKey returns this field, which is separate from the
     * value of getAppId().
     */
    public static String appId;
    public static String appToken;
    public static String appSecret;
    public static HostConfig hostConfig;

    /**
     * When there is no host config or its id is empty, returns a fixed id decoded from the table.
     */
    public static String getAppId() {
        if (hostConfig != null && !TextUtils.isEmpty(hostConfig.getAppId())) {
            return hostConfig.getAppId();
        } else {
            return decode(86, 94, 6842);
        }
    }

    public static String getAppKey() {
        return appId;
    }

    /**
     * The first call generates a device id and stores it, so later calls return the same value. A
     * stored empty string counts as missing and is replaced.
     */
    public static String getDeviceId() {
        String deviceId = PrefsHolder.getStore().getString(decode(0, 19, 9948), "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Prefs.newDeviceId();
            PrefsHolder.getStore().putString(decode(0, 19, 9948), deviceId);
        }
        return deviceId;
    }

    public static String getHostAppName() {
        if (hostConfig != null && !TextUtils.isEmpty(hostConfig.getAppName())) {
            return hostConfig.getAppName();
        } else {
            return "";
        }
    }

    /**
     * The fallback is the current time in milliseconds as text, so two calls within the same
     * millisecond return the same id.
     */
    public static String getRequestId() {
        if (hostConfig != null && !TextUtils.isEmpty(hostConfig.getRequestId())) {
            return hostConfig.getRequestId();
        } else {
            return "" + System.currentTimeMillis();
        }
    }

    public static String getSecret() {
        return appSecret;
    }

    public static String getToken() {
        return appToken;
    }

    /**
     * Returns an empty string when nothing is stored under the user key.
     */
    public static String getUserId() {
        return PrefsHolder.getStore().getString(decode(101, 125, 5787), "");
    }

    /**
     * A fixed prefix followed by the user id; with no stored user the result is the prefix alone.
     */
    public static String getUserIdentifier() {
        return decode(94, 101, 6771) + getUserId();
    }

    /**
     * Either name passes through shortenName, so the result is cut to at most 15 characters.
     */
    public static String getTouristName() {
        if (hostConfig != null && !TextUtils.isEmpty(hostConfig.getNickname())) {
            return CommonUtils.shortenName(hostConfig.getNickname());
        } else {
            return CommonUtils.shortenName(CommonUtils.getStringRes(R.string.tr_sdk_tourists_txt));
        }
    }

    public static boolean isNightMode() {
        if (hostConfig != null) {
            return hostConfig.isNightMode();
        } else {
            return false;
        }
    }

    /**
     * Removes a single entry from the shared store, under its own key from the table.
     */
    public static void clearStoredUser() {
        PrefsHolder.getStore().remove(decode(19, 43, 5883));
    }

    /**
     * A host theme color of 0 counts as unset and falls back to the SDK's primary color.
     */
    public static int getThemeColor(Context context) {
        if (hostConfig != null && hostConfig.getThemeColor() != 0) {
            return hostConfig.getThemeColor();
        } else {
            return CommonUtils.getColor(context, R.color.tr_sdk_comment_colorPrimary);
        }
    }

    public static JSONObject getExtraJson() {
        if (hostConfig != null) {
            return hostConfig.getExtraJson();
        } else {
            return null;
        }
    }

    /**
     * The order of precedence is the explicit type, then the host's source type, then Novel.
     */
    public static String getSourceTypeName(TrSourceType type) {
        if (type != null) {
            return type.name();
        } else if (hostConfig != null && hostConfig.getSourceType() != null) {
            return hostConfig.getSourceType().name();
        } else {
            return TrSourceType.Novel.name();
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void setCredentials(String key, String token, String secret) {
        appId = key;
        appToken = token;
        appSecret = secret;
    }

    public static void setUserToken(String value) {
        PrefsHolder.getStore().putString(decode(62, 86, 9791), value);
    }

    /**
     * Writes a default only when the key is absent, so an existing value is never overwritten.
     */
    public static void saveDefaultUser(boolean isTourist) {
        if (!PrefsHolder.getStore().contains(decode(43, 62, 2463))) {
            if (isTourist) {
                PrefsHolder.getStore().putString(decode(43, 62, 2463), Prefs.touristDefault());
            } else {
                PrefsHolder.getStore().putString(decode(43, 62, 2463), Prefs.userDefault());
            }
        }
    }

    /**
     * The flag is set before ApiClient.initialize runs, so a failed initialization is not
     * attempted again by later calls.
     */
    public static void initOnce() {
        if (!initialized) {
            initialized = true;
            ApiClient.initialize();
        }
    }

    /**
     * A session is created only when no user id is stored; an empty stored id counts as missing.
     */
    public static void ensureSession() {
        if (TextUtils.isEmpty(getUserId())) {
            ApiClient.createSession();
        }
    }

    public static void setHostConfig(HostConfig config) {
        hostConfig = config;
    }

    /**
     * With no host config, the network is reported as available.
     */
    public static boolean checkNetwork(Context context) {
        if (hostConfig != null) {
            return hostConfig.isNetworkAvailable(context);
        } else {
            return true;
        }
    }

    public static JSONObject getHostConfigJson() {
        if (hostConfig != null) {
            return hostConfig.getConfigJson();
        } else {
            return null;
        }
    }

    public static void recordEvent(String eventName, String param) {
        if (hostConfig != null) {
            hostConfig.onEvent(eventName, param);
        }
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (hostConfig != null) {
            hostConfig.loadImage(context, url, imageView);
        }
    }

    public static void startPage(Context context, String type, String value) {
        if (hostConfig != null) {
            hostConfig.startPage(context, type, value);
        }
    }

    public static Context getHostApplication() {
        if (hostConfig != null) {
            return hostConfig.getApplication();
        } else {
            return null;
        }
    }

    public static String getHostProperty(String property) {
        if (hostConfig != null) {
            return hostConfig.getProperty(property);
        } else {
            return null;
        }
    }

    /**
     * Uses the SDK's application context, so no activity is needed.
     */
    public static void showToast(String content) {
        Toast.makeText(TrCommentSdk.getAppContext(), content, Toast.LENGTH_SHORT).show();
    }

    /**
     * The host gets first chance to show the message; a toast is shown when there is no host or
     * the host returns false.
     */
    public static void showMessage(String content) {
        if (hostConfig == null || !hostConfig.handleMessage(content)) {
            showToast(content);
        }
    }

    /**
     * Same XOR slice decoder as in the other classes, applied to this class's own table.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }
}
