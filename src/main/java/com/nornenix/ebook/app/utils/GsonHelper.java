/*
 * Turns org.json arrays and objects into app beans with Gson, and lists of books or comics back
 * into JSON text. Most list converters build a TypeToken for the element type and pass it to the
 * instance method dataToList. They return null when the array is null or parsing throws. The book,
 * book element, chapter source, comic and comic element converters, and both chapter builders,
 * pass non-empty results to CryptDesManager.decodeClass whenever isDecode holds. The chapter
 * builders walk a nested volume and chapter layout by hand and merge in fields from chapters
 * already stored through LitePal. JSON keys and query text come from decodeString over the shared
 * encodedStrings table.
 */
package com.nornenix.ebook.app.utils;

import android.text.TextUtils;

import com.nornenix.ebook.app.app.AppContext;
import com.nornenix.ebook.app.bean.BaiduTtsConfigBean;
import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.BookElement;
import com.nornenix.ebook.app.bean.ChapterBean;
import com.nornenix.ebook.app.bean.ChapterSource;
import com.nornenix.ebook.app.bean.Classify;
import com.nornenix.ebook.app.bean.FloatAdBean;
import com.nornenix.ebook.app.bean.InitConfNews;
import com.nornenix.ebook.app.bean.NewReadFont;
import com.nornenix.ebook.app.bean.ShareTgBean;
import com.nornenix.ebook.app.bean.StoreConfigBean;
import com.nornenix.ebook.app.bean.UploadProgressBean;
import com.nornenix.ebook.app.bean.WebSite;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jni.crypt.project.CryptDesManager;
import com.milalor.data.bean.ComicBean;
import com.milalor.data.bean.ComicCategory;
import com.milalor.data.bean.ComicChapterBean;
import com.milalor.data.bean.ComicElement;
import com.milalor.ui.widget.barrage.BarrageBean;

import core.comic.data.record.ReadRecordManager;
import app.account.ConfigLoader;
import app.account.ShareHelper;
import app.reader.cache.ReaderCache;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * T is used only by the instance methods. The static helpers create a raw GsonHelper, so the
 * element type really comes from the Type argument, not from T.
 */
public class GsonHelper<T> {
    public static String booksToStr(List<Book> list) {
        // Each call builds a fresh Gson with default settings. A null list serializes to the text
        // null rather than throwing.
        return new Gson().toJson(list);
    }

    public static String comicsToStr(List<ComicBean> list) {
        return new Gson().toJson(list);
    }

