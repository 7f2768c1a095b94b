/*
 * Loads three kinds of catalog data for a CategoryView: rank categories, a page of video details,
 * and area and year filters. Each loader runs a BackgroundTask through a new CallbackTask. It
 * fetches JSON with ApiClient.getJson in doInBackground and hands the parsed result to the view in
 * onPostExecute, which skips delivery when view is null. URLs come from PlayHistoryUtil, or from
 * the caller for video details. A failed fetch delivers null results rather than an error.
 */
package app.video.presenter;

import android.app.Activity;

import com.alretia.videoplayer.bean.CategoryArea;
import com.alretia.videoplayer.bean.CategoryYear;
import com.alretia.videoplayer.bean.RankCategory;
import com.alretia.videoplayer.bean.VideoDetail;
import com.jni.crypt.project.CryptDesManager;

import app.account.task.BackgroundTask;
import app.bigdata.report.CallbackTask;
import app.net.ApiClient;
import app.player.util.PlayHistoryUtil;

import app.comic.mvp.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryPresenter extends BasePresenter<CategoryView> {


    public CategoryPresenter(Activity activity, CategoryView view) {
        super(activity, view);
    }

    public void loadRankCategories(){
        CallbackTask<List<RankCategory>> callback = new CallbackTask<>();
        callback.execute(new BackgroundTask<List<RankCategory>>() {
            private static short[] ENCODED = {-18393, -18398, -18377, -18398};

            @Override
            public List<RankCategory> doInBackground() {
                long time = System.currentTimeMillis();
                String url = PlayHistoryUtil.getBaseUrl();
                // 43200000 is 12 hours in milliseconds (12 × 60 × 60 × 1000). All three loaders
                // pass it together with true.
                JSONObject jsonObject = ApiClient.getJson(url,true,43200000L);
                // Stays null if the fetch, the array lookup or parsing fails, and the view then
                // receives null.
                List<RankCategory> list = null;
                if (jsonObject != null) {
                    JSONArray jsonArray = jsonObject.optJSONArray(decode(0, 4, -18365));
                    if(jsonArray != null){
                        list = PlayHistoryUtil.parseRankCategories(jsonArray);
                    }
                }
                // Let the request take at least 250 ms
                long elapsed = System.currentTimeMillis() - time;
                // Example: if the fetch takes 90 ms, the task sleeps 160 ms. An interrupted sleep
                // is printed, and the list is still returned.
                if (elapsed < 250L) {
                    try {
                        Thread.sleep(250L - elapsed);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return list;
            }
            @Override
            public void onPostExecute(List<RankCategory> list) {
                super.onPostExecute(list);
                if(view != null){
                    view.onRankCategoriesLoaded(list);
                }
            }

            // Decodes a slice of the XOR-encoded table
            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (ENCODED[start + index] ^ key);
                }
                return new String(chars);
            }
        });
    }

    public void loadVideoDetails(final String url){
        CallbackTask<Object> callback = new CallbackTask<>();
        callback.execute(new BackgroundTask<Object>() {
            private static short[] ENCODED = {-22781, -22778, -22765, -22778, -23836, -23859, -23841, -23838, -23863, -23852,
                    -23848, -18548, -18519, -18509, -18508, -18509};

            // Written in doInBackground and read in onPostExecute, so results reach the view
            // through these fields. The value returned by super.doInBackground is not used for
            // delivery.
            public boolean more = false;
            public List<VideoDetail> videoDetails = null;

            @Override
            public Object doInBackground() {
                JSONObject jsonObject = ApiClient.getJson(url,true,43200000L);
                if(jsonObject != null){
                    JSONObject jsonObject1 = jsonObject.optJSONObject(decode(0, 4, -22681));
                    if(jsonObject1 != null){
                        // optBoolean yields false when the key is missing, so more stays false
                        // unless the response sets it.
                        more = jsonObject1.optBoolean(decode(4, 11, -23892));
                        JSONArray jsonArray = jsonObject1.optJSONArray(decode(11, 16, -18496));
                        if(jsonArray != null){
                            videoDetails = PlayHistoryUtil.parseVideoDetails(jsonArray);
                            if(videoDetails != null){
                                // Only a list that parsed successfully is passed to
                                // CryptDesManager.decodeClass before it reaches the view.
                                CryptDesManager.decodeClass(videoDetails);
                            }
                        }
                    }
                }
                return super.doInBackground();
            }

            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);
                if(view != null){
                    // Either value may still be at its default: videoDetails is null and more is
                    // false when any step above fails.
                    view.onVideoDetailsLoaded(videoDetails,more);
                }
            }

            // Decodes a slice of the XOR-encoded table
            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (ENCODED[start + index] ^ key);
                }
                return new String(chars);
            }
        });
    }

    public void loadCategoryFilters(){
        CallbackTask<Object> callback = new CallbackTask<>();
        callback.execute(new BackgroundTask<Object>() {
            private static short[] ENCODED = {-23578, -23573, -23565, -23561, -23189, -23194, -22621, -22612, -22624, -22616,
                    -21972, -21968, -21964, -21977};

            public List<CategoryArea> areas = null;
            public List<CategoryYear> years = null;

            @Override
            public Object doInBackground() {
                String url = PlayHistoryUtil.getListUrl();
                JSONObject jsonObject = ApiClient.getJson(url,true,43200000L);
                if(jsonObject != null){
                    // Both arrays are read with the same pair of keys, one for the name and one
                    // for the value. optString gives an empty string for a missing key, and
                    // entries that are not objects are skipped.
                    JSONArray jsonArray = jsonObject.optJSONArray(decode(0, 4, -23678));
                    String area_key = decode(4, 6, -23294);
                    String value_key = decode(6, 10, -22579);
                    // A missing array leaves its list null, while an empty array yields an empty
                    // list, so null and empty mean different things here.
                    if(jsonArray != null){
                        areas = new ArrayList<>();
                        for(int i=0,len=jsonArray.length();i<len;i++){
                            JSONObject object = jsonArray.optJSONObject(i);
                            if(object != null){
                                String area_value = object.optString(value_key);
                                String area_name = object.optString(area_key);
                                // The CategoryArea and CategoryYear constructors take the value
                                // first, then the name.
                                areas.add(new CategoryArea(area_value,area_name));
                            }
                        }
                    }
                    JSONArray jaYear = jsonObject.optJSONArray(decode(10, 14, -21931));
                    if(jaYear != null){
                        years = new ArrayList<>();
                        for(int i=0,len=jaYear.length();i<len;i++){
                            JSONObject object = jaYear.optJSONObject(i);
                            if(object != null){
                                String year_value = object.optString(value_key);
                                String year_name = object.optString(area_key);
                                years.add(new CategoryYear(year_value,year_name));
                            }
                        }
                    }
                }
                return super.doInBackground();
            }

            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);
                if(view != null){
                    // Areas and years are delivered together in one call, even when only one of
                    // them loaded.
                    view.onCategoryFiltersLoaded(areas,years);
                }
            }

            // Decodes a slice of the XOR-encoded table
            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (ENCODED[start + index] ^ key);
                }
                return new String(chars);
            }
        });
    }
}
