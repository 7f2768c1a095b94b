/*
 * Runs the comment SDK's network calls on background tasks and reports the results to a host view:
 * loading a comment list, posting a comment, adding a comment or reply, and reporting a comment.
 * Each operation starts a BaseTask2 with an anonymous BackgroundTask, whose onPreExecute,
 * doInBackground and onPostExecute steps share per-task fields such as errorMessage or hasMore.
 * Write requests put their fields in a JSON object, add a timestamp through withTimestamp, encrypt
 * the text with CryptoUtil and post it under a single key. List responses carry a string that is
 * decrypted and parsed into TrCommentBean objects, and JSON keys and log text come from short
 * tables read by the decodeString helpers.
 */
package app.comment.util;

import app.account.task.BackgroundTask;
import android.content.Context;
import android.text.TextUtils;

import com.tr.comment.sdk.R;
import com.tr.comment.sdk.bean.TrCommentBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责评论网络请求.
 */
public class CommentTask extends BaseTask<CommentView> {
    // 编码后的字符串表
    private static short[] encodedStrings = {2749, 2688, 2692, 2700, 2714, 2717, 2696, 2692, 2713};

    /**
     * Holds the task of the latest list load so that cancel() can stop it. Only
     * loadCommentsInternal assigns this field, and that load's onPostExecute sets it back to null.
     * The tasks started by postComment, addComment and reportComment are not stored here.
     */
    public BaseTask2 task;

    /**
     * Context and host are handed to BaseTask, which exposes them to the task callbacks as context
     * and view; both are null-checked before use below.
     */
    public CommentTask(Context context, CommentView host) {
        super(context, host);
    }

