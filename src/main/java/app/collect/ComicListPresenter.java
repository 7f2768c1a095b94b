/*
 * Drives a comic-list screen through three kinds of work: HTTP requests that post list actions and
 * reports, background tasks that fetch a list's details or a page of elements, and LitePal queries
 * that read lists saved on the device. The comicInfo field is state shared between methods.
 * loadComicInfo fills it on a worker thread, and addToBookList reads it, so addToBookList does
 * nothing until a load has succeeded. Background results reach the view in onPostExecute. Each
 * anonymous callback carries its own short table and decodeString, which hide the outer ones
 * inside that callback.
 */
package app.collect;

import android.app.Activity;
import android.text.TextUtils;

import com.nornenix.ebook.app.utils.GsonHelper;
import com.jni.crypt.project.CryptDesManager;
import com.milalor.data.bean.ComicBean;
import com.milalor.data.bean.ComicElement;
import com.milalor.data.bean.ComicInfoEntity;
import com.milalor.data.bean.CreateComicList;

import app.account.AccountManager;
import app.account.RankLists;
import app.account.ShareHelper;
import app.account.task.BackgroundTask;
import app.bigdata.report.CallbackTask;
import app.bigdata.report.UrlBuilder;
import app.net.ApiClient;
import app.net.HttpRequest;
import app.net.RequestCallback;
import app.net.util.ResourceUtil;
import app.net.util.date.DateUtils;
import app.net.util.toast.ToastUtil;
import app.comic.mvp.base.BasePresenter;
import app.comic.mvp.store.CollectStore;
import app.comic.mvp.view.ComicListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import muguayuedu.xsapps.cn.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * Each public method starts one asynchronous job and returns at once, and its results arrive later
 * through the ComicListView callbacks.
 */
public class ComicListPresenter extends BasePresenter<ComicListView> {
    /**
     * Holds 57 entries, read only by the outer decodeString in the slices 0-10, 10-23, 23-29,
     * 29-35, 35-41, 41-51 and 51-57. A slice that is added or changed must stay within the table
     * length, or decoding throws.
     */
    private static short[] encoded = {11661, 11656, 11656, 11663, 11651, 11648, 11648, 11657, 11663, 11672, 2121, 2142, 2134,
            2132, 2125, 2142, 2136, 2132, 2135, 2135, 2142, 2136, 2127, 10727, 10725, 10738, 10735, 10729, 10728, 2849,
            2852, 2878, 2873, 2852, 2857, 2868, 2870, 2849, 2876, 2874, 2875, 4141, 4136, 4136, 4143, 4131, 4129, 4129,
            4137, 4130, 4136, 1543, 1538, 1560, 1567, 1538, 1551};

    /**
     * Stays null until a loadComicInfo call finds an item object. A later load that finds none
     * leaves the earlier value in place, and no shown code sets it back to null. It is written on
     * a worker thread and read from the request and post-execute callbacks.
     */
    public ComicInfoEntity comicInfo;

    public ComicListPresenter(Activity context, ComicListView view) {
        super(context, view);
    }

