/*
 * Fetches an init-configuration JSON response and spreads its parts over preferences, ShareHelper,
 * ConfigLoader, ConfigManager and a LitePal table, then picks at most one popup and one config
 * list for the view. parseInitConfig is the central path: it saves a stored config, may stop early
 * on a notice, saves keyword sets, keyed values and an info-message bean, and inserts news items
 * not yet stored. Unless configOnly is set, it then chooses one of two popup configs and a config
 * list. isPopupAllowedA/B check time gates before asking the view to show a popup, and
 * notifyNewConfigList drops entries for blocked devices. Every JSON and preference key comes from
 * decodeString over the shared stringTable.
 */
package app.collect;

import android.app.Activity;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.nornenix.ebook.app.app.AppContext;
import com.nornenix.ebook.app.bean.InitConfNews;
import com.nornenix.ebook.app.bean.MyInfoMsgBean;
import com.nornenix.ebook.app.utils.GsonHelper;
import com.jni.crypt.project.CryptDesManager;

import app.config.ConfigManager;
import app.bigdata.report.UrlBuilder;
import app.account.ConfigLoader;
import app.account.ShareHelper;
import app.booklist.presenter.PopupAdHelper;
import app.net.ApiClient;
import app.net.util.DeviceInfo;
import app.net.util.EventDispatcher;
import app.net.util.PrefsUtil;
import app.core.lib.common.popup.callback.PopupAdCallback;
import app.comic.mvp.base.BasePresenter;
import app.comic.mvp.view.AppConfigView;
import app.comic.ui.ad.AdManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePal;

public class AppConfigPresenter extends BasePresenter<AppConfigView> implements PopupAdCallback {

    /**
     * Created lazily by startPopupAd and reused on later calls.
     */
    public PopupAdHelper popupAdHelper;
    /**
     * Set by showAd and read by releaseAd, so the two callback methods share one ad instance.
     */
    public AdManager adManager;

    public AppConfigPresenter(Activity activity, AppConfigView view) {
        super(activity, view);
    }

    /**
     * Runs the full parse, including popup and list selection, and reports whether a popup was
     * shown.
     */
    public boolean checkConfig() {
        return parseInitConfig(false);
    }