    /**
     * Adds the current time in milliseconds, as a decimal string, to the given object under a key
     * from the outer table, then returns the object's JSON text. The object is changed in place. A
     * null object or a failing put returns the empty string, so the value handed to
     * CryptoUtil.encrypt is never null.
     */
    public static String withTimestamp(JSONObject json) {
        if (json != null) {
            try {
                json.put(decodeString(0, 9, 2793), "" + System.currentTimeMillis());
                return json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Loads comments from url without preferring a cache. When fully is false, the official author
     * comment is also built from the SDK extras.
     */
    public final void loadCommentList(final String url, final boolean fully) {
        loadCommentsInternal(url, fully, false);
    }

    /**
     * Starts one background load: onPreExecute records the start time, doInBackground fetches and
     * decodes the list, and onPostExecute delivers the author comment, if any, before the list.
     * preferCache is passed straight to ApiClient.getJson.
     */
    public final void loadCommentsInternal(final String url, final boolean fully,
                                           final boolean preferCache) {
        BaseTask2 task2 = new BaseTask2<>();
        task2.start(new BackgroundTask<List<TrCommentBean>>() {
            // This table is read only by this task's own decodeString. Each call takes the slice
            // [st, et) and XORs every entry with the key en, so the index pairs below refer to
            // this array and not to the outer one.
            private static short[] encodedStrings = {7915, 7926, 7915, 7923, 7930, 1217, 1223, 1233, 1222, 1266,
                    1237, 1239, 1233, 4243, 4255, 4254, 4228, 4245, 4254, 4228, 2324, 2331, 2334, 2324, 2332, 2307,
                    2318, 2311, 2322, 883, 866, 889, 845, 866, 889, 885, 3989, 3968, 3987, 3974, 3972, 3989, -31523,
                    21692, -29522, -29488, 21885, -28926, -1936, 1865, 6534, 7178, 7185, 7176, 7176, 8112, 8085,
                    8064, 8085, 6469, 6508, 6526, 6467, 6504, 6517, 6521, 8277, 8304, 8298, 8301, 775, 769};
            // Written on the background thread and read in onPostExecute. It stays null when fully
            // is true or when no extra JSON is available.
            public TrCommentBean authorComment;
            // Set in onPreExecute and passed to delayFrom, so that a fast load still takes at
            // least 100 ms.
            public long startTime;
            // Read from the response's nested object; it stays false when the response or that
            // object is missing.
            public boolean hasMore;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                startTime = System.currentTimeMillis();
            }

            @Override
            public void onPostExecute(List<TrCommentBean> r) {
                super.onPostExecute(r);
                // The author comment reaches the view before onCommentsLoaded is called with the
                // list.
                if (authorComment != null && view != null) {
                    view.showAuthorComment(authorComment);
                }
                if (view != null) {
                    // r may be an empty list, or whatever the base doInBackground returns when the
                    // request produced no usable data; fully is echoed back with it.
                    view.onCommentsLoaded(r, hasMore, fully);
                }
                // Clears the outer task field once this load has delivered its result.
                task = null;
            }

            @Override
            public List<TrCommentBean> doInBackground() {
                // The author entry is built only for loads where fully is false. The title falls
                // back to the string resource when the extras lack its key, while the other fields
                // get optString's empty-string default.
                if (!fully) {
                    // 官方作者置顶评论
                    final JSONObject extra = CommentSdkFacade.getExtraJson();
                    if (extra != null) {
                        String name = CommonUtils.getStringRes(R.string.tr_sdk_official_author_title);
                        String title = extra.optString(decodeString(0, 5, 7839), name);
                        String avatar = extra.optString(decodeString(5, 13, 1204));
                        String content = extra.optString(decodeString(13, 20, 4336));
                        String clickType = extra.optString(decodeString(20, 29, 2423));
                        String pkg = extra.optString(decodeString(29, 36, 786));
                        String target = extra.optString(decodeString(36, 42, 4065));
                        authorComment = new TrCommentBean();
                        authorComment.setUserName(title);
                        authorComment.setUserFace(avatar);
                        authorComment.setContent(content);
                        authorComment.setClicktype(clickType);
                        authorComment.setApk_pkg(pkg);
                        authorComment.setTarget(target);
                    }
                }
                // The response is expected to hold a nested object with a more-pages flag and an
                // encrypted string. An empty string, or one equal to a fixed two-character value
                // from the table, returns an empty list at once. Otherwise the string is
                // decrypted, checked as a JSONArray, and parsed by CommentParser only if the array
                // has at least one element.
                try {
                    final JSONObject json = ApiClient.getJson(url, preferCache);

                    //打印log,查询URL的时候可以看看.
                    DebugLog.logDebug(decodeString(42, 50, 1898) + url + decodeString(50, 51, 6565)
                            + (json != null ? json.toString() : decodeString(51, 55, 7268)));
                    // A null json, or one without the nested object, skips parsing, waits out the
                    // minimum delay and falls through to the base doInBackground result.
                    if (json != null) {
                        JSONObject jo = json.optJSONObject(decodeString(55, 59, 8180));
                        if (jo != null) {
                            hasMore = jo.optBoolean(decodeString(59, 66, 6413));
                            String encryped = jo.optString(decodeString(66, 70, 8217));
                            // These early empty-list returns skip delayFrom, so an empty list can
                            // arrive sooner than 100 ms after the start.
                            if (TextUtils.isEmpty(encryped) || decodeString(70, 72, 860).equals(encryped)) {
                                return new ArrayList<>();
                            }
                            try {
                                encryped = CryptoUtil.decrypt(encryped);
                                // The JSONArray only checks that the decrypted text is an array
                                // and counts its items; CommentParser is given the decrypted
                                // string, not this array. An empty array falls through to the
                                // empty-list return below.
                                JSONArray array = new JSONArray(encryped);
                                if (array.length() > 0) {
                                    List<TrCommentBean> list = CommentParser.parse(encryped);
                                    if (list != null) {
                                        //缩写名字
                                        for (TrCommentBean bean : list) {
                                            // Each user name is replaced by the result of
                                            // CommonUtils.shortenName before the list leaves the
                                            // background thread.
                                            bean.setUserName(CommonUtils.shortenName(bean.getUserName()));
                                        }
                                    }
                                    // Only this non-empty path and the missing-data path wait for
                                    // the minimum delay.
                                    delayFrom(startTime); //自动延迟.
                                    return list;
                                }
                            } catch (Exception e) {
                                // A failed decrypt or parse is logged and produces an empty list
                                // rather than a null result.
                                e.printStackTrace();

                            }
                            return new ArrayList<>();
                        }
                    }
                    delayFrom(startTime);
                } catch (Exception e) {
                    // An exception from ApiClient.getJson or the log call lands here and falls
                    // through to the base result without the delay.
                    e.printStackTrace();
                }
                return super.doInBackground();
            }

            // Builds a string of et - st characters, each being the table entry at st + i XORed
            // with en and cast to char. It needs 0 <= st <= et <= table length, or array creation
            // or indexing throws. For example, st 5 and et 13 give 8 characters taken from entries
            // 5 through 12.
            private static String decodeString(int st, int et, int en) {
                int len = et - st;
                char[] decoded = new char[len];
                for (int i = 0; i < len; i++) {
                    decoded[i] = (char) (encodedStrings[st + i] ^ en);
                }
                return new String(decoded);
            }
        });
        // Stored after start returns, so the field refers to the load that was started last.
        task = task2;
    }

    /**
     * Sleeps so that at least 100 ms pass between time and the return. For example, with time 1000
     * and now 1030, 30 ms have elapsed and it sleeps 70 ms; with 100 ms or more elapsed it returns
     * at once. It blocks the calling thread and is called here only from doInBackground. An
     * interrupt ends the sleep early and is only logged.
     */
    public final void delayFrom(long time) {
        long now = System.currentTimeMillis();
        if ((now - time) < 100) {
            try {
                Thread.sleep(100 - (now - time));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes true to BaseTask2.cancel for the stored list load; when no task is stored, nothing
     * happens.
     */
    public void cancel() {
        if (task != null) {
            task.cancel(true);
        }
    }

    /**
     * Builds a chapter query URL that also carries innerSource and the limit, then loads it.
     * prefetch becomes the fully flag, so a prefetch load skips the author comment.
     */
    public void queryCommentsByChapter(String source, String bookId, String chapterId,
                                       String highlight, String innerSource, int limit, boolean prefetch) {
        String url = ApiUrls.buildRequestUrlWith5(source, bookId, chapterId, highlight, innerSource,
                limit);
        loadCommentList(url, prefetch);
    }

    /**
     * Same as queryCommentsByChapter, but without innerSource.
     */
    public void queryComments(String source, String bookId, String chapterId, String highlight,
                              int limit, boolean prefetch) {
        String url = ApiUrls.buildRequestUrlWith4(source, bookId, chapterId, highlight, limit);
        loadCommentList(url, prefetch);
    }

    /**
     * 提交评论。
     */
    public void postComment(final String bookId, final String chapterId, final String maxId,
                            final TrCommentBean bean, final String content) {
        // With no network the call returns silently, with no message and no view update. A null
        // context skips the check, and the request is sent anyway.
        if (context != null && !CommentSdkFacade.checkNetwork(context)) {
            return;
        }
        // This task is not kept in the task field, so cancel() does not reach it.
        new BaseTask2<>().start(new BackgroundTask<Boolean>() {
            private static short[] encodedStrings = {9895, 9889, 9911, 9888, 9883, 9916, 7764, 7744, 7748, 7768,
                    7745, 7772, 7764, 7775, 7749, 651, 652, 644, 653, 695, 657, 647, 656, 684, 643, 655, 647, 1720,
                    1727, 1719, 1726, 1668, 1698, 1716, 1699, 1688, 1717, 7433, 7438, 7430, 7439, 7477, 7443, 7429,
                    7442, 7462, 7425, 7427, 7429, 7881, 7921, 7895, 7873, 7894, 7917, 7872, 6929, 6935, 6913, 6934,
                    6954, 6917, 6921, 6913, 4728, 4734, 4712, 4735, 4683, 4716, 4718, 4712, 5466, 5463, 5463, 5459,
                    5489, 5468, 2560, 2571, 2562, 2579, 2583, 2566, 2577, 2602, 2567, 5801, 3393, 3405, 3407, 3407,
                    3399, 3404, 3414, 3435, 3398, 7620, 7629, 7632, 7670, 7643, 7634, 7623, 1178, 1152, 1166, 1159,
                    6149, 6178, 6186, 6179, 4735, 4698, 4687, 4698, 4202, 4189, 4171, 4173, 4180, 4172};
            // Set in doInBackground and shown as a message in onPostExecute when it is not empty.
            public String errorMessage;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onPostExecute(Boolean ok) {
                super.onPostExecute(ok);
                if (!TextUtils.isEmpty(errorMessage)) {
                    CommentSdkFacade.showMessage(errorMessage);
                }
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public Boolean doInBackground() {
                // The request body is an object with one field, which holds the encrypted,
                // timestamped JSON of raw. If any put or the encryption throws, the exception is
                // logged and whatever result holds at that point is still posted.
                JSONObject result = new JSONObject();
                try {
                    JSONObject raw = new JSONObject();
                    raw.put(decodeString(0, 6, 9938), bookId);
                    raw.put(decodeString(6, 15, 7729), CommentSdkFacade.getRequestId());
                    raw.put(decodeString(15, 27, 738), CommentSdkFacade.getTouristName());
                    raw.put(decodeString(27, 37, 1745), CommentSdkFacade.getHostAppName());
                    raw.put(decodeString(37, 49, 7520), CommentSdkFacade.getDeviceId());
                    raw.put(decodeString(49, 56, 7844), bean.getUserId());
                    raw.put(decodeString(56, 64, 7012), bean.getUserName());
                    raw.put(decodeString(64, 72, 4621), bean.getUserFace());
                    raw.put(decodeString(72, 78, 5432), chapterId);
                    // An empty or null maxId is replaced by a one-character value from this task's
                    // table, so the field is always sent.
                    raw.put(decodeString(78, 87, 2659),
                            (!TextUtils.isEmpty(maxId) ? maxId : decodeString(87, 88, 5785)));
                    raw.put(decodeString(88, 97, 3362), bean.getId());
                    raw.put(decodeString(97, 104, 7586), content);
                    result.put(decodeString(104, 108, 1257), CryptoUtil.encrypt(withTimestamp(raw)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Success needs a nested object whose status field equals 1. A missing nested
                // object, or any other status value, gives false.
                JSONObject json = ApiClient.postJson(ApiUrls.getFullBaseUrl(), result);
                if (json != null) {
                    // Any non-empty message field is shown to the user, whether or not the request
                    // succeeded.
                    errorMessage = json.optString(decodeString(108, 112, 6220));
                    JSONObject inner = json.optJSONObject(decodeString(112, 116, 4667));
                    if (inner != null) {
                        int ok = inner.optInt(decodeString(116, 122, 4152));
                        return ok == 1;
                    }
                } else {
                    // A null response sets the request-failed resource text as the message.
                    errorMessage = CommonUtils
                            .getStringRes(R.string.tr_sdk_comment_request_failed_txt);
                }
                return false;
            }

            private static String decodeString(int st, int et, int en) {
                int len = et - st;
                char[] decoded = new char[len];
                for (int i = 0; i < len; i++) {
                    decoded[i] = (char) (encodedStrings[st + i] ^ en);
                }
                return new String(decoded);
            }
        });
    }

    /**
     * Sends a new comment or a reply. On success it builds the comment locally from the request
     * values and the id in the response, and onPostExecute passes that comment to the view
     * together with replyId.
     */
    public void addComment(final String source, final String bookId, final String chapterId,
                           final String content, final String replyId) {
        if (context != null && !CommentSdkFacade.checkNetwork(context)) {
            return;
        }
        new BaseTask2<>().start(new BackgroundTask<TrCommentBean>() {
            private static short[] encodedStrings = {4261, 4259, 4277, 4258, 4249, 4286, 8031, 8025, 8015, 8024,
                    8035, 8014, 7619, 7621, 7635, 7620, 7672, 7639, 7643, 7635, 3500, 3498, 3516, 3499, 3487, 3512,
                    3514, 3516, 5291, 5311, 5307, 5287, 5310, 5283, 5291, 5280, 5306, 745, 760, 747, 764, 759, 749,
                    720, 765, 2068, 2495, 2482, 2482, 2486, 2452, 2489, 6718, 6709, 6716, 6701, 6697, 6712, 6703,
                    6676, 6713, 8701, 8689, 8688, 8682, 8699, 8688, 8682, 4719, 4725, 4731, 4722, 19393, -28552,
                    -27692, -27734, -6390, 6195, 8238, 7105, 7142, 7150, 7143, 8312, 8285, 8264, 8285, 2079, 2088,
                    2110, 2104, 2081, 2105, 5341, 5361, 5363, 5363, 5371, 5360, 5354, 5335, 5370};
            // Cleared at the start of doInBackground, then filled from the response or from the
            // failure text.
            public String errorMessage;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onPostExecute(TrCommentBean o) {
                super.onPostExecute(o);
                if (!TextUtils.isEmpty(errorMessage)) {
                    CommentSdkFacade.showMessage(errorMessage);
                }
                if (view != null) {
                    view.hideLoading();
                    // The view is told about a new comment only when doInBackground built one; the
                    // loading indicator is hidden either way.
                    if (o != null) {
                        view.onCommentAdded(o, replyId);
                    }
                }
            }

            @Override
            public TrCommentBean doInBackground() {
                errorMessage = null;
                JSONObject result = new JSONObject();
                try {
                    JSONObject raw = new JSONObject();
                    // Uses the same body layout as postComment: the fields go in raw, a timestamp
                    // is added, and the text is encrypted and wrapped under a single key.
                    raw.put(decodeString(0, 6, 4304), source);
                    raw.put(decodeString(6, 12, 7978), CommentSdkFacade.getHostAppName());
                    raw.put(decodeString(12, 20, 7606), CommentSdkFacade.getTouristName());
                    raw.put(decodeString(20, 28, 3545), CommentSdkFacade.getDeviceId());
                    raw.put(decodeString(28, 37, 5326), CommentSdkFacade.getRequestId());
                    // An empty replyId and an empty chapterId both fall back to the same
                    // one-character table value, decodeString(45, 46, 2084).
                    raw.put(decodeString(37, 45, 665),
                            (TextUtils.isEmpty(replyId)) ? decodeString(45, 46, 2084) : replyId);
                    raw.put(decodeString(46, 52, 2525), bookId);
                    raw.put(decodeString(52, 61, 6749),
                            (!TextUtils.isEmpty(chapterId) ? chapterId : decodeString(45, 46, 2084)));
                    raw.put(decodeString(61, 68, 8606), content);

                    result.put(decodeString(68, 72, 4636), CryptoUtil.encrypt(withTimestamp(raw)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Posted to ApiUrls.getBaseUrlForCheck, while postComment and reportComment use
                // other base URLs.
                JSONObject json = ApiClient.postJson(ApiUrls.getBaseUrlForCheck(), result);

                // DebugLog writes this line at error level, and only when
                // CommentSdkFacade.isEnabled() returns true.
                DebugLog.logDebug(decodeString(72, 78, 6160) + ApiUrls.getBaseUrlForCheck()
                        + decodeString(78, 79, 8205) + (json != null ? json.toString() : ""));
                if (json != null) {
                    errorMessage = json.optString(decodeString(79, 83, 7048));
                    JSONObject inner = json.optJSONObject(decodeString(83, 87, 8252));
                    if (inner != null) {
                        // A status of 1 is the only success. The local bean takes its id from the
                        // response, a zero commend count and the current date, and is flagged as
                        // added by the user.
                        if (inner.optInt(decodeString(87, 93, 2125)) == 1) {
                            String id = inner.optString(decodeString(93, 102, 5278));
                            TrCommentBean bean = new TrCommentBean();
                            bean.setUserAdd(true);
                            bean.setId(id);
                            bean.setBookId(bookId);
                            bean.setChapterId(chapterId);
                            bean.setContent(content);
                            bean.setCommendCount(0);
                            bean.setUpdateTime(CommonUtils.getCurrentDate());
                            bean.setUserFace(CommentSdkFacade.getDeviceId());
                            bean.setUserId(CommentSdkFacade.getHostAppName());
                            String name = CommentSdkFacade.getTouristName();
                            // The tourist name is normalized only when CommonUtils.isValidText
                            // accepts it; otherwise it is stored unchanged.
                            if (CommonUtils.isValidText(name)) {
                                name = CommonUtils.normalizeText(name);
                            }
                            bean.setUserName(name);
                            return bean;
                        }
                    }
                } else {
                    errorMessage = CommonUtils
                            .getStringRes(R.string.tr_sdk_comment_request_failed_txt);
                }
                // Every failure path ends with the base doInBackground result, and onPostExecute
                // skips onCommentAdded when that result is null.
                return super.doInBackground();
            }

            private static String decodeString(int st, int et, int en) {
                int len = et - st;
                char[] decoded = new char[len];
                for (int i = 0; i < len; i++) {
                    decoded[i] = (char) (encodedStrings[st + i] ^ en);
                }
                return new String(decoded);
            }
        });
    }

    /**
     * Builds a URL from source, book, chapter and maxId, then loads it with the cache preferred
     * and fully false, so the author comment is also built.
     */
    public void loadCachedComments(String source, String bookId, String chapterId, String maxId) {
        String url = ApiUrls.buildRequestUrlWith3(source, bookId, chapterId, maxId);
        loadCommentsInternal(url, false, true);
    }

    /**
     * Reports a comment with a reason. On success it tells the view, passing userId.
     */
    public void reportComment(final String bookId, final String commentId, final String reason,
                              final String userId) {
        if (context != null && !CommentSdkFacade.checkNetwork(context)) {
            return;
        }
        new BaseTask2<>().start(new BackgroundTask<Boolean>() {
            private static short[] encodedStrings = {1498, 1500, 1482, 1501, 1510, 1473, 4029, 4027, 4013, 4026,
                    3969, 4012, 4579, 4599, 4595, 4591, 4598, 4587, 4579, 4584, 4594, 1992, 1989, 1989, 1985, 2019,
                    1998, 1538, 1545, 1536, 1553, 1557, 1540, 1555, 1576, 1541, 6618, 3394, 3396, 3410, 3397, 3449,
                    3414, 3418, 3410, 4035, 4037, 4051, 4036, 4080, 4055, 4053, 4051, 4203, 4199, 4197, 4197, 4205,
                    4198, 4220, 4161, 4204, 5621, 5615, 5601, 5608, 18020, -25123, -24975, -25073, -5457, 5526, 9180,
                    9211, 9203, 9210, 8655, 8682, 8703, 8682, 4982, 4929, 4951, 4945, 4936, 4944};
            public String errorMessage;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public Boolean doInBackground() {
                JSONObject result = new JSONObject();
                try {
                    JSONObject raw = new JSONObject();
                    raw.put(decodeString(0, 6, 1455), bookId);
                    raw.put(decodeString(6, 12, 4040), CommentSdkFacade.getHostAppName());
                    raw.put(decodeString(12, 21, 4486), CommentSdkFacade.getRequestId());
                    raw.put(decodeString(21, 27, 1962), commentId);
                    // An empty reason is sent as a one-character table value.
                    raw.put(decodeString(27, 36, 1633),
                            (!TextUtils.isEmpty(reason) ? reason : decodeString(36, 37, 6634)));
                    raw.put(decodeString(37, 45, 3383), CommentSdkFacade.getTouristName());
                    raw.put(decodeString(45, 53, 4022), CommentSdkFacade.getDeviceId());
                    raw.put(decodeString(53, 62, 4104), userId);
                    result.put(decodeString(62, 66, 5510), CryptoUtil.encrypt(withTimestamp(raw)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Report requests go to ApiUrls.getPrimaryBaseUrl; the status check below matches
                // the one in postComment.
                JSONObject json = ApiClient.postJson(ApiUrls.getPrimaryBaseUrl(), result);
                DebugLog.logDebug(decodeString(66, 72, 5557)
                        + ApiUrls.getPrimaryBaseUrl() + ((json != null) ? json.toString() : ""));

                if (json != null) {
                    errorMessage = json.optString(decodeString(72, 76, 9109));
                    JSONObject inner = json.optJSONObject(decodeString(76, 80, 8587));
                    if (inner != null) {
                        int ok = inner.optInt(decodeString(80, 86, 4900));
                        return ok == 1;
                    }
                } else {
                    errorMessage = CommonUtils
                            .getStringRes(R.string.tr_sdk_comment_request_failed_txt);
                }
                return false;
            }

            @Override
            public void onPostExecute(Boolean b) {
                super.onPostExecute(b);
                if (!TextUtils.isEmpty(errorMessage)) {
                    CommentSdkFacade.showMessage(errorMessage);
                }
                if (view != null) {
                    view.hideLoading();
                    // b is unboxed here; the shown doInBackground always returns true or false,
                    // never null.
                    if (b) {
                        view.onReportSuccess(userId);
                    }
                }
            }

            private static String decodeString(int st, int et, int en) {
                int len = et - st;
                char[] decoded = new char[len];
                for (int i = 0; i < len; i++) {
                    decoded[i] = (char) (encodedStrings[st + i] ^ en);
                }
                return new String(decoded);
            }
        });
    }

    /**
     * Reads the class-level table for withTimestamp, in the same way as the per-task helpers read
     * theirs.
     */
    private static String decodeString(int st, int et, int en) {
        int len = et - st;
        char[] decoded = new char[len];
        for (int i = 0; i < len; i++) {
            decoded[i] = (char) (encodedStrings[st + i] ^ en);
        }
        return new String(decoded);
    }

}
