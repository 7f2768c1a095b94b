/*
 * Keeps the signed-in account as one shared instance, mirrors it from the first row of the LitePal
 * User table, and signs in against the token host. Each login entry point builds a request User
 * with a login type and passes it to dispatchLogin, which moves the work off the main thread and
 * runs performLogin. performLogin builds a JSON payload with device details from buildClientInfo,
 * encrypts it and posts it. It then copies the returned fields onto the held user, writes them to
 * the database and posts a result event. The other methods read or edit the held user, and every
 * key and text value is rebuilt at run time by decodeString from one packed table.
 */
package app.account;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.nornenix.ebook.app.bean.User;
import com.nornenix.ebook.app.ui.activity.LoginActivity;
import com.jni.crypt.project.CryptDesManager;

import app.bigdata.report.ThreadPoolManager;
import app.bigdata.report.UrlBuilder;
import app.config.AppSettings;
import app.net.ApiClient;
import app.net.util.DeviceInfo;
import app.net.util.EventDispatcher;
import app.net.util.NetworkUtils;
import app.net.util.PrefsUtil;
import app.net.util.ResourceUtil;
import app.net.util.date.DateUtils;
import app.util.ChannelUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import muguayuedu.xsapps.cn.R;

import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * 账号管理类
 */
public class AccountManager {

    /**
     * Loads the user on demand: while no user is held, each call queries the database again, so it
     * can still return null when the table is empty.
     */
    public User getUser() {
        if (user == null) {
            loadUser();
        }
        return user;
    }

    /**
     * Set once by getInstance; the constructor is also public, and any other instance it creates
     * keeps its own separate user field.
     */
    public static AccountManager instance;

    /**
     * Creates the instance lazily, checking twice, once outside and once inside the class lock, so
     * concurrent first callers build it once; construction runs loadUser, so the first call also
     * reads the database.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * Set by dispatchLogin while performLogin runs and read by tryAutoLogin, which skips its
     * attempt while a login is already running.
     */
    public boolean loginInProgress;

    /**
     * In-memory copy of the account, normally the first User row; null means signed out for
     * isLoggedIn and the getters below.
     */
    public User user;

    /**
     * Reads the stored account at once, so the shared instance starts with whatever user was last
     * saved.
     */
    public AccountManager() {
        loadUser();
    }

    /**
     * True only when a user is stored and it has either the no-ad flag or king power; a missing
     * user gives false.
     */
    public boolean hasNoAd() {
        if (user == null) {
            loadUser();
        }
        User user = this.user;
        return user != null && (user.isNoAd() || isKingPower());
    }

    /**
     * Type 0 is name-and-password login; passing true as onlyPwd makes a successful login replace
     * the held user with a new User object, and autoLogin becomes the delay argument.
     */
    public void loginWithPassword(String phone, String password, boolean autoLogin) {
        User initModel = new User();
        initModel.setName(phone);
        initModel.setPwd(password);
        initModel.setLoginType(0);
        dispatchLogin(initModel, true, autoLogin);
    }

