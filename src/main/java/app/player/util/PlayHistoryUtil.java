/*
 * Stores and lists watch-history rows in LitePal and builds request URLs from the store
 * configuration. Every URL builder starts from getDataBaseUrl, which returns a field of the first
 * store config with one fixed type, or an empty string. openPlayer ties the pieces together: it
 * stashes the video in ConfigHelper, launches PlayWebViewActivity with a URL from buildVideoUrl,
 * then records history. saveHistory writes on a thread pool and updateHistory on the caller's
 * thread; both post an event after writing.
 */
package app.player.util;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.nornenix.ebook.app.bean.SameTjHistory;
import com.nornenix.ebook.app.bean.StoreConfigBean;
import com.nornenix.ebook.app.utils.GsonHelper;
import com.alretia.videoplayer.bean.RankCategory;
import com.alretia.videoplayer.bean.VideoDetail;
import com.alretia.videoplayer.ui.PlayWebViewActivity;

import app.config.ConfigManager;
import app.bigdata.report.ThreadPoolManager;
import app.account.ConfigHelper;
import app.net.util.EventDispatcher;
import app.net.util.ResourceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import muguayuedu.xsapps.cn.R;

import org.json.JSONArray;
import org.litepal.LitePal;

public class PlayHistoryUtil {
    private static short[] ENCODED = {9593, 9525, 9527, 9506, 9523, 9521, 9529, 9508, 9519, 9592, 9534, 9506, 9531, 9530,
            9989, 9991, 10014, 9985, 9997, 8479, 8563, 8529, 8516, 8533, 8535, 8543, 8514, 8537, 8533, 8515, 8479, 8948,
            4683, 4621, 4625, 4616, 4617, 385, 396, 389, 400, 469, 456, 469, 458, 469, 404, 411, 401, 469, 390, 444,
            401, 469, 456, 469, 458, 6067, 6078, 6071, 6050, 6119, 6138, 6119, 6136, 995, 1012, 1008, 1013, 965, 1016,
            1020, 1012, 945, 1013, 1012, 994, 1010, 7006, 7004, 6981, 7002, 6998, 7345, 7388, 7409, 7409, 7413, 7384,
            7415, 7410, 7419, 7405, 7345, 7382, 7402, 7411, 7410, 7345, 6197, 4829, 4763, 4764, 4756, 4765, 4828, 4762,
            4742, 4767, 4766, 1348, 1308, 1283, 1284, 1287, 1294, 1332, 1288, 1304, 1349, 1283, 1311, 1286, 1287, 577,
            588, 581, 592, 533, 520, 533, 522, 533, 596, 603, 593, 533, 582, 636, 593, 533, 520, 533, 522, 2667, 2684,
            2680, 2685, 2637, 2672, 2676, 2684, 7963, 7948, 7951, 7963, 7948, 7962, 7937, 7958, 7962, 7944, 7940, 7948,
            7958, 7965, 7939, 7958, 7937, 7936, 7962, 7965, 7942, 7963, 7952, 7958, 7938, 7948, 7952, 8856, 8859, 8852,
            8863, 8846, 8838, 8859, 8852, 8840, 8836, 8838, 8838, 8846, 8837, 8847, 8852, 8861, 8834, 8847, 8846, 8836,
            8847, 8846, 8863, 8842, 8834, 8839, 8852, 8832, 8846, 8850, 4021, 4023, 4014, 4017, 4029, 1788, 1777, 1790,
            1778, 1786, 3179, 3177, 3188, 3183, 3171, 3183, 9601, 9600, 9626, 9629, 9606, 9627, 9616, 9645, 9608, 9629,
            9608, 3960, 3957, 3964, 3945, 3884, 3889, 3884, 3891, 3884, 3949, 3938, 3944, 3884, 3967, 3909, 3944, 3884,
            3889, 3884, 3891, 2097, 2086, 2085, 2097, 2086, 2096, 2091, 2108, 2096, 2082, 2094, 2086, 2108, 2103, 2089,
            2108, 2091, 2090, 2096, 2103, 2092, 2097, 2106, 2108, 2088, 2086, 2106};

