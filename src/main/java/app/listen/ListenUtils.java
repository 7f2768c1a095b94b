/*
 * Builds listen-related URLs from the store configuration and opens playback while recording
 * listen history. Four config getters each scan ConfigManager's store configs for one decoded type
 * and return that entry's field, or "" when none matches. The URL builders join one of those bases
 * with decoded fixed fragments, a group number derived from the numeric id, and the caller's
 * parts. openPlay stores the detail in ConfigHelper, starts PlayWebViewActivity with a data URL
 * from buildDataUrl, then calls saveHistory, which inserts or refreshes a LitePal row on a pool
 * thread and posts an event. Every fixed text is a slice of the shared encodedStrings table,
 * decoded by decodeString.
 */
package app.listen;

import android.content.ContentValues;
import android.content.Context;

import com.nornenix.ebook.app.bean.SameTjHistory;
import com.nornenix.ebook.app.bean.StoreConfigBean;
import com.nornenix.ebook.app.utils.GsonHelper;
import com.alretia.listen.bean.ListenDetail;
import com.alretia.videoplayer.ui.PlayWebViewActivity;

import app.config.ConfigManager;
import app.bigdata.report.ThreadPoolManager;
import app.account.ConfigHelper;
import app.net.util.EventDispatcher;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.litepal.LitePal;

public class ListenUtils {

    /**
     * Shared table behind every decoded text here: each call reads a half-open slice [start, end)
     * and XORs it with its own key. The call ranges sit end to end, so inserting or removing a
     * value shifts every later slice.
     */
    private static short[] encodedStrings = {7068, 7041, 7046, 7055, 7067, 7040, 7069, 4227, 4254, 4249, 4240, 4228, 4255, 4226, 5303, 5290, 5293, 5284, 5296, 5291, 5302, 9353, 9364, 9363, 9370, 9358, 9365, 9352, 1396, 1305, 1332, 1332, 1328, 1309, 1330, 1335, 1342, 1320, 1396, 1299, 1327, 1334, 1335, 1396, 427, 5776, 5846, 5834, 5843, 5842, 1074, 1119, 1138, 1138, 1142, 1115, 1140, 1137, 1144, 1134, 1074, 1109, 1129, 1136, 1137, 1074, 5310, 3964, 3898, 3901, 3893, 3900, 3965, 3899, 3879, 3902, 3903, 3453, 3344, 3389, 3389, 3385, 3348, 3387, 3390, 3383, 3361, 3453, 3354, 3366, 3391, 3390, 3453, 6433, 9682, 9620, 9619, 9625, 9624, 9605, 9683, 9621, 9609, 9616, 9617, 5459, 5471, 5470, 5446, 5461, 5442, 5444, 5386, 5407, 5407, 2159, 2100, 2095, 2096, 2159, 3957, 1794, 1860, 1880, 1857, 1856, 9870, 9859, 9866, 9887, 9946, 9927, 9946, 9925, 9946, 9883, 9876, 9886, 9946, 9865, 9907, 9886, 9946, 9927, 9946, 9925, 2709, 2690, 2694, 2691, 2739, 2702, 2698, 2690, 8079, 8088, 8091, 8079, 8088, 8078, 8085, 8066, 8078, 8092, 8080, 8088, 8066, 8073, 8087, 8066, 8085, 8084, 8078, 8073, 8082, 8079, 8068, 8066, 8086, 8088, 8068, 4387, 4384, 4399, 4388, 4405, 4413, 4384, 4399, 4403, 4415, 4413, 4413, 4405, 4414, 4404, 4399, 4412, 4409, 4387, 4388, 4405, 4414, 4405, 4388, 4401, 4409, 4412, 4399, 4411, 4405, 4393, 2229, 2216, 2223, 2214, 2226, 2217, 2228};