    /**
     * Returns true only when isPopupAllowedA or isPopupAllowedB returned true. A null response, a
     * nonzero status, an early notice or configOnly all return false. configOnly stops right after
     * the news step, so the rotation index is not advanced.
     */
    public boolean parseInitConfig(boolean configOnly) {
        JSONObject response = ApiClient.getJson(UrlBuilder.getNotifyUrl(), true);
        boolean popupShown = false;
        // The status field must be 0; a null response or any other code skips all processing.
        if (response != null && response.optInt(decodeString(0, 4, 8265)) == 0) {
            JSONObject data = response.optJSONObject(decodeString(4, 8, 9297));
            if (data != null) {
                JSONObject storedConfig = data.optJSONObject(decodeString(8, 18, 3830));
                if (storedConfig != null) {
                    String storedConfigText = storedConfig.toString();
                    // Keeps the raw JSON text of this sub-object in preferences under a table key.
                    PrefsUtil.putString(decodeString(18, 35, 1320), storedConfigText);
                }
                // The notice branch runs only when checkPushKeyId is false and a notice object
                // exists. It returns before anything else is saved, so only the stored config
                // above has been written.
                if (!CryptDesManager.checkPushKeyId(AppContext.getContext())) {
                    JSONObject notice = data.optJSONObject(decodeString(35, 43, 2511));
                    if (notice != null) {
                        ShareHelper.setStoredTextE(notice.toString());
                        if (view != null) {
                            view.showNotice();
                        }
                        return false;
                    }
                }
                // The true and false calls save two separate keyword sets, each taken from a
                // string field and an array field.
                ShareHelper.saveKeywordsFromJson(true, data.optString(decodeString(43, 56, 804)),
                        data.optJSONArray(decodeString(56, 65, 7857)));
                ShareHelper.saveKeywordsFromJson(false, data.optString(decodeString(65, 78, 8738)),
                        data.optJSONArray(decodeString(78, 87, 8029)));
                ShareHelper.setStoredIntF(data.optInt(decodeString(87, 97, 1953)));
                // Each non-null entry gives a key and a value to ConfigLoader. optString yields an
                // empty string for a missing field, so such entries are still saved.
                JSONArray keyedValues = data.optJSONArray(decodeString(97, 105, 9961));
                if (keyedValues != null && keyedValues.length() > 0) {
                    for (int i = 0; i < keyedValues.length(); i++) {
                        JSONObject entry = keyedValues.optJSONObject(i);
                        if (entry != null) {
                            ConfigLoader.saveKeyedValue(entry.optString(decodeString(105, 110, 5571)),
                                    entry.optString(decodeString(110, 112, 5867)));
                        }
                    }
                }
                JSONObject infoMsgJson = data.optJSONObject(decodeString(112, 118, 5137));
                // The same event is posted after the info bean is applied and again after new news
                // is saved, so one listener refreshes for either change.
                String infoEvent = decodeString(118, 144, 2827);
                if (infoMsgJson != null) {
                    MyInfoMsgBean myInfoMsgBean = (MyInfoMsgBean) new GsonHelper().toObj(MyInfoMsgBean.class, infoMsgJson);
                    if (myInfoMsgBean != null) {
                        int ver = myInfoMsgBean.getVer();
                        // A version that differs from the stored one raises the flag and stores
                        // the new version, so the flag is raised once per new version.
                        if (ver != ShareHelper.getStoredRank()) {
                            ShareHelper.setStoredFlag(true);
                            ShareHelper.setStoredLevelValue(ver);
                        }
                        ConfigManager.getInstance().setMyInfoMsg(myInfoMsgBean);
                        EventDispatcher.post(infoEvent);
                        EventDispatcher.post(decodeString(144, 161, 6014));
                    }
                }
                // an empty target list applies to every device
                String newsTargets = data.optString(decodeString(161, 166, 5852));
                String separator = decodeString(166, 167, 9970);
                // An empty target string allows every device. Otherwise the device id must appear
                // followed by the separator, which stops an id from matching a longer id that
                // begins with it.
                if (TextUtils.isEmpty(newsTargets) || newsTargets.contains(DeviceInfo.getDeviceId() + separator)) {
                    JSONArray newsArray = data.optJSONArray(decodeString(167, 177, 6386));
                    if (newsArray != null) {
                        List<InitConfNews> newsList = GsonHelper.formClassListToInitConfNews(newsArray);
                        if (newsList != null && newsList.size() > 0) {
                            // Indexes stored news by nid. Only key presence is used, so duplicate
                            // stored rows do not matter.
                            Map savedById = new ArrayMap<>();
                            List<InitConfNews> savedNews = LitePal.findAll(InitConfNews.class);
                            if (savedNews != null && savedNews.size() > 0) {
                                for (InitConfNews initConfNews : savedNews) {
                                    savedById.put(initConfNews.getNid(), initConfNews);
                                }
                            }
                            List newNews = new ArrayList<>();
                            for (InitConfNews initConfNews : newsList) {
                                // Only non-null items whose nid is not already stored are kept.
                                // Stored items keep their own read and delete state.
                                if (initConfNews != null && !savedById.containsKey(initConfNews.getNid())) {
                                    // A new item gets a delete value from the table and starts
                                    // unread before it is saved.
                                    initConfNews.setDelete(decodeString(177, 182, 4105));
                                    initConfNews.setRead(false);
                                    newNews.add(initConfNews);
                                }
                            }
                            if (newNews.size() > 0) {
                                LitePal.saveAll(newNews);
                                EventDispatcher.post(infoEvent);
                            }
                        }
                    }
                }
                if (configOnly) {
                    return false;
                }
                String popupTargets = data.optString(decodeString(182, 186, 7151));
                boolean popupAllowed = TextUtils.isEmpty(popupTargets) || popupTargets.contains(DeviceInfo.getDeviceId() + separator);
                String listTargets = data.optString(decodeString(186, 191, 2901));
                boolean listAllowed = TextUtils.isEmpty(listTargets) || listTargets.contains(DeviceInfo.getDeviceId() + separator);
                // A non-empty type names one of the two popup keys directly. A type matching
                // neither key shows nothing.
                String popupType = data.optString(decodeString(191, 199, 139));
                if (popupAllowed) {
                    String popupKeyA = decodeString(199, 208, 8927);
                    JSONObject popupConfigA = data.optJSONObject(popupKeyA);
                    String popupKeyB = decodeString(208, 216, 5620);
                    JSONObject popupConfigB = data.optJSONObject(popupKeyB);
                    if (!TextUtils.isEmpty(popupType)) {
                        if (popupKeyA.equals(popupType)) {
                            if (popupConfigA != null) {
                                popupShown = isPopupAllowedA(popupConfigA);
                            }
                        } else if (popupKeyB.equals(popupType) && popupConfigB != null) {
                            popupShown = isPopupAllowedB(popupConfigB);
                        }
                    } else {
                        // take turns between the available popups using a stored index
                        List<String> candidates = new ArrayList<>();
                        // Rotation builds the candidate list in A-then-B order from whichever
                        // configs exist. With both present and stored index 0, A is chosen and 1
                        // is stored; next time B is chosen and 2 is stored; then 2 is at least the
                        // size 2, so it resets to 0 and picks A. With only B present, a stored 1
                        // resets to 0 and picks B.
                        String candidateA = decodeString(216, 217, 2033);
                        if (popupConfigA != null) {
                            candidates.add(candidateA);
                        }
                        String candidateB = decodeString(217, 218, 1287);
                        if (popupConfigB != null) {
                            candidates.add(candidateB);
                        }
                        if (candidates.size() > 0) {
                            String indexKey = decodeString(218, 250, 4988);
                            int index = PrefsUtil.getInt(indexKey, 0);
                            if (index >= candidates.size()) {
                                index = 0;
                            }
                            String chosen = candidates.get(index);
                            // The index advances even if the chosen popup is then refused by its
                            // time gates.
                            PrefsUtil.putInt(indexKey, index + 1);
                            if (candidateA.equals(chosen)) {
                                if (popupConfigA != null) {
                                    popupShown = isPopupAllowedA(popupConfigA);
                                }
                            } else if (candidateB.equals(chosen) && popupConfigB != null) {
                                popupShown = isPopupAllowedB(popupConfigB);
                            }
                        }
                    }
                }
                // A list already held by ConfigManager takes precedence over the response list and
                // ignores listAllowed.
                JSONArray someArray = ConfigManager.getInstance().getSomeArray();
                if (someArray != null) {
                    notifyNewConfigList(someArray, ConfigManager.getInstance().isEnabled(), ConfigManager.getInstance().isEnabledAlt());
                } else if (listAllowed) {
                    JSONArray configList = data.optJSONArray(decodeString(250, 256, 8094));
                    if (configList != null) {
                        // A missing first flag reads as false; a missing second flag defaults to
                        // true.
                        boolean optBoolean = data.optBoolean(decodeString(256, 268, 2193));
                        boolean optBoolean2 = data.optBoolean(decodeString(268, 278, 9980), true);
                        String valueKey = decodeString(278, 288, 9015);
                        // Only when the key is present: a value differing from
                        // ShareHelper.getStoredIndexB is stored through setStoredIntE and flag K
                        // is raised.
                        if (data.has(valueKey)) {
                            int value = data.optInt(valueKey);
                            if (value != ShareHelper.getStoredIndexB()) {
                                ShareHelper.setStoredIntE(value);
                                ShareHelper.setStoredFlagK(true);
                            }
                        }
                        notifyNewConfigList(configList, optBoolean, optBoolean2);
                    }
                }
            }
        }
        return popupShown;
    }