    /**
     * Runs on ThreadPoolManager's pool, off the calling thread. If no row matches type and id, it
     * inserts one with the video's id, image, name, description, Gson JSON and the current time.
     * Otherwise it only sets a time column to now on the matching rows. Any exception, including
     * one from a null videoDetail, is printed and swallowed, and then no event is posted.
     */
    public static void saveHistory(final String type, final VideoDetail videoDetail){
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The same two-parameter clause serves both the lookup and the update, so both
                // bind type first and then the id.
                String sql = decode(124, 144, 565);
                try {
                    SameTjHistory history = LitePal.where(sql,type,videoDetail.getId()).findFirst(SameTjHistory.class);
                    if(history == null){
                        history = new SameTjHistory();
                        history.setType(type);
                        history.setsId(videoDetail.getId());
                        history.setImg(videoDetail.getImg());
                        history.setName(videoDetail.getName());
                        history.setDesc(videoDetail.getDesc());
                        Gson gson = new Gson();
                        history.setData(gson.toJson(videoDetail));
                        history.setReadTime(System.currentTimeMillis());
                        history.save();
                    }else{
                        ContentValues values = new ContentValues();
                        values.put(decode(144, 152, 2585),System.currentTimeMillis());
                        LitePal.updateAll(SameTjHistory.class,values,sql,type,videoDetail.getId());
                    }
                    EventDispatcher.post(decode(152, 179, 8009));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * With no matching config, this returns only the fixed suffix, because getDataBaseUrl then
     * yields an empty string.
     */
    public static String getBaseUrl(){
        return getDataBaseUrl() + decode(0, 14, 9558);
    }

    /**
     * Returns the play page of the first config whose type matches. It returns an empty string
     * when the list is null or nothing matches, and later matches are never looked at.
     */
    public static String getPlayPageUrl(){
        List<StoreConfigBean> configBeans = ConfigManager.getInstance().getStoreConfigs();
        if(configBeans!= null){
            for(StoreConfigBean bean:configBeans){
                String type = bean.getType();
                if(decode(14, 19, 10088).equals(type)){
                    return bean.getPlay_page();
                }
            }
        }
        return "";
    }

    /**
     * Appends the five values after a fixed path, each followed by the same one-character
     * separator. Then come the page number in decimal and a fixed tail. A null argument appears as
     * the text null.
     */
    public static String buildUrl(String class1,String class2,
                                  String class3,String class4,
                                  String name,int page){
        return getDataBaseUrl() + decode(19, 31, 8496) +
                class1 + decode(31, 32, 8923) +
                class2 + decode(31, 32, 8923) +
                class3 + decode(31, 32, 8923) +
                class4 + decode(31, 32, 8923) +
                name + decode(31, 32, 8923) +
                page + decode(32, 37, 4709);
    }

    public static SameTjHistory findHistory(String type,String id){
        String sql = decode(37, 57, 501);
        return LitePal.where(sql,type,id).findFirst(SameTjHistory.class);
    }

    public static List<SameTjHistory> listHistory(String type){
        String orderStr = decode(65, 78, 913);
        List<SameTjHistory> tjHistories = LitePal.where(decode(57, 65, 6087),type).order(orderStr).find(SameTjHistory.class);
        if(tjHistories != null && tjHistories.size()>0){
            // Rewrites protxt in memory for display: an empty or null value becomes one string
            // resource, and anything else is formatted into another. Nothing is saved back, so the
            // stored value stays as it was.
            for(SameTjHistory history:tjHistories){
                String proTxt = history.getProtxt();
                if(TextUtils.isEmpty(proTxt)){
                    history.setProtxt(ResourceUtil.getString(R.string.p_));
                }else{
                    history.setProtxt(ResourceUtil.getString(R.string.pa,proTxt));
                }
            }
        }
        return tjHistories;
    }

    /**
     * Uses the same lookup as getPlayPageUrl, with a different type key, and returns the data_yu
     * field.
     */
    public static String getDataBaseUrl(){
        List<StoreConfigBean> configBeans = ConfigManager.getInstance().getStoreConfigs();
        if(configBeans!= null){
            for(StoreConfigBean bean:configBeans){
                String type = bean.getType();
                if(decode(78, 83, 6963).equals(type)){
                    return bean.getData_yu();
                }
            }
        }
        return "";
    }

    public static String buildVideoUrl(String sid){
        // The middle segment groups ids in blocks of a thousand: sid "2500" gives 2500/1000 + 1 =
        // 3, and "999" gives 1. Integer.parseInt throws NumberFormatException for a null or
        // non-numeric id, and this method does not catch it.
        return PlayHistoryUtil.getDataBaseUrl() + decode(83, 99, 7326) + (Integer.parseInt(sid)/1000 + 1) + decode(99, 100, 6170) + sid + decode(100, 110, 4850);
    }

    public static String getListUrl(){
        return PlayHistoryUtil.getDataBaseUrl() + decode(110, 124, 1387);
    }

    public static void openPlayer(Context context,String type,String topname,VideoDetail videoDetail){

        // The video is stashed before the activity is launched. The history write is queued last
        // and may finish after this method returns.
        ConfigHelper.put(decode(179, 210, 8907),videoDetail);
        PlayWebViewActivity.start(context,videoDetail.getName(),topname,PlayHistoryUtil.buildVideoUrl(videoDetail.getId()),decode(210, 215, 4056));
        PlayHistoryUtil.saveHistory(type, videoDetail);
    }

    /**
     * Returns null, not an empty list, on any parse failure, so callers must check for null.
     */
    public static List<RankCategory> parseRankCategories(JSONArray array){
        try{
            GsonHelper<RankCategory> helper = new GsonHelper<>();
            Type typeUser = new TypeToken<List<RankCategory>>(){}.getType();
            return helper.dataToList(typeUser,array);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Follows the same null-on-failure rule as parseRankCategories.
     */
    public static List<VideoDetail> parseVideoDetails(JSONArray array){
        try{
            GsonHelper<VideoDetail> helper = new GsonHelper<>();
            Type typeUser = new TypeToken<List<VideoDetail>>(){}.getType();
            return helper.dataToList(typeUser,array);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Runs on the caller's thread and sets three columns from sJpg, sContent and sProtxt on rows
     * matching type and id. If no row matches, nothing is inserted, yet the event is still posted.
     * Exceptions are printed and swallowed.
     */
    public static void updateHistory(String sType,String sId,String sJpg,String sContent,String sProtxt){
        try{
            ContentValues values = new ContentValues();
            values.put(decode(215, 220, 1695),sJpg);
            values.put(decode(220, 226, 3099),sContent);
            values.put(decode(226, 237, 9705),sProtxt);
            LitePal.updateAll(SameTjHistory.class,values,decode(237, 257, 3852),sType,sId);
            EventDispatcher.post(decode(257, 284, 2147));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Decodes a slice of the XOR-encoded table
    private static String decode(int start, int end, int key) {
        // The slice runs from start inclusive to end exclusive. Each table value is combined with
        // key and kept to its low 16 bits as a char.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }
}
