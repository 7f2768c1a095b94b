/*
 * Loads comic lists from JSON endpoints in background tasks and hands them to a ComicListView2.
 * The public request methods build a URL and a period in milliseconds, then call loadComicList, or
 * loadComicListCached, which uses a fixed 30-minute period. Each task reads a sub-object with a
 * has-more flag and an item array, sets every item to type 1, and pads its run to at least 250 ms.
 * onPostExecute then passes the list and flag to the view, or reports an error when the list is
 * null.
 */
package app.collect;

import android.app.Activity;

import com.nornenix.ebook.app.utils.GsonHelper;
import com.milalor.data.bean.ComicBean;

import app.comic.mvp.base.BasePresenter;
import app.comic.mvp.view.ComicListView2;

import app.bigdata.report.CallbackTask;
import app.bigdata.report.UrlBuilder;
import app.net.ApiClient;
import app.account.task.BackgroundTask;

import java.util.List;

import org.json.JSONObject;

public class ComicListPresenter2 extends BasePresenter<ComicListView2> {

    public ComicListPresenter2(Activity activity, ComicListView2 view) {
        super(activity, view);
    }

    public final void loadComicList(final String key, final long timePeriod) {
        new CallbackTask<List<ComicBean>>().execute(new BackgroundTask<List<ComicBean>>() {
            // Each anonymous task carries its own table and decoder, so its offsets and keys are
            // local to it.
            private static short[] stringTable = {-23006, -23001, -22990, -23001, -24957, -24918, -24904, -24955,
                    -24914, -24909, -24897, -17311, -17332, -17332, -17336, -17297, -17334, -17328, -17321};
            // Written in doInBackground and read in onPostExecute of the same task instance; stays
            // false when the sub-object is missing.
            public boolean hasMore = false;
            @Override
            public List<ComicBean> doInBackground() {
                long startTime = System.currentTimeMillis();
                List<ComicBean> list = null;
                // Passes the caller's period along, e.g. 86,400,000 for a first page or 0 for
                // later pages.
                JSONObject data = ApiClient.getJson(key, true, timePeriod);
                if (data != null) {
                    // A parse exception leaves list null, which leads to showError, although
                    // hasMore may already have been set.
                    try {
                        JSONObject subData = data.optJSONObject(decodeString(0, 4, -22970));
                        if (subData != null) {
                            hasMore = subData.optBoolean(decodeString(4, 11, -24885));
                            list = GsonHelper.toListComicBean(subData.optJSONArray(decodeString(11, 19, -17373)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (list != null && list.size() > 0) {
                    for (ComicBean comicBean : list) {
                        comicBean.setItemType(1);
                    }
                }
                // the task takes at least 250 ms in total
                long endTime = System.currentTimeMillis();
                // A fetch taking 100 ms sleeps 150 ms more; one taking 250 ms or longer does not
                // sleep.
                if ((endTime - startTime) < 250l) {
                    try {
                        Thread.sleep(250l - (endTime - startTime));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return list;
            }

            @Override
            public void onPostExecute(List<ComicBean> comicBeans) {
                super.onPostExecute(comicBeans);
                if (view != null) {
                    // A null list reports an error, while an empty non-null list still goes to
                    // showComics.
                    if (comicBeans != null) {
                        ((ComicListView2) view).showComics(comicBeans, hasMore);
                    } else {
                        ((ComicListView2) view).showError();
                    }
                }
            }

            private static String decodeString(int start, int end, int key) {
                char[] charArray = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    charArray[index] = (char) (stringTable[start + index] ^ key);
                }
                return new String(charArray);
            }
        });
    }

    public final void loadComicListCached(final String key) {
        new CallbackTask<List<ComicBean>>().execute(new BackgroundTask<List<ComicBean>>() {
            private static short[] stringTable = {-19381, -19378, -19365, -19378, -17960, -17935, -17949, -17954,
                    -17931, -17944, -17948, -20612, -20655, -20655, -20651, -20622, -20649, -20659, -20662};
            public boolean hasMore = false;
            @Override
            public List<ComicBean> doInBackground() {
                long startTime = System.currentTimeMillis();
                List<ComicBean> list = null;
                // Always uses 30 * 60 * 1000 = 1,800,000 ms instead of a caller value.
                JSONObject data = ApiClient.getJson(key, true, 30 * 60 * 1000);
                if (data != null) {
                    try {
                        JSONObject subData = data.optJSONObject(decodeString(0, 4, -19409));
                        if (subData != null) {
                            hasMore = subData.optBoolean(decodeString(4, 11, -18032));
                            list = GsonHelper.toListComicBean(subData.optJSONArray(decodeString(11, 19, -20674)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (list != null && list.size() > 0) {
                    for (ComicBean comicBean : list) {
                        comicBean.setItemType(1);
                    }
                }
                // the task takes at least 250 ms in total
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) < 250l) {
                    try {
                        Thread.sleep(250l - (endTime - startTime));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return list;
            }

            @Override
            public void onPostExecute(List<ComicBean> comicBeans) {
                super.onPostExecute(comicBeans);
                if (view != null) {
                    if (comicBeans != null) {
                        ((ComicListView2) view).showComics(comicBeans, hasMore);
                    } else {
                        ((ComicListView2) view).showError();
                    }
                }
            }

            private static String decodeString(int start, int end, int key) {
                char[] charArray = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    charArray[index] = (char) (stringTable[start + index] ^ key);
                }
                return new String(charArray);
            }
        });
    }

    public void requestComicList(String url, final long timePeriod) {
        // Kept as a separate entry point; it forwards straight to loadComicList.
        loadComicList(url, timePeriod);
    }

    public void requestComicListByParam(String url, int mType) {
        // replaceAll treats the decoded placeholder as a regex and puts mType in its place. mType
        // 1 gets a period of 86,400,000 ms; any other type gets 0.
        requestComicList(url.replaceAll(decodeString(0, 8, 10455), String.valueOf(mType)),
                (mType == 1) ? (24 * 60 * 60 * 1000L) : 0l);
    }

    public void requestComicListWithArgs(String category, String firstArg, String secondArg, int num) {
        // Supplies a fixed paging string from the table and lets num serve as the page.
        requestComicListUrl(category, firstArg, secondArg, decodeString(8, 16, 6419), num);
    }

    public void requestComicListUrl(String category, final String firstArg, final String secondArg, final String paging, final int page) {
        // Only page 1 gets the 24-hour period of 86,400,000 ms; every other page passes 0.
        requestComicList(UrlBuilder.buildQueryUrl(category, firstArg, secondArg, paging, page), (page == 1) ? 24 * 60 * 60 * 1000L : 0l);
    }

    public void requestComicListFromUrl(String url, final int amount) {
        // Goes through the variant with the fixed 30-minute period.
        loadComicListCached(UrlBuilder.buildCategoryUrl(url, amount));
    }

    public void requestComicListByFlag(boolean flag) {
        // Uses a 12-hour period of 43,200,000 ms for either flag value.
        loadComicList(UrlBuilder.buildModeUrl(flag), 12 * 60 * 60 * 1000L);
    }

    // XOR-decodes a slice of the string table
    private static String decodeString(int start, int end, int key) {
        // XORs each table value in the slice with key and casts it to char; used for the
        // placeholder and paging strings.
        char[] charArray = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            charArray[index] = (char) (stringTable[start + index] ^ key);
        }
        return new String(charArray);
    }

    /**
     * Holds two 8-value slices, 0 to 8 and 8 to 16, each decoded with its own key.
     */
    private static short[] stringTable = {10379, 10412, 10407, 10422, 10416, 10418, 10379, 10410, 6514, 6497, 6518, 6514, 6460, 6514, 6527, 6527};
}