    /**
     * Does nothing unless PopupAdHelper.shouldShow agrees. The presenter passes itself as the
     * callback, so the helper later calls showAd and releaseAd here.
     */
    public void startPopupAd() {
        if (PopupAdHelper.shouldShow()) {
            if (popupAdHelper == null) {
                popupAdHelper = new PopupAdHelper(activity, this);
            }
            popupAdHelper.showPopup(activity);
        }
    }

    @Override
    public void releaseAd() {
        // Null-safe; any exception from release is printed and swallowed.
        try {
            if (adManager != null) {
                adManager.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAd() {
        // Each call builds a new AdManager and keeps it in the field so releaseAd can reach it;
        // exceptions are printed and swallowed.
        try {
            adManager = new AdManager(activity);
            adManager.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two gates must pass before the view is asked. Hours 0 disables the first gate; otherwise
     * elapsed time must reach hours in ms, e.g. 2 gives 7,200,000. The 60L makes the product long.
     * Seconds above 0 refuse a popup whose stored last time is within that span of now; with 600
     * seconds and a last time 300,000 ms ago, 300,000 < 600,000 returns false. A last time of 0
     * counts as never shown. Math.abs also covers a clock set back.
     */
    public final boolean isPopupAllowedB(JSONObject config) {
        int hours = config.optInt(decodeString(288, 298, 10623), 0);
        if (!(hours == 0 || ShareHelper.getElapsedMillis() >= hours * 60L * 60 * 1000)) {
            return false;
        }
        int seconds = config.optInt(decodeString(298, 310, 107), 0);
        if (seconds > 0) {
            long lastTime = PrefsUtil.getLong(decodeString(310, 343, 5668), 0);
            if (lastTime != 0 && Math.abs(System.currentTimeMillis() - lastTime) < ((long) (seconds * 1000))) {
                return false;
            }
        }
        // Passes the config in the second slot. With no view attached, the gates alone decide and
        // true is returned.
        return view == null ? true : view.showPopup(null, config);
    }

    /**
     * Same gates as isPopupAllowedB but with its own keys, and it passes the config in the first
     * slot of view.showPopup.
     */
    public final boolean isPopupAllowedA(JSONObject config) {
        int hours = config.optInt(decodeString(343, 353, 862), 0);
        if (!(hours == 0 || ShareHelper.getElapsedMillis() >= hours * 60L * 60 * 1000)) {
            return false;
        }
        int seconds = config.optInt(decodeString(353, 365, 12152), 0);
        if (seconds > 0) {
            long lastTime = PrefsUtil.getLong(decodeString(365, 397, 1013), 0);
            if (lastTime != 0 && Math.abs(System.currentTimeMillis() - lastTime) < ((long) (seconds * 1000))) {
                return false;
            }
        }
        return view == null ? true : view.showPopup(config, null);
    }

    /**
     * Keeps non-null entries whose device field is empty or not blocked by
     * DeviceInfo.isDeviceBlocked. The view is called only when at least one entry survives, so an
     * all-filtered list shows nothing.
     */
    public final void notifyNewConfigList(JSONArray configArray, boolean enabled, boolean enabledAlt) {
        if (configArray != null) {
            List<JSONObject> configs = new ArrayList<>();
            for (int i = 0; i < configArray.length(); i++) {
                JSONObject config = configArray.optJSONObject(i);
                if (config != null) {
                    String optString = config.optString(decodeString(397, 400, 7705));
                    if (TextUtils.isEmpty(optString) || !DeviceInfo.isDeviceBlocked(optString)) {
                        configs.add(config);
                    }
                }
            }
            if (configs.size() > 0 && view != null) {
                view.showConfigList(configs, enabled, enabledAlt);
            }
        }
    }

    // XOR-decodes a slice of the string table
    private static String decodeString(int start, int end, int key) {
        // Builds end minus start chars, each a table value XORed with key and cut to char. start
        // must not exceed end, and end must not exceed the table length.
        char[] charArray = new char[(end - start)];
        for (int index = 0; index < end - start; index++) {
            charArray[index] = (char) (stringTable[start + index] ^ key);
        }
        return new String(charArray);
    }

    /**
     * Slices are addressed by consecutive start and end offsets, each with its own key. Changing
     * one slice's length shifts every later offset used in this class.
     */
    private static short[] stringTable = {8234, 8230, 8237, 8236, 9269, 9264, 9253, 9264, 3731, 3716, 3716, 3737, 3716, 3753,
            3733, 3737, 3736, 3728, 1403, 1400, 1399, 1389, 1402, 1402, 1383, 1402, 1399, 1387, 1383, 1382, 1390, 1399,
            1379, 1389, 1393, 2495, 2469, 2477, 2448, 2476, 2464, 2465, 2473, 860, 855, 891, 840, 845, 841, 845, 848,
            855, 891, 841, 855, 835, 7881, 7874, 7918, 7901, 7896, 7900, 7896, 7877, 7874, 8783, 8778, 8829, 8782, 8779,
            8783, 8779, 8790, 8785, 8829, 8783, 8785, 8773, 7984, 7989, 7938, 7985, 7988, 7984, 7988, 7977, 7982, 1997,
            1992, 1996, 1992, 2005, 2002, 2046, 1996, 1984, 2009, 9863, 9883, 9910, 9866, 9861, 9862, 9884, 9869, 5536,
            5551, 5548, 5558, 5543, 5778, 5790, 5244, 5224, 5198, 5244, 5218, 5238, 2905, 2894, 2893, 2905, 2894, 2904,
            2883, 2900, 2888, 2883, 2894, 2888, 2880, 2900, 2911, 2890, 2904, 2880, 2900, 2905, 2894, 2895, 2900, 2880,
            2894, 2898, 5933, 5934, 5921, 5939, 5927, 5943, 5936, 5944, 5937, 5921, 5939, 5933, 5945, 5921, 5941, 5947,
            5927, 5804, 5815, 5819, 5807, 5871, 9940, 6303, 6273, 6293, 6317, 6300, 6301, 6278, 6299, 6289, 6295, 4207,
            4200, 4197, 4218, 4204, 7071, 7044, 7048, 7068, 2853, 2878, 2866, 2854, 2919, 254, 248, 238, 212, 255, 227,
            226, 248, 8879, 8874, 8893, 8881, 8880, 8875, 8886, 8892, 8890, 5508, 5510, 5531, 5520, 5505, 5527, 5504,
            5511, 1984, 1333, 4911, 4908, 4899, 4913, 4925, 4917, 4914, 4899, 4908, 4905, 4926, 4912, 4917, 4927, 4899,
            4914, 4921, 4907, 4911, 4899, 4908, 4915, 4911, 4917, 4904, 4917, 4915, 4914, 4899, 4919, 4921, 4901, 8170,
            8177, 8174, 8179, 8173, 8185, 2277, 2302, 2273, 2300, 2274, 2294, 2254, 2290, 2301, 2302, 2274, 2292, 9864,
            9875, 9868, 9873, 9871, 9883, 9891, 9870, 9881, 9880, 9027, 9048, 9031, 9050, 9028, 9040, 9064, 9025, 9042,
            9029, 10521, 10518, 10509, 10508, 10507, 10528, 10508, 10519, 10512, 10504, 24, 3, 4, 28, 2, 5, 31, 14, 25,
            29, 10, 7, 5751, 5748, 5755, 5740, 5739, 5737, 5729, 5755, 5740, 5733, 5741, 5734, 5733, 5739, 5755, 5741,
            5737, 5733, 5731, 5729, 5755, 5741, 5738, 5744, 5729, 5750, 5734, 5733, 5736, 5755, 5743, 5729, 5757, 824,
            823, 812, 813, 810, 769, 813, 822, 817, 809, 12043, 12048, 12055, 12047, 12049, 12054, 12044, 12061, 12042,
            12046, 12057, 12052, 934, 933, 938, 957, 954, 952, 944, 938, 957, 948, 956, 951, 948, 954, 938, 929, 944,
            941, 929, 938, 956, 955, 929, 944, 935, 951, 948, 953, 938, 958, 944, 940, 7785, 7794, 7806};
}