    /**
     * Blocking network and database work, so callers go through dispatchLogin. The request type
     * picks the payload: 1 sends a phone, 2 a phone plus SMS code, 4 a name only, 3 nothing extra,
     * and any other type a name and password. Each payload also carries client info, channel,
     * source and a millisecond timestamp, and it is saved through ConfigHelper before it is
     * DES-encoded into the post data.
     */
    public final void performLogin(User loginUser, boolean onlyPwd, boolean delay) {
        String phoneKey = decodeString(145, 150, 2809);
        String nickNameKey = decodeString(150, 158, 5258);
        String nameKey = decodeString(158, 166, 9565);
        String userIdKey = decodeString(166, 172, 842);
        String savedNickNameKey = decodeString(172, 192, 525);
        // Posts a start event with no arguments before any work, so listeners can show progress
        // even when the request later fails.
        EventDispatcher.post(decodeString(192, 210, 470), new Object[0]);
        // A saved-account request (type 3) that already carries a name is upgraded to type 4, so
        // the name is sent; with an empty name it stays type 3 and no login name goes out.
        if (loginUser.getLoginType() == 3 && !TextUtils.isEmpty(loginUser.getName())) {
            loginUser.setLoginType(4);
        }
        HashMap<String, String> postData = new HashMap<>();
        int type = loginUser.getLoginType();
        String configKey = decodeString(210, 237, 7000);
        String timeKey = decodeString(237, 239, 6222);
        String sourceValue = decodeString(239, 240, 9140);
        String sourceKey = decodeString(240, 243, 773);
        String channelKey = decodeString(243, 251, 5350);
        String clientInfoKey = decodeString(251, 258, 984);
        String actionKey = decodeString(258, 264, 638);
        String dataKey = decodeString(264, 268, 2508);
        String phoneNumKey = decodeString(268, 273, 9943);
        // Both results start at failure, so a null response or a missing data object ends as a
        // failed login.
        boolean isOk = false;
        String message = null;
        // If building or encoding the payload throws, the exception is dropped and the request is
        // still posted, carrying only the action entry.
        if (type == 1) {
            postData.put(actionKey, decodeString(273, 283, 2937));
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(phoneNumKey, loginUser.getPhone());
                jsonObject.put(clientInfoKey, buildClientInfo());
                jsonObject.put(channelKey, ChannelUtils.getChannel());
                jsonObject.put(sourceKey, sourceValue);
                jsonObject.put(timeKey, "" + System.currentTimeMillis());
                ConfigHelper.put(configKey, jsonObject.toString());
                postData.put(dataKey, CryptDesManager.encodeContent(jsonObject.toString()));
            } catch (Exception ignored) {
            }
        } else if (type == 2) {
            postData.put(actionKey, decodeString(283, 295, 6435));
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(phoneNumKey, loginUser.getPhone());
                jsonObject.put(decodeString(295, 302, 6713), loginUser.getMessageCode());
                jsonObject.put(clientInfoKey, buildClientInfo());
                jsonObject.put(channelKey, ChannelUtils.getChannel());
                jsonObject.put(sourceKey, sourceValue);
                jsonObject.put(timeKey, "" + System.currentTimeMillis());
                ConfigHelper.put(configKey, jsonObject.toString());
                postData.put(dataKey, CryptDesManager.encodeContent(jsonObject.toString()));
            } catch (Exception ignored) {
            }
        } else {
            postData.put(actionKey, decodeString(302, 311, 9647));
            try {
                JSONObject jsonObject = new JSONObject();
                if (type != 3) {
                    String loginNameKey = decodeString(311, 319, 2850);
                    if (type == 4) {
                        jsonObject.put(loginNameKey, loginUser.getName());
                    } else {
                        jsonObject.put(loginNameKey, loginUser.getName());
                        jsonObject.put(decodeString(319, 327, 7992), loginUser.getPwd());
                    }
                }
                jsonObject.put(clientInfoKey, buildClientInfo());
                jsonObject.put(channelKey, ChannelUtils.getChannel());
                jsonObject.put(sourceKey, sourceValue);
                jsonObject.put(timeKey, "" + System.currentTimeMillis());
                jsonObject.put(phoneNumKey, getPlaceholder());
                ConfigHelper.put(configKey, jsonObject.toString());
                postData.put(dataKey, CryptDesManager.encodeContent(jsonObject.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The response is unwrapped through the same data key that carried the encrypted payload;
        // the status must be exactly 1, and a missing status reads as -1, which means failure.
        JSONObject result = ApiClient.post(UrlBuilder.getTokenHost(), postData);
        if (result != null && (result = result.optJSONObject(dataKey)) != null) {
            isOk = result.optInt(decodeString(327, 333, 5945), -1) == 1;
            message = result.optString(decodeString(333, 340, 1990));
        }
        // On success the held user is rebuilt from the request first and then overwritten by any
        // server fields. A failure path only sets a message and leaves the held user and the
        // database untouched.
        if (isOk) {
            String recordFlagKey = decodeString(340, 372, 5133);
            PrefsUtil.putBoolean(recordFlagKey, false);
            // no locally stored user yet: treat as a fresh account
            if (LitePal.findFirst(User.class) == null) {
                onlyPwd = true;
            }
            try {
                // When an existing user is kept (onlyPwd false and a user held), fields the server
                // omits keep their earlier values.
                if (user == null || onlyPwd) {
                    user = new User();
                }
                user.setLoginType(loginUser.getLoginType());
                user.setName(loginUser.getName());
                user.setPwd(loginUser.getPwd());
                // Each string field is copied only when its key is present. The level and flags
                // always get a value, with 0 or false as the default, so a reply without them
                // clears earlier VIP or no-ad state.
                JSONObject jsonObject = result.optJSONObject(decodeString(372, 380, 7195));
                if (jsonObject != null) {
                    if (jsonObject.has(userIdKey)) {
                        user.setUserid(jsonObject.optString(userIdKey));
                    }
                    if (jsonObject.has(nameKey)) {
                        user.setName(jsonObject.optString(nameKey));
                    }
                    if (jsonObject.has(nickNameKey)) {
                        user.setNickName(jsonObject.optString(nickNameKey));
                    }
                    if (jsonObject.has(phoneKey)) {
                        user.setPhone(jsonObject.optString(phoneKey));
                    }
                    if (jsonObject.has(decodeString(380, 385, 3725))) {
                        user.setEmail(jsonObject.optString(decodeString(385, 390, 4285)));
                    }
                    int level = jsonObject.optInt(decodeString(390, 398, 6523), 0);
                    user.setVipLevel(level);
                    String viplevelTitle = jsonObject.optString(decodeString(398, 407, 6815));
                    user.setNoAdTitle(viplevelTitle);
                    boolean noAd = jsonObject.optBoolean(decodeString(407, 413, 6980), false);
                    user.setNoAd(noAd);
                    boolean kingpower = jsonObject.optBoolean(decodeString(413, 422, 4597), false);
                    user.setKingPower(kingpower);
                    // Either entitlement turns ads off in the app settings; nothing here turns
                    // them back on when both are false.
                    if (noAd || kingpower) {
                        AppSettings.getInstance().setAdEnabled(false);
                    }
                    user.setExtInfo(jsonObject.optString(decodeString(422, 429, 755)));
                    boolean firstLogin = jsonObject.optBoolean(decodeString(429, 441, 9223));
                    // getUser returns the held user, now non-null, so a first-login flag that is
                    // already true stays true; otherwise the server value is used.
                    user.setFirstLogin(getUser() != null && getUser().isFirstLogin() ? true : firstLogin);
                    user.setBalance(jsonObject.optString(decodeString(441, 448, 9632)));
                    user.setKPTime(jsonObject.optString(decodeString(448, 454, 7115)));
                    user.setNeedChanagePwd(jsonObject.optBoolean(decodeString(454, 468, 7072)));
                }
                PrefsUtil.putBoolean(recordFlagKey, false);
                // An empty table gets a new row. Otherwise every User row is overwritten with the
                // held values, so the table keeps acting as a single-account store.
                if (LitePal.count(User.class) == 0) {
                    try {
                        user.save();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Falls back to a batch save only if the failed save left the table empty,
                        // which avoids adding a second row.
                        if (LitePal.count(User.class) == 0) {
                            List<User> statuses = new ArrayList<>();
                            statuses.add(user);
                            LitePal.saveAll(statuses);
                        }
                    }
                } else {
                    ContentValues values = new ContentValues();
                    values.put(decodeString(468, 474, 2682), user.getUserid());
                    values.put(decodeString(474, 478, 1735), user.getName());
                    values.put(decodeString(478, 481, 9798), user.getPwd());
                    values.put(decodeString(481, 487, 912), user.getAvatar());
                    values.put(decodeString(487, 492, 4229), user.getEmail());
                    values.put(decodeString(492, 500, 8581), user.getVipLevel());
                    values.put(decodeString(500, 509, 8162), user.getNoAdTitle());
                    values.put(decodeString(509, 515, 6800), user.isNoAd());
                    values.put(decodeString(515, 527, 2345), user.isFirstLogin());
                    values.put(decodeString(527, 534, 5667), user.getExtInfo());
                    values.put(decodeString(534, 541, 8514), user.getBalance());
                    values.put(decodeString(541, 549, 3897), user.getSignDate());
                    values.put(decodeString(549, 557, 3929), user.getSigndays());
                    values.put(decodeString(557, 568, 2647), user.getSignHistory());
                    values.put(decodeString(568, 577, 4140), user.isKingPower());
                    values.put(decodeString(577, 583, 8881), user.getKPTime());
                    values.put(decodeString(583, 594, 7733), user.getMessageCode());
                    values.put(decodeString(594, 603, 5094), user.getLoginType());
                    values.put(decodeString(603, 611, 2902), user.getNickName());
                    values.put(phoneNumKey, user.getPhone());
                    values.put(decodeString(611, 625, 5039), user.isNeedChanagePwd());
                    LitePal.updateAll(User.class, values);
                }
                // The nickname is stored only the first time, so later logins compare against that
                // first saved name, and any difference sets the change flag.
                if (!PrefsUtil.contains(savedNickNameKey)) {
                    PrefsUtil.putString(savedNickNameKey, user.getNickName());
                }
                if (!PrefsUtil.getString(savedNickNameKey, "").equals(user.getNickName())) {
                    PrefsUtil.putBoolean(decodeString(625, 651, 5713), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Falls back to a local resource string when the server sent no message or no response
            // came back.
            if (TextUtils.isEmpty(message)) {
                message = ResourceUtil.getString(R.string.hh);
            }
        }
        // Posted on both success and failure, after the database work, so listeners read the saved
        // user when isOk is true.
        postLoginEvent(onlyPwd, message, isOk);
    }

    /**
     * Listeners get the arguments in this order: onlyPwd, message, then the success flag;
     * reordering would break receivers that read them by index.
     */
    public static void postLoginEvent(boolean onlyPwd, String message, boolean isLogin) {
        Object[] args = {onlyPwd, message, isLogin};
        EventDispatcher.post(decodeString(0, 12, 1659), args);
    }

    /** Whether the event is the one postLoginEvent posts. */
    public static boolean isLoginEvent(EventDispatcher event) {
        // Uses the same table range and key as postLoginEvent, so both must change together or no
        // login event would be recognised.
        return decodeString(0, 12, 1659).equals(event.getType());
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Changes the password in memory and in every row whose matched column equals the given phone;
     * with no user held it does nothing, even in the database.
     */
    public void updatePassword(String phone, String pwd) {
        if (user != null) {
            user.setPwd(pwd);
            ContentValues values = new ContentValues();
            values.put(decodeString(651, 654, 182), user.getPwd());
            LitePal.updateAll(User.class, values, decodeString(654, 662, 3430), phone);
        }
    }

    /**
     * Rate-limits silent logins using three stored values: a gate flag (default on), a string of
     * login days, and a counter of attempts.
     */
    public void tryAutoLogin() {
        String separator = decodeString(662, 663, 8660);
        String dateKey = decodeString(663, 692, 8227);
        String countKey = decodeString(692, 730, 2736);
        // Skipped without touching any counters while a login is still running, so overlapping
        // calls do not use up attempts.
        if (loginInProgress) return;
        try {
            if (PrefsUtil.getBoolean(decodeString(730, 762, 2281), true)) {
                // Attempts run while the counter is 0 through 10. At 10 one more attempt raises it
                // to 11, and every later call stops here, so at most 11 silent logins are made.
                if (PrefsUtil.getInt(countKey, 0) > 10) {
                    return;
                }
                String localStr = PrefsUtil.getString(dateKey, "");
                // Each distinct day is appended once with a trailing separator, so the stored
                // string grows by one entry per day on which this runs.
                String autoDate = DateUtils.getTodayString() + separator;
                if (!localStr.contains(autoDate)) {
                    localStr = localStr + autoDate;
                    PrefsUtil.putString(dateKey, localStr);
                }
                // split treats the separator as a regular expression and drops the trailing empty
                // piece, so after three distinct days there are three entries, which meets the
                // default threshold of 3.
                String[] datasStr = localStr.split(separator);
                if (datasStr != null && datasStr.length >= PrefsUtil.getInt(decodeString(762, 800, 8553), 3)) {
                    PrefsUtil.putInt(countKey, PrefsUtil.getInt(countKey, 0) + 1);
                    // getPlaceholder returns an empty string, so this branch goes to loginSilently
                    // rather than the phone login.
                    String phone = getPlaceholder();
                    if (!TextUtils.isEmpty(phone)) {
                        loginWithPhone(phone);
                    } else {
                        loginSilently();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the caller's request as is with onlyPwd false, so a successful login updates the held
     * user instead of replacing it.
     */
    public void login(User loginUser) {
        startLogin(loginUser, false);
    }

    /**
     * Type 1 sends only the phone number; no password or code is included.
     */
    public void loginWithPhone(String phone) {
        User initModel = new User();
        initModel.setLoginType(1);
        initModel.setPhone(phone);
        startLogin(initModel, false);
    }

    /**
     * Type 2 sends the phone and SMS code; isLogout is passed through as performLogin's delay
     * argument.
     */
    public void loginWithSmsCode(String phone, String sms, boolean isLogout) {
        User initModel = new User();
        initModel.setLoginType(2);
        initModel.setPhone(phone);
        initModel.setMessageCode(sms);
        dispatchLogin(initModel, false, isLogout);
    }

    public void loginSilently() {
        loginWithSavedAccount(false);
    }

    /**
     * Type 3 carries no name, so performLogin leaves it as type 3 and sends a payload without
     * login credentials.
     */
    public void loginWithSavedAccount(boolean isLogout) {
        User initModel = new User();
        initModel.setLoginType(3);
        dispatchLogin(initModel, false, isLogout);
    }

    public final void startLogin(User loginUser, boolean autoLogin) {
        dispatchLogin(loginUser, autoLogin, false);
    }

    /**
     * A null request returns at once and posts no event. From the main thread the login runs on
     * the shared thread pool, because Android does not allow network calls there; from any other
     * thread it runs in place and blocks the caller.
     */
    public final void dispatchLogin(User loginUser, boolean onlyPwd, boolean delay) {
        if (loginUser == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadPoolManager.getInstance().execute(() -> {
                loginInProgress = true;
                performLogin(loginUser, onlyPwd, delay);
                loginInProgress = false;
            });
        } else {
            loginInProgress = true;
            performLogin(loginUser, onlyPwd, delay);
            loginInProgress = false;
        }
    }

    public void updateProfile(String userPhone, String newPhone, String pwd, String nickName) {
        updateProfileFields(userPhone, newPhone, pwd, null, nickName);
    }

    /**
     * Empty arguments leave the matching field unchanged. Rows are matched by the old phone, so a
     * phone change still finds the existing row.
     */
    public void updateProfileFields(String userPhone, String newPhone, String pwd, String email, String nickName) {
        if (user != null) {
            if (!TextUtils.isEmpty(newPhone)) {
                user.setPhone(newPhone);
            }
            if (!TextUtils.isEmpty(pwd)) {
                user.setPwd(pwd);
            }
            if (!TextUtils.isEmpty(email)) {
                user.setEmail(email);
            }
            if (!TextUtils.isEmpty(nickName)) {
                user.setNickName(nickName);
            }
            ContentValues values = new ContentValues();
            if (!TextUtils.isEmpty(newPhone)) {
                values.put(decodeString(800, 805, 930), user.getPhone());
            }
            if (!TextUtils.isEmpty(pwd)) {
                values.put(decodeString(805, 808, 3145), user.getPwd());
            }
            if (!TextUtils.isEmpty(nickName)) {
                values.put(decodeString(808, 816, 4885), user.getNickName());
            }
            LitePal.updateAll(User.class, values, decodeString(816, 824, 9161), userPhone);
        }
    }

    /**
     * Prefers the nickname and falls back to the login name; with no user held it returns an empty
     * string.
     */
    public String getDisplayName() {
        if (user != null) {
            return !TextUtils.isEmpty(user.getNickName()) ? user.getNickName() : user.getName();
        }
        return "";
    }

    /**
     * Always returns an empty string; tryAutoLogin and the default login payload both use it for
     * the phone value.
     */
    public static String getPlaceholder() {
        return "";
    }

    /**
     * Masks the nickname if there is one, otherwise the phone, so a nickname that is not a phone
     * is usually returned unchanged.
     */
    public String getSafeDisplayPhone() {
        if (user == null) {
            return "";
        }
        String nickName = user.getNickName();
        return getSafePhoneFromUser(TextUtils.isEmpty(nickName) ? user.getPhone() : nickName);
    }

    public String getSafeName() {
        return getSafePhoneFromUser(getUserNameOrFallback());
    }

    /**
     * Masks the text with a regex replacement only when NetworkUtils' pattern check matches;
     * otherwise, or if either step throws, the input comes back unchanged.
     */
    public String getSafePhoneFromUser(String text) {
        String str = text;
        try {
            if (NetworkUtils.isMatchingSecondPattern(text)) {
                str = text.replaceAll(decodeString(824, 843, 6987), decodeString(843, 851, 1036));
            }
        } catch (Exception ignored) {
        }
        return str;
    }

    public String getUserName() {
        if (isLoggedIn()) {
            return user.getName();
        }
        return "";
    }

    public String getUserId() {
        if (isLoggedIn()) {
            return user.getUserid();
        }
        return "";
    }

    /**
     * Tries name, then nickname, then phone, and finally returns the user id as it stands, which
     * can itself be empty.
     */
    public final String getUserNameOrFallback() {
        if (isLoggedIn()) {
            String str = user.getName();
            if (TextUtils.isEmpty(str)) {
                str = user.getNickName();
            }
            if (TextUtils.isEmpty(str)) {
                str = user.getPhone();
            }
            if (TextUtils.isEmpty(str)) {
                str = user.getUserid();
            }
            return str;
        }
        return "";
    }

    /**
     * Takes the first User row; an empty table sets the user to null, while an exception leaves
     * the previous value in place.
     */
    public final void loadUser() {
        try {
            user = LitePal.findFirst(User.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False when no user is held; otherwise the stored flag from the last login or load.
     */
    public boolean isKingPower() {
        if (user != null) {
            return user.isKingPower();
        }
        return false;
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    public boolean hasPhone() {
        User user = this.user;
        return user != null && !TextUtils.isEmpty(user.getPhone());
    }

    /**
     * False only with no user, or when the password is empty and a change is required. An empty
     * password without that flag still counts as valid.
     */
    public boolean hasValidPassword() {
        User user = this.user;
        return user != null && !(TextUtils.isEmpty(user.getPwd()) && this.user.isNeedChanagePwd());
    }

    /**
     * Joins labelled device, app and user values in a fixed order, each pair split by a
     * one-character separator. If any getter throws, the text built so far is returned, so the
     * result can be cut short.
     */
    public static String buildClientInfo() {
        String separator = decodeString(12, 13, 6668);
        StringBuilder localStringBuilder = new StringBuilder();
        try {
            localStringBuilder.append(decodeString(13, 30, 5188));
            localStringBuilder.append(separator);
            localStringBuilder.append(decodeString(30, 34, 8544) + (ShareHelper.isFeatureSwitchOn() ? decodeString(34, 35, 5367) : decodeString(35, 36, 1417)));
            localStringBuilder.append(separator);
            localStringBuilder.append(decodeString(36, 40, 7681) + DeviceInfo.getDeviceName());
            localStringBuilder.append(separator);
            localStringBuilder.append(decodeString(40, 48, 5775) + DeviceInfo.getAndroidId());
            localStringBuilder.append(separator);
            localStringBuilder.append(decodeString(48, 60, 6375) + DeviceInfo.getDeviceId());
            localStringBuilder.append(separator);
            localStringBuilder.append(decodeString(60, 66, 7115) + DeviceInfo.getDeviceToken());
            localStringBuilder.append(separator);
            localStringBuilder.append(decodeString(66, 73, 2654) + ChannelUtils.getChannel());
            localStringBuilder.append(separator);
            localStringBuilder.append(decodeString(73, 79, 1095) + DeviceInfo.getDeviceModel());
            localStringBuilder.append(separator);
            localStringBuilder.append(decodeString(79, 85, 4514) + DeviceInfo.getBrand());
            localStringBuilder.append(separator);
            localStringBuilder.append(decodeString(85, 93, 4642) + DeviceInfo.getOsVersion());
            localStringBuilder.append(separator);
            localStringBuilder.append(decodeString(93, 103, 9267) + DeviceInfo.getImsi());
            localStringBuilder.append(separator);
            localStringBuilder.append(decodeString(103, 111, 2592) + NetworkUtils.getNetworkOperator());
            localStringBuilder.append(separator);
            localStringBuilder.append(decodeString(111, 118, 7106) + getInstance().getUserName());
            localStringBuilder.append(separator);
            localStringBuilder.append(decodeString(118, 121, 1598) + NetworkUtils.isRooted());
            localStringBuilder.append(separator);
            localStringBuilder.append(decodeString(121, 125, 8442) + DeviceInfo.getVersionName());
            localStringBuilder.append(separator);
            localStringBuilder.append(decodeString(125, 130, 8100) + DeviceInfo.getVersionCode());
            localStringBuilder.append(separator);
            localStringBuilder.append(decodeString(130, 135, 9848) + ChannelUtils.getChannel());
            localStringBuilder.append(separator);
            localStringBuilder.append(decodeString(135, 145, 6701) + DeviceInfo.getAppId());
        } catch (Exception ignored) {
        }
        return localStringBuilder.toString();
    }

    /**
     * Only forwards the context to LoginActivity.start, which decides how the screen opens.
     */
    public static void openLoginPage(Context context) {
        LoginActivity.start(context);
    }
    /**
     * Packed source for every decoded string: each caller reads a start-to-end slice with its own
     * key, and slices sit back to back, so changing one value alters the text of whichever caller
     * covers that index.
     */
    private static short[] ENCODED_STRINGS = {
            1559, 1556, 1564, 1554, 1557, 1572, 1562, 1560, 1551, 1554, 1556, 1557, 6703, 5172, 5160, 5157,
            5168, 5153, 5154, 5163, 5174, 5161, 5241, 5157, 5162, 5152, 5174, 5163, 5165, 5152, 8467, 8453,
            8472, 8541, 5318, 1465, 7793, 7776, 7786, 7740, 5870, 5887, 5887, 5857, 5870, 5858, 5866, 5810,
            6289, 6274, 6293, 6292, 6286, 6280, 6281, 6313, 6278, 6282, 6274, 6362, 7076, 7096, 7101, 7086,
            7097, 7158, 2618, 2619, 2600, 2615, 2621, 2619, 2659, 1061, 1077, 1062, 1065, 1059, 1146, 4559,
            4557, 4550, 4551, 4558, 4511, 4692, 4679, 4688, 4705, 4685, 4678, 4679, 4639, 9296, 9307, 9298,
            9309, 9309, 9302, 9311, 9338, 9303, 9230, 2638, 2629, 2644, 2647, 2639, 2642, 2635, 2589, 7095,
            7089, 7079, 7088, 7051, 7078, 7167, 1611, 1631, 1539, 8343, 8347, 8345, 8391, 8141, 8137, 8129,
            8141, 8089, 9751, 9753, 9745, 9756, 9797, 6732, 6723, 6729, 6751, 6722, 6724, 6729, 6756, 6729,
            6672, 2729, 2705, 2710, 2711, 2716, 5316, 5347, 5353, 5345, 5316, 5355, 5351, 5359, 9480, 9518,
            9528, 9519, 9491, 9532, 9520, 9528, 799, 825, 815, 824, 771, 814, 606, 605, 594, 600,
            606, 584, 607, 594, 579, 580, 590, 582, 579, 588, 576, 584, 594, 582, 584, 596, 442, 441,
            433, 447, 440, 393, 439, 437, 418, 447, 441, 440, 393, 421, 418, 439, 420, 418, 6923, 6920,
            6919, 6924, 6941, 6933, 6920, 6919, 6920, 6928, 6935, 6934, 6941, 6919, 6932, 6935, 6943, 6929,
            6934, 6919, 6924, 6937, 6943, 6919, 6931, 6941, 6913, 6202, 6205, 9093, 883, 864, 887, 5250,
            5251, 5264, 5263, 5253, 5251, 5256, 5257, 957, 928, 940, 945, 950, 958, 951, 543,
            541, 522, 535, 529, 528, 2472, 2477, 2488, 2477, 9895, 9919, 9912, 9913, 9906, 2825, 2833,
            2838, 2839, 2844, 2837, 2838, 2846, 2832, 2839, 6478, 6480, 6468, 6464, 6476, 6471, 6470, 6479,
            6476, 6468, 6474, 6477, 6740, 6730, 6750, 6746, 6742, 6749, 6748, 9690, 9692, 9674, 9693, 9667,
            9664, 9672, 9670, 9665, 2903, 2897, 2887, 2896, 2892, 2883, 2895, 2887, 8008, 8025, 8011, 8011,
            8015, 8023, 8010, 8028, 5994, 5965, 5976, 5965, 5964, 5962, 1931, 1955, 1973, 1973, 1959, 1953,
            1955, 5214, 5213, 5202, 5196, 5193, 5193, 5202, 5199, 5186, 5186, 5190, 5202, 5214, 5189, 5192,
            5185, 5195, 5202, 5196, 5208, 5209, 5186, 5202, 5185, 5186, 5194, 5188, 5187, 5202, 5190, 5192,
            5204, 7246, 7272, 7294, 7273, 7250, 7285, 7293, 7284, 3784, 3808, 3820, 3812, 3809, 4344, 4304,
            4316, 4308, 4305, 6445, 6418, 6411, 6455, 6430, 6413, 6430, 6423, 6865, 6896, 6878, 6907,
            6859, 6902, 6891, 6899, 6906, 6925, 6967, 6922, 6955, 6917, 6944, 4542, 4508, 4507, 4498,
            4517, 4506, 4482, 4496, 4487, 694, 651, 647, 698, 669, 661, 668, 9294, 9332, 9281,
            9326, 9333, 9332, 9331, 9291, 9320, 9312, 9326, 9321, 9698, 9665, 9676, 9665, 9678, 9667,
            9669, 7040, 7067, 7071, 7074, 7078, 7086, 7150, 7109, 7109, 7108, 7139, 7112, 7105, 7118,
            7105, 7111, 7109, 7152, 7127, 7108, 2575, 2569, 2591, 2568, 2579, 2590, 1705, 1702, 1706,
            1698, 9782, 9777, 9762, 1009, 998, 1009, 996, 1009, 994, 4320, 4328, 4324, 4332,
            4329, 8691, 8684, 8693, 8649, 8672, 8691, 8672, 8681, 8076, 8077, 8099, 8070, 8118,
            8075, 8086, 8078, 8071, 6905, 6883, 6878, 6911, 6865, 6900, 2368, 2394, 2415, 2368,
            2395, 2394, 2397, 2405, 2374, 2382, 2368, 2375, 5702, 5723, 5719, 5738, 5709, 5701,
            5708, 8448, 8483, 8494, 8483, 8492, 8481, 8487, 3914, 3920, 3934, 3927, 3965, 3928,
            3917, 3932, 3882, 3888, 3902, 3895, 3901, 3896, 3872, 3882, 2596, 2622, 2608, 2617,
            2591, 2622, 2596, 2595, 2616, 2597, 2606, 4199, 4165, 4162, 4171, 4220, 4163, 4187,
            4169, 4190, 8954, 8929, 8933, 8920, 8924, 8916, 7768, 7760, 7750, 7750, 7764, 7762,
            7760, 7798, 7770, 7761, 7760, 5002, 5001, 4993, 5007, 5000, 5042, 5023, 5014, 4995,
            2872, 2879, 2869, 2877, 2840, 2871, 2875, 2867, 5089, 5066, 5066, 5067, 5100, 5063,
            5070, 5057, 5070, 5064, 5066, 5119, 5080, 5067, 5634, 5633, 5646, 5636, 5634, 5652,
            5635, 5646, 5648, 5636, 5653, 5656, 5637, 5646, 5663, 5656, 5650, 5658, 5663, 5648,
            5660, 5652, 5646, 5658, 5652, 5640, 198, 193, 210, 3336, 3335, 3339, 3331, 3398,
            3419, 3398, 3417, 8695, 8304, 8307, 8316, 8298, 8301, 8304, 8311, 8290, 8303, 8303,
            8316, 8295, 8290, 8314, 8316, 8290, 8310, 8311, 8300, 8316, 8303, 8300, 8292, 8298,
            8301, 8316, 8296, 8294, 8314, 2787, 2784, 2799, 2801, 2804, 2804, 2799, 2802, 2815,
            2815, 2811, 2799, 2787, 2808, 2805, 2812, 2806, 2799, 2801, 2789, 2788, 2815, 2799,
            2812, 2815, 2807, 2809, 2814, 2799, 2803, 2815, 2789, 2814, 2788, 2799, 2811, 2805,
            2793, 2234, 2233, 2230, 2216, 2221, 2221, 2230, 2219, 2214, 2214, 2210, 2230, 2234,
            2209, 2220, 2213, 2223, 2230, 2216, 2236, 2237, 2214, 2230, 2213, 2214, 2222, 2208,
            2215, 2230, 2210, 2220, 2224, 8506, 8505, 8502, 8488, 8508, 8509, 8486, 8502, 8507,
            8492, 8494, 8480, 8506, 8509, 8492, 8507, 8502, 8485, 8486, 8494, 8480, 8487, 8502,
            8480, 8487, 8506, 8509, 8488, 8485, 8485, 8502, 8493, 8488, 8496, 8502, 8482, 8492,
            8496, 978, 970, 973, 972, 967, 3129, 3134, 3117, 4987, 4988, 4982, 4990, 4955,
            4980, 4984, 4976, 9127, 9128, 9124, 9132, 9193, 9204, 9193, 9206, 7011, 6935, 6959,
            6960, 7032, 6966, 7010, 6935, 6959, 6960, 7038, 6966, 7011, 6935, 6959, 6960, 7032,
            6966, 7010, 1064, 1085, 1062, 1062, 1062, 1062, 1064, 1086
    };

    /**
     * Builds a string of end minus start characters by XOR-ing each table entry in the slice with
     * the key; for example, a 12-to-13 range yields one character. A range outside the table
     * throws ArrayIndexOutOfBoundsException.
     */
    private static String decodeString(int start, int end, int key) {
        char[] b = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            b[i] = (char) (ENCODED_STRINGS[start + i] ^ key);
        }
        return new String(b);
    }

}