    /**
     * Returns without sending anything when comicInfo is null. public_list decides which of two
     * decoded values is sent, and on success it also decides whether a local row is saved or only
     * removed.
     */
    public void addToBookList(final boolean public_list, final String listId) {
        if (comicInfo == null)
            return;
        final Map<String,String> params = new HashMap<>();
        // Selects slice 0-10 when true and slice 10-23 when false, and the result is stored as the
        // value of the first request parameter.
        final String public_value = public_list ? decodeString(0, 10, 11756) : decodeString(10, 23, 2107);
        params.put(decodeString(23, 29, 10630), public_value);
        params.put(decodeString(29, 35, 2893), listId);
        // The parameter map is filled before setParams and execute are called, so the request is
        // built with both entries already in it.
        HttpRequest request = ApiClient.create(context, ApiClient.RequestMethod.DEFAULT);
        request.setShowLoading(true);
        request.setUrl(UrlBuilder.getHomeUrl());
        request.setParams(params);
        request.execute(new RequestCallback() {
            // This table belongs to the callback, and the decodeString below reads only this
            // table, not the presenter's table.
            private static short[] encoded = {9769, 9789, 9755, 9767, 9771, 9768, 9768, 9761, 9767, 9776, 2042, 2045, 2037,
                    2044, 7690, 7727, 7733, 7730, 7695, 7714, 7782, 7803, 7782, 7801, 7782, 7719, 7720, 7714, 7782,
                    7730, 7743, 7734, 7715, 7782, 7803, 7782, 7801};

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The same decoded value is used as the delete condition argument and as the type
                // of the new row, so the delete clears any earlier copy of the row being saved.
                String listType = decodeString(0, 10, 9796);
                try {
                    // org.json's optString returns an empty string when the key is absent, so in
                    // that case an empty toast is shown instead of an error.
                    String success = jsonObject.optString(decodeString(10, 14, 1939));
                    ToastUtil.show(success);
                    // The decoded slice 14-37 is the where clause, and listId and listType fill
                    // its placeholders in that order. This delete runs whatever the value of
                    // public_list, so the private path only removes the local row.
                    LitePal.deleteAll(ComicElement.class, decodeString(14, 37, 7750), listId, listType);
                    // comicInfo is checked again because the callback reads the field at response
                    // time, which comes after the check made at the start of the method.
                    if (public_list && comicInfo != null) {
                        ComicElement collectResult = new ComicElement();
                        collectResult.setListId(listId);
                        collectResult.setUserName(AccountManager.getInstance().getUserName());
                        collectResult.setCover(comicInfo.getCover());
                        collectResult.setForMan(comicInfo.isForMan());
                        collectResult.setTitle(comicInfo.getTitle());
                        collectResult.setDescription(comicInfo.getDescription());
                        collectResult.setBookCount(comicInfo.getBookCount());
                        // Add time and update time come from separate calls to now(), so the two
                        // can differ slightly.
                        collectResult.setAddTime(DateUtils.now());
                        collectResult.setUpdateTime(DateUtils.now());
                        collectResult.setType(listType);
                        collectResult.save();
                    }
                } catch (Exception e) {
                    // Any parse or database failure is printed and swallowed. By then the success
                    // toast has already been shown, and the delete may already have run.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
                // A null or empty failure message is replaced by the string resource g9.
                ToastUtil.show(TextUtils.isEmpty(msg) ? ResourceUtil.getString(R.string.g9) : msg);
            }

            private static String decodeString(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encoded[start + index] ^ key);
                }
                return new String(chars);
            }
        });
    }

    /**
     * Fetches a list's details and passes them to showBookListResult together with flag. Unlike
     * loadComicInfo, it never touches comicInfo.
     */
    public void fetchComicList(final String listId) {
        new CallbackTask<CreateComicList>().execute(new BackgroundTask<CreateComicList>() {
            private static short[] encoded = {8486, 8483, 8502, 8483, 997, 963, 981, 962, 1022, 977, 989, 981, 9857, 9901,
                    9908, 9895, 9904, 8278, 8300, 8284, 8311, 8314, 8316, 8308, 5761, 5819, 5786, 5805, 5803, 5809,
                    5803, 5796, 5805, 871, 858, 839, 863, 854, 4262, 4239, 4242, 4269, 4225, 4238, 10027, 9994, 10012,
                    9996, 10013, 9990, 10015, 10011, 9990, 9984, 9985, 566, 531, 531, 547, 542, 538, 530, 1131, 1102,
                    1114, 1119, 1098, 1115, 1130, 1111, 1107, 1115, 6315, 6278, 6278, 6274, 6309, 6272, 6298, 6301};
            // Set only inside doInBackground from a boolean in the item object, and read in
            // onPostExecute. It keeps its default false when the response or item object is
            // missing. Each call creates a new task, so the value never carries over between
            // calls.
            public boolean flag;

            @Override
            public CreateComicList doInBackground() {
                String comicUrl = UrlBuilder.getItemUrl(listId);
                JSONObject jsonObject = ApiClient.getJson(comicUrl, true, 180000L, true);
                if (jsonObject != null) {
                    JSONObject itemJson = jsonObject.optJSONObject(decodeString(0, 4, 8514));
                    if (itemJson != null) {
                        try {
                            String bookListId = itemJson.optString(decodeString(4, 12, 944));
                            String cover = itemJson.optString(decodeString(12, 17, 9922));
                            boolean authorRec = itemJson.optBoolean(decodeString(17, 24, 8223));
                            flag = itemJson.optBoolean(decodeString(24, 33, 5832));
                            String title = itemJson.optString(decodeString(33, 38, 819));
                            boolean forMan = itemJson.optBoolean(decodeString(38, 44, 4320));
                            String intro = itemJson.optString(decodeString(44, 55, 10095));
                            String addTime = itemJson.optString(decodeString(55, 62, 631));
                            String updateTime = itemJson.optString(decodeString(62, 72, 1086));
                            JSONArray itemsJsons = itemJson.optJSONArray(decodeString(72, 80, 6377));

                            CreateComicList item = new CreateComicList();
                            // The id comes from the listId argument, not from the response.
                            item.setBookListId(listId);
                            item.setTitle(title);
                            item.setIntro(intro);
                            item.setForMen(forMan);
                            item.setCover(cover);
                            item.setCheck(authorRec);
                            // When the array exists, the books are stored as the array's raw JSON
                            // text and the count as its length. For example, an array of three
                            // items gives a count of 3. When the array is missing, both fields
                            // keep their defaults.
                            if (itemsJsons != null) {
                                int length = itemsJsons.length();
                                item.setBooks(itemsJsons.toString());
                                item.setBookCount(length);
                            }
                            return item;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached when there is no response, no item object, or a parse exception. In
                // those cases the base class's result goes to the view in place of a built list.
                return super.doInBackground();
            }

            @Override
            public void onPostExecute(CreateComicList result) {
                super.onPostExecute(result);
                if (view != null) {
                    // flag and result are passed on even when result is the fallback from the base
                    // class.
                    view.showBookListResult(flag, result);
                }
            }

            private static String decodeString(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encoded[start + index] ^ key);
                }
                return new String(chars);
            }
        });
    }

    /**
     * Parses the list's details into comicInfo, turning each element of the array into a
     * ComicBean, and hands the entity to showComicInfo.
     */
    public void loadComicInfo(final String listId) {
        new CallbackTask<ComicInfoEntity>().execute(new BackgroundTask<ComicInfoEntity>() {
            private static short[] encoded = {6666, 6671, 6682, 6671, 6247, 6209, 6231, 6208, 6268, 6227, 6239, 6231, 3993,
                    4021, 4012, 4031, 4008, 3455, 3394, 3423, 3399, 3406, 6085, 6124, 6129, 6094, 6114, 6125, 7515,
                    7546, 7532, 7548, 7533, 7542, 7535, 7531, 7542, 7536, 7537, 1912, 1885, 1885, 1901, 1872, 1876,
                    1884, 6333, 6296, 6284, 6281, 6300, 6285, 6332, 6273, 6277, 6285, 947, 926, 926, 922, 957, 920, 898,
                    901};

            @Override
            public ComicInfoEntity doInBackground() {
                ComicInfoEntity created = null;
                try {
                    String comicUrl = UrlBuilder.getItemUrl(listId);
                    JSONObject jsonObject = ApiClient.getJson(comicUrl, true, 180000L, true);
                    if (jsonObject != null) {
                        JSONObject itemJson = jsonObject.optJSONObject(decodeString(0, 4, 6766));
                        if (itemJson != null) {
                            // created marks whether this call built an entity, and that marker is
                            // what the decodeClass step below depends on.
                            comicInfo = created = new ComicInfoEntity();
                            List<ComicBean> lists = new ArrayList<>();
                            try {
                                String bookListId = itemJson.optString(decodeString(4, 12, 6194));
                                comicInfo.setCover(itemJson.optString(decodeString(12, 17, 4058)));
                                comicInfo.setTitle(itemJson.optString(decodeString(17, 22, 3371)));
                                comicInfo.setForMan(itemJson.optBoolean(decodeString(22, 28, 6019)));
                                comicInfo.setDescription(itemJson.optString(decodeString(28, 39, 7455)));
                                comicInfo.setAddTime(itemJson.optString(decodeString(39, 46, 1849)));
                                String updateTime = itemJson.optString(decodeString(46, 56, 6376));
                                JSONArray itemsJsons = itemJson.optJSONArray(decodeString(56, 64, 1009));
                                // A missing or empty array leaves the book count at its default
                                // and the book list empty.
                                if (itemsJsons != null && itemsJsons.length() > 0) {
                                    int length = itemsJsons.length();
                                    comicInfo.setBookCount(length);
                                    lists = new ArrayList<>();
                                    for (int d = 0; d < length; d++) {
                                        // Each element goes through CollectStore.parseComicBean,
                                        // so three elements give three beans in the same order.
                                        lists.add(CollectStore.parseComicBean(itemsJsons.optJSONObject(d)));
                                    }
                                }
                                if (lists.size() > 0) {
                                    for (ComicBean bean : lists) {
                                        // Every bean gets item type 1, the type this screen uses
                                        // for book rows.
                                        bean.setItemType(1);
                                    }
                                }
                                // On normal completion the books are set even when the list is
                                // empty, so the view gets an empty list rather than no list. An
                                // exception partway through skips this line and leaves only the
                                // fields set before the failure.
                                comicInfo.setBooks(lists);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (created != null) {
                    // Runs after parsing so it works on the filled entity. It is skipped when
                    // this call created no entity.
                    CryptDesManager.decodeClass(created);
                }
                // Returns the field, not created, so a call that built nothing returns whatever an
                // earlier call left there, which may be null.
                return comicInfo;
            }

            @Override
            public void onPostExecute(ComicInfoEntity result) {
                super.onPostExecute(result);
                if (view != null) {
                    // The field is passed rather than result. The two are the same object unless
                    // another load replaced the field in between.
                    view.showComicInfo(comicInfo);
                }
            }

            private static String decodeString(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encoded[start + index] ^ key);
                }
                return new String(chars);
            }
        });
    }

    /**
     * Loads one page of remote elements for a mode. When refresh is true it first clears the view,
     * then delivers the page with a flag that tells whether it has more than one element.
     */
    public void loadComicElements(final String modeName, final String mode, final int page, final boolean refresh) {
        new CallbackTask<List<ComicElement>>().execute(new BackgroundTask<List<ComicElement>>() {
            // The entries and keys are negative. The char cast keeps only the low 16 bits of each
            // XOR, so the sign bits cancel out.
            private static short[] encoded = {-21182, -21177, -21166, -21177, -19184, -19172, -19170, -19170, -19178, -19171,
                    -19177};
            // At onPreExecute this is always false, because only doInBackground sets it. So the
            // clearing call on refresh always passes false.
            public boolean flag;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                if (refresh) {
                    // Showing an empty list before loading makes a refresh start from a blank view
                    // and not append to the old rows.
                    view.showComicElements(new ArrayList<ComicElement>(), flag);
                }
            }

            @Override
            public List<ComicElement> doInBackground() {
                // An empty modeName falls back to RankLists.modeNames. Index 1 is used when
                // ShareHelper.isFeatureSwitchOn() is false, index 0 otherwise.
                String modeFlag = TextUtils.isEmpty(modeName) ? RankLists.modeNames[!ShareHelper.isFeatureSwitchOn() ? 1 : 0] : modeName;
                List<ComicElement> datas = new ArrayList<>();
                // The page number is sent as its decimal string, for example "2".
                String url = UrlBuilder.buildParamUrl(modeFlag, mode, String.valueOf(page));
                // Page 1 passes 1000*60*60*24 = 86,400,000, which is one day in milliseconds, as
                // the third argument to getJson. Every other page passes 0.
                int expired = page == 1 ? 1000 * 60 * 60 * 24 : 0;
                JSONObject jsonObject = ApiClient.getJson(url, true, expired);
                if (jsonObject != null) {
                    try {
                        JSONArray resultArray = jsonObject.optJSONArray(decodeString(0, 4, -21210));
                        if (resultArray != null) {
                            datas = GsonHelper.toListComicElement(resultArray);
                            // The flag becomes true only for more than one element. A page with
                            // exactly one element leaves it false.
                            if (datas != null && datas.size() > 1)
                                flag = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (datas != null && datas.size() > 0) {
                    for (ComicElement result : datas) {
                        // The compared value is the same on every pass, so all elements of a call
                        // get the same type: 2 when the mode matches the decoded slice, and 1
                        // otherwise.
                        if (decodeString(4, 11, -19085).equals(mode)) {
                            result.setItemType(2);
                        } else {
                            result.setItemType(1);
                        }
                    }
                }
                // This can be null if GsonHelper returns null, and it is an empty list when there
                // is no response or no array.
                return datas;
            }

            @Override
            public void onPostExecute(List<ComicElement> data) {
                super.onPostExecute(data);
                if (view != null) {
                    view.showComicElements(data, flag);
                }
            }

            private static String decodeString(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encoded[start + index] ^ key);
                }
                return new String(chars);
            }
        });
    }

    /**
     * Reads lists saved on the device for one of three type values. Any other type gives an empty
     * list.
     */
    public void loadLocalElements(final String type) {
        new CallbackTask<List<ComicElement>>().execute(new BackgroundTask<List<ComicElement>>() {
            private static short[] encoded = {-16871, -16883, -16853, -16880, -16890, -16875, -16878, -16896, -16842, -16869,
                    -16884, -26080, -26062, -26075, -26058, -26105, -26054, -26050, -26058, -25997, -26057, -26058,
                    -26080, -26064, -17885, -17865, -17903, -17860, -17877, -17886, -17877, -17873, -17859, -17877,
                    -17690, -17685, -17694, -17673, -17742, -17745, -17742, -17747, -17405, -17385, -17359, -17395,
                    -17407, -17406, -17406, -17397, -17395, -17382, -18285, -18273, -18275, -18275, -18283, -18274,
                    -18284};

            @Override
            public List<ComicElement> doInBackground() {
                // The list stays empty unless one of the three branches below matches the type.
                LinkedList<ComicElement> datas = new LinkedList<>();
                if ((decodeString(0, 11, -16780)).equals(type)) {
                    try {
                        // Saved CreateComicList rows are read in the order set by the decoded
                        // column, and that order is kept in the output.
                        List<CreateComicList> lists = LitePal.order(decodeString(11, 24, -26029)).find(CreateComicList.class);
                        if (lists != null) {
                            for (CreateComicList item : lists) {
                                try {
                                    ComicElement collectResult = new ComicElement();
                                    // String.valueOf ensures the list id is set as a String.
                                    collectResult.setListId(String.valueOf(item.getBookListId()));
                                    collectResult.setTitle(item.getTitle());
                                    collectResult.setDescription(item.getIntro());
                                    collectResult.setUpdateTime(item.getSaveTime());
                                    // Cover and count are copied only when the saved books text is
                                    // non-empty. Without books, those two fields keep their
                                    // defaults.
                                    if (!TextUtils.isEmpty(item.getBooks())) {
                                        collectResult.setCover(item.getCover());
                                        collectResult.setBookCount(item.getBookCount());
                                    }
                                    datas.add(collectResult);
                                } catch (Exception e) {
                                    // A failure on one row skips only that row, and the remaining
                                    // rows are still converted.
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (decodeString(24, 34, -17842).equals(type)) {
                    try {
                        // The decoded where clause is filled with the same decoded string that the
                        // type was compared against, so only rows stored under this type are
                        // loaded. Collections.sort then orders them by ComicElement's natural
                        // ordering.
                        List<ComicElement> lists = LitePal.where(decodeString(34, 42, -17774), decodeString(24, 34, -17842)).find(ComicElement.class);
                        if (lists != null) {
                            Collections.sort(lists);
                            datas.addAll(lists);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (decodeString(42, 52, -17298).equals(type)) {
                    try {
                        // This works the same as the previous branch, but uses the third type
                        // value as both the comparison and the query argument.
                        List<ComicElement> lists = LitePal.where(decodeString(34, 42, -17774), decodeString(42, 52, -17298)).find(ComicElement.class);
                        if (lists != null) {
                            Collections.sort(lists);
                            datas.addAll(lists);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (datas.size() > 0) {
                    for (ComicElement result : datas) {
                        // Elements get item type 2 when the type equals slice 52-59 and item type
                        // 1 otherwise. For example, a type handled by the first branch gives rows
                        // of type 1 unless it also matches that slice.
                        if (decodeString(52, 59, -18192).equals(type)) {
                            result.setItemType(2);
                        } else {
                            result.setItemType(1);
                        }
                    }
                }
                return datas;
            }

            @Override
            public void onPostExecute(List<ComicElement> data) {
                super.onPostExecute(data);
                if (view != null) {
                    // Local results always pass false as the second argument.
                    view.showLocalElements(data, false);
                }
            }

            private static String decodeString(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encoded[start + index] ^ key);
                }
                return new String(chars);
            }
        });
    }

    /**
     * Sends a report for listId with one fixed decoded value, using the same URL and loading
     * behavior as addToBookList. Unlike that method, it does not need comicInfo.
     */
    public void reportComicList(final String listId) {
        final Map<String,String> params = new HashMap<>();
        // The key comes from slice 35-41 and the value from slice 41-51, and slice 51-57 is the
        // key for listId.
        params.put(decodeString(35, 41, 2901), decodeString(41, 51, 4172));
        params.put(decodeString(51, 57, 1643), listId);
        HttpRequest request = ApiClient.create(context, ApiClient.RequestMethod.DEFAULT);
        request.setShowLoading(true);
        request.setUrl(UrlBuilder.getHomeUrl());
        request.setParams(params);
        request.execute(new RequestCallback() {
            // This callback's table has four entries and is read only by the decodeString inside
            // this callback.
            private static short[] encoded = {911, 904, 896, 905};

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // There is no try block here, unlike addToBookList, and the toast shows the
                // response message, or an empty string when the key is absent.
                String success = jsonObject.optString(decodeString(0, 4, 998));
                ToastUtil.show(success);
            }

            @Override
            public void onFailure(String msg) {
                // The fallback message is the same g9 resource used by addToBookList.
                ToastUtil.show(TextUtils.isEmpty(msg) ? ResourceUtil.getString(R.string.g9) : msg);
            }

            private static String decodeString(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encoded[start + index] ^ key);
                }
                return new String(chars);
            }
        });
    }

    // XOR-decodes the characters in [start, end) of the encoded table with the given key
    private static String decodeString(int start, int end, int key) {
        // The result has end-start characters. For example, (0, 10, key) builds a 10-character
        // string. An end smaller than start throws NegativeArraySizeException, and an end past the
        // table throws ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            // XOR with the same key reverses itself, so each table entry maps to exactly one
            // character, and the cast keeps the low 16 bits.
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

}
