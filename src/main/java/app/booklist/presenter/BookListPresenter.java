/*
 * Loads book-list data for a BookListView from a remote API, from the LitePal database and through
 * POST requests, then hands the results back through the view's show methods. Each load method
 * runs an anonymous BackgroundTask through CallbackTask. doInBackground fetches JSON or rows and
 * maps them. onPostExecute, and for a refresh onPreExecute, updates the view. JSON keys, query
 * clauses and request values are built from short arrays by XOR helpers over index slices. The
 * public bookInfo field is state shared between methods: loadBookInfo fills it, and a successful
 * uploadBookList copies from it, so the detail must be loaded first for that local record to be
 * saved.
 */
package app.booklist.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.BookElement;
import com.nornenix.ebook.app.bean.BookInfoEntity;
import com.nornenix.ebook.app.bean.CreateBookList;
import com.nornenix.ebook.app.utils.GsonHelper;
import com.jni.crypt.project.CryptDesManager;

import app.account.AccountManager;
import app.account.task.BackgroundTask;
import app.bigdata.report.CallbackTask;
import app.bigdata.report.UrlBuilder;
import app.shelf.collect.ShelfManager;
import app.booklist.view.BookListView;
import app.net.ApiClient;
import app.net.HttpRequest;
import app.net.RequestCallback;
import app.net.util.ResourceUtil;
import app.net.util.date.DateUtils;
import app.net.util.toast.ToastUtil;
import app.comic.mvp.base.BasePresenter;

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
 * Presenter bound to a BookListView; context and view come from BasePresenter, and every load
 * task's onPostExecute checks view for null before showing results.
 */
public class BookListPresenter extends BasePresenter<BookListView> {

    /**
     * Last detail parsed by loadBookInfo. It stays null until a response carries the expected
     * object, and it keeps its old value when a later response does not. uploadBookList copies
     * cover, gender flag, title, description and count from it.
     */
    public BookInfoEntity bookInfo;

    public BookListPresenter(Activity context, BookListView view) {
        super(context, view);
    }