    /**
     * Returns null both for a null array and when Gson throws on a malformed element, so callers
     * cannot tell the two apart. An empty array gives an empty list.
     */
    public static List<InitConfNews> formClassListToInitConfNews(JSONArray jsonArray) {
        try {
            return new GsonHelper().dataToList(new TypeToken<List<InitConfNews>>() {
            }.getType(), jsonArray);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static List<ShareTgBean> formClassListToShareTgBean(JSONArray jsonArray) {
        try {
            return new GsonHelper().dataToList(new TypeToken<List<ShareTgBean>>() {
            }.getType(), jsonArray);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static List<NewReadFont> formClassNewReadFonts(JSONArray jsonArray) {
        try {
            return new GsonHelper().dataToList(new TypeToken<List<NewReadFont>>() {
            }.getType(), jsonArray);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static List<ChapterBean> formListToChapterBean(String novelId, JSONObject jsonObject) {
        // Passes checkCache false, so no ReaderCache lookup is done and each chapter keeps its
        // default cache flag.
        return formListToChapterBean(novelId, jsonObject, false);
    }

    public static List<ComicChapterBean> formListToComicChapterBean(String novelId, JSONObject jsonObject) {
        // Passes checkCache false, so ReadRecordManager.createCache is never called and each
        // chapter keeps its default cache flag.
        return formListToComicChapterBean(novelId, jsonObject, false);
    }

    public static boolean isDecode() {
        // True when CryptDesManager.checkPushKeyId accepts the app context, or when ShareHelper
        // reports fewer than 3 elapsed days. The day check runs only if the first check fails.
        // Every decoding converter calls this again after each parse.
        return CryptDesManager.checkPushKeyId(AppContext.getAppContext()) || ShareHelper.getElapsedDays() < 3;
    }

    public static List<BarrageBean> toListBarrageBean(JSONArray jsonArray) {
        try {
            return new GsonHelper().dataToList(new TypeToken<List<BarrageBean>>() {
            }.getType(), jsonArray);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static List<Book> toListBook(JSONArray jsonArray) {
        // The list starts as null, so a parse failure skips the later steps and the method returns
        // null.
        List<Book> list = null;
        try {
            list = new GsonHelper().dataToList(new TypeToken<List<Book>>() {
            }.getType(), jsonArray);
        } catch (Exception e) {
            // Unlike the other converters, this one prints parse failures instead of dropping them
            // silently.
            e.printStackTrace();
        }
        // Decoding has its own try block. A decode failure still returns the parsed list, possibly
        // only partly decoded, and the cloud-list step below still runs.
        try {
            if (list != null && list.size() > 0 && isDecode()) {
                CryptDesManager.decodeClass(list);
            }
        } catch (Exception ignored) {
        }
        if (list != null && list.size() > 0) {
            for (Book book : list) {
                // Skips null books and books whose cloud list is null or empty. For each remaining
                // book, the cloud list is passed as JSON to ConfigLoader.saveOrRemoveKeyedValue,
                // keyed by the book id.
                if (!(book == null || book.getCloudList() == null || book.getCloudList().size() <= 0)) {
                    ConfigLoader.saveOrRemoveKeyedValue(book.getId(), new Gson().toJson(book.getCloudList()));
                }
            }
        }
        return list;
    }

    public static List<BookElement> toListBookElement(JSONArray jsonArray) {
        List<BookElement> list = null;
        try {
            list = new GsonHelper().dataToList(new TypeToken<List<BookElement>>() {
            }.getType(), jsonArray);
            // The list is assigned before decoding. If decodeClass throws, the method returns the
            // parsed list instead of null.
            if (list != null && list.size() > 0 && isDecode()) {
                CryptDesManager.decodeClass(list);
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public static List<ChapterSource> toListChapterSource(JSONArray jsonArray) {
        List<ChapterSource> list = null;
        try {
            list = new GsonHelper().dataToList(new TypeToken<List<ChapterSource>>() {
            }.getType(), jsonArray);
            if (list != null && list.size() > 0 && isDecode()) {
                CryptDesManager.decodeClass(list);
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public static List<Classify> toListClassify(JSONArray jsonArray) {
        List<Classify> list = null;
        try {
            // This converter has no decode step. Any parse failure leaves the list null.
            list = new GsonHelper().dataToList(new TypeToken<List<Classify>>() {
            }.getType(), jsonArray);
        } catch (Exception ignored) {
        }
        return list;
    }

    public static List<ComicBean> toListComicBean(JSONArray jsonArray) {
        List<ComicBean> list = null;
        try {
            list = new GsonHelper().dataToList(new TypeToken<List<ComicBean>>() {
            }.getType(), jsonArray);
            if (list != null && list.size() > 0 && isDecode()) {
                CryptDesManager.decodeClass(list);
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public static List<ComicCategory> toListComicCategory(JSONArray jsonArray) {
        List<ComicCategory> list = null;
        try {
            list = new GsonHelper().dataToList(new TypeToken<List<ComicCategory>>() {
            }.getType(), jsonArray);
        } catch (Exception ignored) {
        }
        return list;
    }

    public static List<ComicElement> toListComicElement(JSONArray jsonArray) {
        List<ComicElement> list = null;
        try {
            list = new GsonHelper().dataToList(new TypeToken<List<ComicElement>>() {
            }.getType(), jsonArray);
            if (list != null && list.size() > 0 && isDecode()) {
                CryptDesManager.decodeClass(list);
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public static List<FloatAdBean> toListFloatAdBean(JSONArray jsonArray) {
        try {
            return new GsonHelper().dataToList(new TypeToken<List<FloatAdBean>>() {
            }.getType(), jsonArray);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static List<StoreConfigBean> toListStoreConfigBean(JSONArray jsonArray) {
        try {
            return new GsonHelper().dataToList(new TypeToken<List<StoreConfigBean>>() {
            }.getType(), jsonArray);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static List<String> toListStringBean(JSONArray jsonArray) {
        try {
            return new GsonHelper().dataToList(new TypeToken<List<String>>() {
            }.getType(), jsonArray);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static List<UploadProgressBean> toListUploadProgressBean(JSONArray jsonArray) {
        try {
            return new GsonHelper().dataToList(new TypeToken<List<UploadProgressBean>>() {
            }.getType(), jsonArray);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static List<WebSite> toListWebSite(JSONArray jsonArray) {
        try {
            return new GsonHelper().dataToList(new TypeToken<List<WebSite>>() {
            }.getType(), jsonArray);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static List<BaiduTtsConfigBean.YyconfBean> toListYyconfBean(JSONArray jsonArray) {
        try {
            return new GsonHelper().dataToList(new TypeToken<List<BaiduTtsConfigBean.YyconfBean>>() {
            }.getType(), jsonArray);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Writes the org.json array back to text and lets Gson rebuild it against the caller's Type.
     * The cast is unchecked, so the elements match the Type and not necessarily T.
     */
    public List<T> dataToList(Type type, JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        return (List) new Gson().fromJson(jsonArray.toString(), type);
    }

    public T dataToObj(Class<T> cls, JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // If the object wraps its payload in a nested object under the key decoded here, only that
        // inner object is parsed. If the lookup returns null, the outer object's text is parsed as
        // it is.
        JSONObject dataObject = jsonObject.optJSONObject(decodeString(108, 112, -23695));
        if (dataObject != null) {
            jsonObject = dataObject;
        }
        return dataToObj(cls, jsonObject.toString());
    }

    public T toObj(Class<T> cls, JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // Unlike dataToObj, this overload never looks for a nested payload and parses the whole
        // object.
        return toObj(cls, jsonObject.toString());
    }

    public static List<ChapterBean> formListToChapterBean(String novelId, JSONObject jsonObject, boolean checkCache) {
        // Loads the chapters already stored for this novel so that locally kept fields survive a
        // refresh. The LitePal condition comes from decodeString, and novelId fills its
        // placeholder.
        List<ChapterBean> savedChapters = LitePal.where(decodeString(0, 11, 8568), novelId).find(ChapterBean.class);
        HashMap savedMap = new HashMap();
        if (savedChapters != null) {
            for (ChapterBean saved : savedChapters) {
                // Saved chapters are keyed by oid. If two stored rows share an oid, the later one
                // in the query result wins.
                savedMap.put(saved.getOid(), saved);
            }
        }
        ArrayList chapters = new ArrayList();
        // jsonObject is dereferenced directly, so it must not be null. A missing list object or
        // volume array yields an empty list.
        JSONObject listObject = jsonObject.optJSONObject(decodeString(11, 15, 12264));
        if (listObject != null) {
            JSONArray volumeArray = listObject.optJSONArray(decodeString(15, 19, 1352));
            if (volumeArray != null) {
                int length = volumeArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject volumeObject = volumeArray.optJSONObject(i);
                    if (volumeObject != null) {
                        // optString gives an empty string when the name is absent. Such a volume
                        // adds no marker row, but its chapters still get an empty roll name.
                        String volumeName = volumeObject.optString(decodeString(19, 23, 1277));
                        ChapterBean volumeChapter = new ChapterBean();
                        if (!TextUtils.isEmpty(volumeName)) {
                            volumeChapter.setNovelId(novelId);
                            // Marker rows use the current time in milliseconds as their oid, so
                            // two markers built in the same millisecond share an oid. Markers are
                            // never looked up in savedMap.
                            volumeChapter.setOid(String.valueOf(System.currentTimeMillis()));
                            volumeChapter.setUrl(decodeString(23, 42, 13887));
                            volumeChapter.setName(volumeName);
                            volumeChapter.setRollName(volumeName);
                            volumeChapter.setPid("");
                            volumeChapter.setNid("");
                            volumeChapter.setHasContent(false);
                            chapters.add(volumeChapter);
                        }
                        // Chapters are read with the same key as the volume array, so each volume
                        // nests its chapter list under that same name.
                        JSONArray chapterArray = volumeObject.optJSONArray(decodeString(15, 19, 1352));
                        if (chapterArray != null) {
                            int chapterCount = chapterArray.length();
                            for (int j = 0; j < chapterCount; j++) {
                                JSONObject chapterObject = chapterArray.optJSONObject(j);
                                if (chapterObject != null) {
                                    String oid = chapterObject.optString(decodeString(42, 44, 941));
                                    // This is null for a chapter with no stored row. In that case
                                    // pid, nid, change source url and need_share all become empty
                                    // strings.
                                    ChapterBean savedChapter = (ChapterBean) savedMap.get(oid);
                                    ChapterBean chapter = new ChapterBean();
                                    chapter.setNovelId(novelId);
                                    chapter.setOid(oid);
                                    chapter.setUrl("");
                                    chapter.setName(chapterObject.optString(decodeString(19, 23, 1277)));
                                    chapter.setRollName(volumeName);
                                    chapter.setPid(savedChapter != null ? savedChapter.getPid() : "");
                                    chapter.setNid(savedChapter != null ? savedChapter.getNid() : "");
                                    // optInt returns 0 for a missing or non-numeric field, so only
                                    // an explicit 1 marks content. For example, 0, 2 or an absent
                                    // field all give false.
                                    chapter.setHasContent(chapterObject.optInt(decodeString(44, 54, 10114)) == 1);
                                    chapter.setChangeSourceUrl(savedChapter != null ? savedChapter.getChangeSourceUrl() : "");
                                    chapter.setNeed_share(savedChapter != null ? savedChapter.getNeed_share() : "");
                                    if (checkCache) {
                                        // The cache state is looked up per chapter, and only when
                                        // the caller asks for it, since each lookup is a separate
                                        // ReaderCache call.
                                        chapter.setCache(ReaderCache.isChapterCached(chapter));
                                    }
                                    chapters.add(chapter);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Decoding covers marker and chapter rows alike and is skipped when nothing was built.
        if (chapters.size() > 0 && isDecode()) {
            CryptDesManager.decodeClass(chapters);
        }
        return chapters;
    }

    public static List<ComicChapterBean> formListToComicChapterBean(String novelId, JSONObject jsonObject, boolean checkCache) {
        // Follows the same steps as formListToChapterBean but with its own keys. It also carries
        // the stored content and host key over to refreshed chapters.
        List<ComicChapterBean> savedChapters = LitePal.where(decodeString(54, 65, -15104), novelId).find(ComicChapterBean.class);
        HashMap savedMap = new HashMap();
        if (savedChapters != null) {
            for (ComicChapterBean saved : savedChapters) {
                savedMap.put(saved.getOid(), saved);
            }
        }
        ArrayList chapters = new ArrayList();
        JSONObject listObject = jsonObject.optJSONObject(decodeString(65, 69, -8330));
        if (listObject != null) {
            JSONArray volumeArray = listObject.optJSONArray(decodeString(69, 73, -188));
            if (volumeArray != null) {
                int length = volumeArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject volumeObject = volumeArray.optJSONObject(i);
                    if (volumeObject != null) {
                        String volumeName = volumeObject.optString(decodeString(73, 77, -12362));
                        ComicChapterBean volumeChapter = new ComicChapterBean();
                        if (!TextUtils.isEmpty(volumeName)) {
                            volumeChapter.setNovelId(novelId);
                            volumeChapter.setOid(String.valueOf(System.currentTimeMillis()));
                            volumeChapter.setUrl(decodeString(77, 96, -13027));
                            volumeChapter.setName(volumeName);
                            volumeChapter.setRollName(volumeName);
                            volumeChapter.setPid("");
                            volumeChapter.setNid("");
                            volumeChapter.setHasContent(false);
                            // Marker rows get empty content, so they never reuse text from a
                            // stored chapter.
                            volumeChapter.setContent("");
                            chapters.add(volumeChapter);
                        }
                        JSONArray chapterArray = volumeObject.optJSONArray(decodeString(69, 73, -188));
                        if (chapterArray != null) {
                            int chapterCount = chapterArray.length();
                            for (int j = 0; j < chapterCount; j++) {
                                JSONObject chapterObject = chapterArray.optJSONObject(j);
                                if (chapterObject != null) {
                                    String oid = chapterObject.optString(decodeString(96, 98, -14872));
                                    ComicChapterBean savedChapter = (ComicChapterBean) savedMap.get(oid);
                                    ComicChapterBean chapter = new ComicChapterBean();
                                    chapter.setNovelId(novelId);
                                    chapter.setOid(oid);
                                    chapter.setUrl("");
                                    chapter.setName(chapterObject.optString(decodeString(73, 77, -12362)));
                                    chapter.setRollName(volumeName);
                                    chapter.setPid(savedChapter != null ? savedChapter.getPid() : "");
                                    chapter.setNid(savedChapter != null ? savedChapter.getNid() : "");
                                    chapter.setHasContent(chapterObject.optInt(decodeString(98, 108, -853)) == 1);
                                    chapter.setChangeSourceUrl(savedChapter != null ? savedChapter.getChangeSourceUrl() : "");
                                    // Stored content is kept only when the oid matches a saved
                                    // row. Otherwise it resets to an empty string.
                                    chapter.setContent(savedChapter != null ? savedChapter.getContent() : "");
                                    chapter.setHostKey(savedChapter != null ? savedChapter.getHostKey() : "");
                                    chapter.setNeed_share(savedChapter != null ? savedChapter.getNeed_share() : "");
                                    if (checkCache) {
                                        // The cache value comes from ReadRecordManager.createCache
                                        // rather than the ReaderCache check used for novel
                                        // chapters.
                                        chapter.setCache(ReadRecordManager.createCache(chapter));
                                    }
                                    chapters.add(chapter);
                                }
                            }
                        }
                    }
                }
            }
        }
        if (chapters.size() > 0 && isDecode()) {
            CryptDesManager.decodeClass(chapters);
        }
        return chapters;
    }

    public T toObj(Class<T> cls, String json) {
        // A null or empty string gives null. Otherwise Gson parses with default settings, and any
        // JsonSyntaxException on malformed text reaches the caller because nothing here catches
        // it.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, cls);
    }

    /**
     * Behaves the same as toObj for strings. Nested-payload unwrapping happens only in the
     * JSONObject overload.
     */
    public T dataToObj(Class<T> cls, String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, cls);
    }

    /**
     * decodeString reads this shared table in slices. The start, end and key passed by each caller
     * must stay aligned with the positions here, and the highest end used is 112.
     */
    private static short[] encodedStrings = new short[]{8470, 8471, 8462, 8477, 8468, 8497, 8476, 8536, 8517, 8536, 8519, 12172, 12169, 12188, 12169, 1316, 1313, 1339, 1340, 1171, 1180, 1168, 1176, 13933, 13936, 13939, 13939, 13937, 13950, 13938, 13946, 13920, 13939, 13950, 13926, 13936, 13930, 13931, 13920, 13940, 13946, 13926, 964, 969, 10218, 10211, 10225, 10177, 10221, 10220, 10230, 10215, 10220, 10230, -14994, -14993, -14986, -15003, -14996, -15031, -15004, -15072, -15043, -15072, -15041, -8430, -8425, -8446, -8425, -216, -211, -201, -208, -12328, -12329, -12325, -12333, -12977, -12974, -12975, -12975, -12973, -12964, -12976, -12968, -12990, -12975, -12964, -12988, -12974, -12984, -12983, -12990, -12970, -12968, -12988, -14975, -14964, -829, -822, -808, -792, -828, -827, -801, -818, -827, -801, -23787, -23792, -23803, -23792};

    // XORs the slice [start, end) of encodedStrings with key to rebuild a string
    private static String decodeString(int start, int end, int key) {

        // The result length is end minus start. For example, the slice 108 to 112 yields four
        // characters. An end below start would throw NegativeArraySizeException.
        char[] output = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // Each short is sign-extended to int and XORed with the key, and the cast to char
            // keeps the low 16 bits. This is why negative keys pair with negative entries.
            output[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(output);
    }
}