    /**
     * Returns at once; the lookup and write run on the ThreadPoolManager pool, so a caller cannot
     * assume the row exists when this method returns.
     */
    public static void saveHistory(final String type, final ListenDetail listenDetail) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // One decoded condition serves both the lookup and the update, each given type
                // then id, so both branches address the same rows.
                String decodeString = decodeString(126, 146, 9978);
                try {
                    if (((SameTjHistory) LitePal.where(decodeString, type, listenDetail.getId()).findFirst(SameTjHistory.class)) == null) {
                        SameTjHistory sameTjHistory = new SameTjHistory();
                        sameTjHistory.setType(type);
                        sameTjHistory.setsId(listenDetail.getId());
                        sameTjHistory.setImg(listenDetail.getImg());
                        sameTjHistory.setName(listenDetail.getName());
                        sameTjHistory.setDesc(listenDetail.getDesc());
                        // Besides the separate display fields, the full detail is kept as Gson
                        // JSON.
                        sameTjHistory.setData(new Gson().toJson(listenDetail));
                        sameTjHistory.setReadTime(System.currentTimeMillis());
                        sameTjHistory.save();
                    } else {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(decodeString(146, 154, 2791), Long.valueOf(System.currentTimeMillis()));
                        // updateAll refreshes only the time column, on every row matching type and
                        // id, not just the first one found.
                        LitePal.updateAll(SameTjHistory.class, contentValues, decodeString, type, listenDetail.getId());
                    }
                    // Reached only after the insert or update succeeds; an exception skips the
                    // event and is only printed.
                    EventDispatcher.post(decodeString(154, 181, 8157));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The first entry in list order whose type equals the decoded key wins, so later duplicates
     * are ignored; a null list or no match yields "".
     */
    public static String getParseConfig() {
        List<StoreConfigBean> storeConfigs = ConfigManager.getInstance().getStoreConfigs();
        if (storeConfigs != null) {
            for (StoreConfigBean storeConfigBean : storeConfigs) {
                if (decodeString(0, 7, 7144).equals(storeConfigBean.getType())) {
                    return storeConfigBean.getParse_yu();
                }
            }
        }
        return "";
    }

    /**
     * Same scan as getParseConfig under another decoded type, returning getPlay_page.
     */
    public static String getPlayPageConfig() {
        List<StoreConfigBean> storeConfigs = ConfigManager.getInstance().getStoreConfigs();
        if (storeConfigs != null) {
            for (StoreConfigBean storeConfigBean : storeConfigs) {
                if (decodeString(7, 14, 4343).equals(storeConfigBean.getType())) {
                    return storeConfigBean.getPlay_page();
                }
            }
        }
        return "";
    }

    /**
     * Same scan under a third decoded type, returning getData_yu; the page, data and parse URL
     * builders use it as their base.
     */
    public static String getDataConfig() {
        List<StoreConfigBean> storeConfigs = ConfigManager.getInstance().getStoreConfigs();
        if (storeConfigs != null) {
            for (StoreConfigBean storeConfigBean : storeConfigs) {
                if (decodeString(14, 21, 5315).equals(storeConfigBean.getType())) {
                    return storeConfigBean.getData_yu();
                }
            }
        }
        return "";
    }

    /**
     * Same scan under a fourth decoded type, returning getDir_yu; only buildDirUrl uses it.
     */
    public static String getDirConfig() {
        List<StoreConfigBean> storeConfigs = ConfigManager.getInstance().getStoreConfigs();
        if (storeConfigs != null) {
            for (StoreConfigBean storeConfigBean : storeConfigs) {
                if (decodeString(21, 28, 9469).equals(storeConfigBean.getType())) {
                    return storeConfigBean.getDir_yu();
                }
            }
        }
        return "";
    }

    public static String buildPageUrl(String id, String str2) {
        String dataConfig = getDataConfig();
        String decodeString = decodeString(28, 44, 1371);
        // Ids fall into groups of 1000 numbered from 1: "999" gives 0+1 = 1 and "2500" gives 2+1 =
        // 3. Integer division truncates, so "-1500" gives 0, and a non-numeric id throws
        // NumberFormatException.
        int group = (Integer.parseInt(id) / 1000) + 1;
        String separator = decodeString(44, 45, 388);
        String url = dataConfig + decodeString + group + separator + id + separator + str2;
        String suffix = decodeString(45, 50, 5822);
        // append the suffix only when it is not already there
        return !url.endsWith(suffix) ? url + suffix : url;
    }

    /**
     * Same base-and-group layout as buildPageUrl without the trailing part; its own decoded ending
     * is always appended, with no check for a duplicate.
     */
    public static String buildDataUrl(String id) {
        return getDataConfig() + decodeString(50, 66, 1053) + ((Integer.parseInt(id) / 1000) + 1) + decodeString(66, 67, 5265) + id + decodeString(67, 77, 3923);
    }

    /**
     * Same layout as buildDataUrl, but built on getDirConfig's base with different decoded
     * fragments.
     */
    public static String buildDirUrl(String id) {
        return getDirConfig() + decodeString(77, 93, 3410) + ((Integer.parseInt(id) / 1000) + 1) + decodeString(93, 94, 6414) + id + decodeString(94, 105, 9725);
    }

    public static String applyParseUrl(String url) {
        String parseConfig = getParseConfig();
        // String.replace swaps every occurrence of the decoded marker; with no matching config
        // entry the markers are simply removed, since the replacement is "".
        return url.replace(decodeString(105, 115, 5424), parseConfig);
    }

    public static String buildParseUrl(String str, String str2, String str3, String str4) {
        String dataConfig = getDataConfig();
        String decodeString = decodeString(115, 120, 2112);
        String separator = decodeString(120, 121, 3930);
        // The first decoded fragment appears twice, before str and before str2. Nothing is parsed
        // here, so unlike the group-based builders no argument has to be numeric.
        return dataConfig + decodeString + str + decodeString + str2 + separator + str3 + separator + str4 + decodeString(121, 126, 1836);
    }

    public static void openPlay(final Context context, final String type, final String pageUrl, final ListenDetail listenDetail) {
        // The detail is stored before the activity starts, so it is already in ConfigHelper when
        // the play page opens.
        ConfigHelper.put(decodeString(181, 212, 4464), listenDetail);
        // buildDataUrl parses the detail's id, so a non-numeric id throws here, before any history
        // is saved.
        PlayWebViewActivity.start(context, listenDetail.getName(), pageUrl, buildDataUrl(listenDetail.getId()), decodeString(212, 219, 2241));
        // History is written after the launch, on a pool thread.
        saveHistory(type, listenDetail);
    }

    public static List<ListenDetail> parseDetailList(JSONArray jSONArray) {
        try {
            // Any failure, including malformed JSON, returns null instead of throwing, so callers
            // must check for null.
            return new GsonHelper<ListenDetail>().dataToList(new TypeToken<List<ListenDetail>>() {
            }.getType(), jSONArray);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The result has end minus start chars, each a table value XORed with the key and narrowed to
     * char; equal bounds give "", and a range past the table throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String decodeString(int i2, int i3, int i4) {
        char[] cArr = new char[i3 - i2];
        for (int i5 = 0; i5 < i3 - i2; i5++) {
            cArr[i5] = (char) (i4 ^ encodedStrings[i2 + i5]);
        }
        return new String(cArr);
    }
}