    /**
     * Fetches one page of remote book lists for the isFreeSex and sort filters and passes them to
     * view.showElements with a has-more flag.
     */
    public void loadBookListElements(final boolean isFreeSex, final String sort, final int pageIndex, final boolean isRefresh) {
        new CallbackTask<List<BookElement>>().execute(new BackgroundTask<List<BookElement>>() {
            // Character codes for the JSON array key (slice 0–4) and the sort value compared below
            // (slice 4–11); each slice is XORed with its own key.
            private short[] encodedStrings = {-23627, -23632, -23643, -23632, -20224, -20212, -20210, -20210, -20218, -20211, -20217};
            // Set only when the parsed page holds more than one element; a new task is created per
            // call, so it starts false every time.
            public boolean hasMore;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                if (isRefresh) {
                    // With isRefresh the view gets an empty list and no-more flag before the fetch
                    // starts, so old rows are gone while the new page loads.
                    view.showElements(new ArrayList<>(), false);
                }
            }

            @Override
            public List<BookElement> doInBackground() {
                long start = System.currentTimeMillis();
                List<BookElement> uList = new ArrayList<>();
                // The third argument is 86,400,000 (24 × 60 × 60 × 1000 ms, one day) for page 1
                // and 0 for every later page.
                JSONObject object = ApiClient.getJson(UrlBuilder.buildLogUrl(isFreeSex, sort, String.valueOf(pageIndex)), true, pageIndex == 1 ? 24 * 60 * 60 * 1000 : 0);
                if (object != null) {
                    try {
                        // A missing array leaves uList as the empty list created above, so the
                        // view gets an empty list rather than null.
                        JSONArray listArray = object.optJSONArray(decodeString(0, 4, -23599));
                        if (listArray != null) {
                            uList = GsonHelper.toListBookElement(listArray);
                            // Example: a page of 1 element leaves hasMore false; a page of 2 or
                            // more sets it true.
                            if (uList != null && uList.size() > 1) {
                                hasMore = true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (uList != null && uList.size() > 0) {
                    String specialSort = decodeString(4, 11, -20125);
                    for (BookElement be : uList) {
                        // The outcome is the same for the whole list: every element gets item type
                        // 2 when sort equals the decoded value, otherwise 1.
                        if (specialSort.equals(sort)) {
                            be.setItemType(2);
                        } else {
                            be.setItemType(1);
                        }
                    }
                }
                // Pad the request so it takes at least 250 ms
                long end = System.currentTimeMillis();
                // Example: a fetch that took 90 ms sleeps 160 ms more; one that took 250 ms or
                // longer does not sleep. An interrupted sleep is printed and the list is still
                // returned.
                if (end - start < 250) {
                    try {
                        Thread.sleep(250 - (end - start));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return uList;
            }

            @Override
            public void onPostExecute(List<BookElement> result) {
                super.onPostExecute(result);
                if (view != null) {
                    // result can be null only if GsonHelper returned null for a present array.
                    view.showElements(result, hasMore);
                }
            }

            // Builds end − start chars, each the short at start + i XORed with key and cast to
            // char; slice (0, 4) gives a 4-char string. end below start throws
            // NegativeArraySizeException.
            private String decodeString(int start, int end, int key) {
                char[] buffer = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    buffer[i] = (char) (encodedStrings[start + i] ^ key);
                }
                return new String(buffer);
            }
        });
    }


    /**
     * Fetches the detail of one book list by id, fills the shared bookInfo field with its fields
     * and parsed books, and shows it through view.showBookInfo.
     */
    public void loadBookInfo(final String bookId) {
        new CallbackTask<BookInfoEntity>().execute(new BackgroundTask<BookInfoEntity>() {
            // Character codes for the JSON keys read below, one slice per key.
            private short[] encodedStrings = {691, 694, 675, 694, 2171, 2141, 2123, 2140, 2144, 2127, 2115, 2123, 1418, 1446, 1471, 1452, 1467, 8751, 8722, 8719, 8727, 8734, 4467, 4442, 4423, 4472, 4436, 4443, 465, 496, 486, 502, 487, 508, 485, 481, 508, 506, 507, 1878, 1907, 1907, 1859, 1918, 1914, 1906, 2043, 2014, 1994, 1999, 2010, 1995, 2042, 1991, 1987, 1995, 4998, 5035, 5035, 5039, 5000, 5037, 5047, 5040};

            @Override
            public BookInfoEntity doInBackground() {
                try {
                    // The third argument is 180,000 (3 × 60 × 1000 ms); loadCreatedBookList calls
                    // getJson with the same URL builder and values.
                    JSONObject object = ApiClient.getJson(UrlBuilder.getAuthorUrl(bookId), true, 180000L, true);
                    if (object != null) {
                        JSONObject bookObject = object.optJSONObject(decodeString(0, 4, 727));
                        if (bookObject != null) {
                            // A new entity replaces the field only when the response carries the
                            // expected object. Otherwise the previous entity, possibly from an
                            // earlier call, is returned and shown.
                            bookInfo = new BookInfoEntity();
                            List<Book> uList = new ArrayList<>();
                            try {
                                String bId = bookObject.optString(decodeString(4, 12, 2094));
                                bookInfo.setCover(bookObject.optString(decodeString(12, 17, 1481)));
                                bookInfo.setTitle(bookObject.optString(decodeString(17, 22, 8827)));
                                bookInfo.setForMan(bookObject.optBoolean(decodeString(22, 28, 4405)));
                                bookInfo.setDescription(bookObject.optString(decodeString(28, 39, 405)));
                                String dateline = bookObject.optString(decodeString(39, 46, 1815));
                                bookInfo.setAddTime(dateline);
                                String lastUpTime = bookObject.optString(decodeString(46, 56, 1966));
                                JSONArray books = bookObject.optJSONArray(decodeString(56, 64, 5060));
                                // Book count is set only for a non-empty array; an absent or empty
                                // array leaves the count unset and stores an empty list.
                                if (books != null && books.length() > 0) {
                                    int size = books.length();
                                    bookInfo.setBookCount(size);
                                    uList = new ArrayList<>();
                                    for (int i = 0; i < size; i++) {
                                        JSONObject book = books.optJSONObject(i);
                                        // Each entry is mapped by ShelfManager.parseBookFromJson.
                                        // An exception from any entry jumps to the inner catch, so
                                        // setBooks is skipped and bookInfo keeps only the fields
                                        // set before it.
                                        uList.add(ShelfManager.parseBookFromJson(book));
                                    }
                                }

                                if (uList != null && uList.size() > 0) {
                                    for (Book b : uList) {
                                        // Every book in the detail gets item type 1.
                                        b.setItemType(1);
                                    }
                                }
                                bookInfo.setBooks(uList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (bookInfo != null) {
                    // The filled entity goes through CryptDesManager.decodeClass before being
                    // returned, so the view and uploadBookList see it after that call.
                    CryptDesManager.decodeClass(bookInfo);
                }

                return bookInfo;
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public void onPostExecute(BookInfoEntity result) {
                super.onPostExecute(result);
                if (view != null) {
                    // Shows the field rather than result; they are the same reference because
                    // doInBackground returns the field.
                    view.showBookInfo(bookInfo);
                }
            }

            // Same slice-and-XOR scheme as the helper in loadBookListElements, over this task's
            // own table.
            private String decodeString(int start, int end, int key) {
                char[] buffer = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    buffer[i] = (char) (encodedStrings[start + i] ^ key);
                }
                return new String(buffer);
            }
        });
    }


    /**
     * Loads book lists from the local database according to flag and shows them through
     * view.showLocalElements. flag is compared with three decoded values, each selecting one
     * query; any other flag gives an empty list.
     */
    public void loadLocalBookElements(final String flag) {
        new CallbackTask<List<BookElement>>().execute(new BackgroundTask<List<BookElement>>() {
            private short[] encodedStrings = {-26086, -26098, -26072, -26093, -26107, -26090, -26095, -26109, -26059, -26088, -26097, -22538, -22556, -22541, -22560, -22575, -22548, -22552, -22560, -22619, -22559, -22560, -22538, -22554, -17889, -17909, -17875, -17920, -17897, -17890, -17897, -17901, -17919, -17897, -18777, -18774, -18781, -18762, -18701, -18706, -18701, -18708, -24164, -24184, -24146, -24174, -24162, -24163, -24163, -24172, -24174, -24187, -26567, -26571, -26569, -26569, -26561, -26572, -26562};

            @Override
            public List<BookElement> doInBackground() {
                List<BookElement> uBook = new LinkedList<>();
                // First branch: every CreateBookList row, ordered by the decoded clause, is mapped
                // to a BookElement with id, title and intro.
                if (decodeString(0, 11, -25993).equals(flag)) {
                    try {
                        List<CreateBookList> list = LitePal.order(decodeString(11, 24, -22651)).find(CreateBookList.class);
                        if (list != null) {
                            for (CreateBookList bl : list) {
                                // A failure while mapping one row skips only that row; the rest
                                // are still added.
                                try {
                                    BookElement be = new BookElement();
                                    be.setListId(String.valueOf(bl.getBookListId()));
                                    be.setTitle(bl.getTitle());
                                    be.setDescription(bl.getIntro());
                                    // Cover and book count are copied only when the row has a
                                    // non-empty books string, so a list without books keeps the
                                    // element's default cover and count.
                                    if (!TextUtils.isEmpty(bl.getBooks())) {
                                        be.setCover(bl.getCover());
                                        be.setBookCount(bl.getBookCount());
                                    }
                                    uBook.add(be);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (decodeString(24, 34, -17806).equals(flag)) {
                    try {
                        // Both remaining branches select BookElement rows whose decoded column
                        // (slice 34–42) equals the same decoded value that matched flag. They sort
                        // them with Collections.sort, which needs BookElement to be Comparable.
                        List<BookElement> list = LitePal.where(decodeString(34, 42, -18733), decodeString(24, 34, -17806)).find(BookElement.class);
                        if (list != null) {
                            Collections.sort(list);
                            uBook.addAll(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (decodeString(42, 52, -24079).equals(flag)) {
                    try {
                        List<BookElement> list = LitePal.where(decodeString(34, 42, -18733), decodeString(42, 52, -24079)).find(BookElement.class);
                        if (list != null) {
                            Collections.sort(list);
                            uBook.addAll(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (uBook.size() > 0) {
                    for (BookElement be : uBook) {
                        // Every element gets item type 2 only when flag equals a fourth decoded
                        // value (slice 52–59); all other flags give type 1.
                        if (decodeString(52, 59, -26534).equals(flag)) {
                            be.setItemType(2);
                        } else {
                            be.setItemType(1);
                        }
                    }
                }
                return uBook;
            }

            @Override
            public void onPostExecute(List<BookElement> result) {
                super.onPostExecute(result);
                if (view != null) {
                    view.showLocalElements(result, false);
                }
            }

            private String decodeString(int start, int end, int key) {
                char[] buffer = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    buffer[i] = (char) (encodedStrings[start + i] ^ key);
                }
                return new String(buffer);
            }
        });
    }

    /**
     * Fetches one created book list by listId. It builds a CreateBookList with title, intro,
     * gender flag, cover and check flag, and keeps the books array as raw JSON text plus its
     * length. The view receives it together with the separate isCheck flag.
     */
    public void loadCreatedBookList(final String listId) {
        new CallbackTask<CreateBookList>().execute(new BackgroundTask<CreateBookList>() {
            private short[] encodedStrings = {273, 276, 257, 276, 815, 777, 799, 776, 820, 795, 791, 799, 6716, 6672, 6665, 6682, 6669, 9138, 9096, 9144, 9107, 9118, 9112, 9104, 1680, 1706, 1675, 1724, 1722, 1696, 1722, 1717, 1724, 751, 722, 719, 727, 734, 2509, 2532, 2553, 2502, 2538, 2533, 5823, 5790, 5768, 5784, 5769, 5778, 5771, 5775, 5778, 5780, 5781, 7232, 7269, 7269, 7253, 7272, 7276, 7268, 2979, 2950, 2962, 2967, 2946, 2963, 2978, 2975, 2971, 2963, 1834, 1799, 1799, 1795, 1828, 1793, 1819, 1820};
            // Written in doInBackground and read in onPostExecute; stays false when the response
            // lacks the object.
            public boolean isCheck;

            @Override
            public CreateBookList doInBackground() {
                final String url = UrlBuilder.getAuthorUrl(listId);
                JSONObject object = ApiClient.getJson(url, true, 180 * 1000L, true);
                CreateBookList bookList = null;
                if (object != null) {
                    JSONObject bookObject = object.optJSONObject(decodeString(0, 4, 373));
                    if (bookObject != null) {
                        try {
                            String bId = bookObject.optString(decodeString(4, 12, 890));
                            String cover = bookObject.optString(decodeString(12, 17, 6783));
                            boolean check = bookObject.optBoolean(decodeString(17, 24, 9211));
                            isCheck = bookObject.optBoolean(decodeString(24, 33, 1753));
                            String title = bookObject.optString(decodeString(33, 38, 699));
                            boolean forMan = bookObject.optBoolean(decodeString(38, 44, 2443));
                            String intro = bookObject.optString(decodeString(44, 55, 5883));
                            String dateline = bookObject.optString(decodeString(55, 62, 7169));
                            String lastUpTime = bookObject.optString(decodeString(62, 72, 3062));
                            JSONArray books = bookObject.optJSONArray(decodeString(72, 80, 1896));
                            bookList = new CreateBookList();
                            // The stored id is the requested listId, not the id string read from
                            // the response.
                            bookList.setBookListId(listId);
                            bookList.setTitle(title);
                            bookList.setIntro(intro);
                            bookList.setForMen(forMan);
                            bookList.setCover(cover);
                            bookList.setCheck(check);
                            if (books != null) {
                                // Books are kept as the array's JSON text and count; without the
                                // array both stay unset.
                                bookList.setBooks(books.toString());
                                bookList.setBookCount(books.length());
                            }
                            return bookList;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Reached when the response or its object is missing or parsing throws; the result
                // then comes from BackgroundTask's own doInBackground.
                return super.doInBackground();
            }

            @Override
            public void onPostExecute(CreateBookList result) {
                super.onPostExecute(result);
                if (view != null) {
                    // isCheck and the list's check flag come from different JSON keys and both
                    // reach the view.
                    view.showCreateList(isCheck, result);
                }
            }

            private String decodeString(int start, int end, int key) {
                char[] buffer = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    buffer[i] = (char) (encodedStrings[start + i] ^ key);
                }
                return new String(buffer);
            }
        });
    }


    /**
     * Posts feedback text with a loading indicator. The map holds one fixed key/value pair plus
     * the text under a third key. These run outside the callback, so they decode from the
     * class-level table.
     */
    public void submitFeedback(String feedBack) {
        final Map<String, String> map = new HashMap<>();
        map.put(decodeString(35, 41, 5881), decodeString(41, 51, 10482));
        map.put(decodeString(51, 57, 3612), feedBack);
        HttpRequest request = ApiClient.create(context, ApiClient.RequestMethod.POST);
        request.setShowLoading(true);
        request.setUrl(UrlBuilder.getMessageUrl());
        request.setParams(map);
        request.execute(new RequestCallback() {
            // Codes for the key whose string the success toast shows.
            private short[] encodedStrings = {598, 593, 601, 592};

            @Override
            public void onSuccess(JSONObject object) {
                ToastUtil.show(object.optString(decodeString(0, 4, 575)));
            }

            @Override
            public void onFailure(String msg) {
                // A null or empty failure message falls back to string resource g9.
                ToastUtil.show(TextUtils.isEmpty(msg) ? ResourceUtil.getString(R.string.g9) : msg);
            }

            private String decodeString(int start, int end, int key) {
                char[] buffer = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    buffer[i] = (char) (encodedStrings[start + i] ^ key);
                }
                return new String(buffer);
            }
        });
    }


    /**
     * Posts an add or remove action for a book list, chosen by isUpload. On success it replaces
     * the local BookElement record for listId.
     */
    public void uploadBookList(boolean isUpload, String listId) {
        Map<String, String> map = new HashMap<>();
        // Example: isUpload true sends the 10-char slice (0, 10); false sends the 13-char slice
        // (10, 23).
        String type = isUpload ? decodeString(0, 10, 11497) : decodeString(10, 23, 6870);
        map.put(decodeString(23, 29, 3764), type);
        map.put(decodeString(29, 35, 4811), listId);
        HttpRequest request = ApiClient.create(context, ApiClient.RequestMethod.POST);
        request.setShowLoading(true);
        request.setUrl(UrlBuilder.getSearchPath());
        request.setParams(map);
        request.execute(new RequestCallback() {
            private short[] encodedStrings = {2392, 2380, 2410, 2390, 2394, 2393, 2393, 2384, 2390, 2369, 9046, 9041, 9049, 9040, 7975, 7938, 7960, 7967, 7970, 7951, 8011, 8022, 8011, 8020, 8011, 7946, 7941, 7951, 8011, 7967, 7954, 7963, 7950, 8011, 8022, 8011, 8020};

            @Override
            public void onSuccess(JSONObject object) {
                // Type value stored on the saved row and passed as the second delete argument.
                final String tString = decodeString(0, 10, 2357);
                try {
                    ToastUtil.show(object.optString(decodeString(10, 14, 9023)));
                    // LitePal binds listId and tString as the condition's arguments. Deleting
                    // first means a repeated upload replaces the row instead of adding another;
                    // for a removal, this delete is the whole local effect.
                    LitePal.deleteAll(BookElement.class, decodeString(14, 37, 8043), listId, tString);
                    if (isUpload) {
                        // If bookInfo was never set by loadBookInfo, nothing is saved, though the
                        // delete above has already run.
                        if (bookInfo != null) {
                            BookElement bookElement = new BookElement();
                            bookElement.setListId(listId);
                            bookElement.setUserName(AccountManager.getInstance().getUserName());
                            bookElement.setCover(bookInfo.getCover());
                            bookElement.setForMan(bookInfo.isForMan());
                            bookElement.setTitle(bookInfo.getTitle());
                            bookElement.setDescription(bookInfo.getDescription());
                            bookElement.setBookCount(bookInfo.getBookCount());
                            // Add and update times both take DateUtils.now() at save time, not the
                            // list's own dates.
                            bookElement.setAddTime(DateUtils.now());
                            bookElement.setUpdateTime(DateUtils.now());
                            bookElement.setType(tString);
                            bookElement.save();
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the toast, delete or save is printed, and the remaining
                    // steps are skipped.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
                // Same fallback to string resource g9 as in submitFeedback.
                ToastUtil.show(TextUtils.isEmpty(msg) ? ResourceUtil.getString(R.string.g9) : msg);
            }

            private String decodeString(int start, int end, int key) {
                char[] buffer = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    buffer[i] = (char) (encodedStrings[start + i] ^ key);
                }
                return new String(buffer);
            }
        });
    }


    /**
     * Table for the request parameter names and values of submitFeedback and uploadBookList; each
     * use passes a fixed index slice and key.
     */
    private static short[] encodedStrings = {11400, 11405, 11405, 11402, 11398, 11397, 11397, 11404, 11402, 11421, 6820, 6835, 6843, 6841, 6816, 6835, 6837, 6841, 6842, 6842, 6835, 6837, 6818, 3797, 3799, 3776, 3805, 3803, 3802, 4775, 4770, 4792, 4799, 4770, 4783, 5784, 5786, 5773, 5776, 5782, 5783, 10387, 10390, 10390, 10385, 10397, 10399, 10399, 10391, 10396, 10390, 3696, 3701, 3695, 3688, 3701, 3704};

    // XOR-decodes the slice [start, end) of encodedStrings with key
    private static String decodeString(int start, int end, int key) {
        // Example: slice (35, 41) gives a 6-char string; the slices used here stay within the
        // array's 57 entries.
        char[] buffer = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            buffer[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(buffer);
    }

}
