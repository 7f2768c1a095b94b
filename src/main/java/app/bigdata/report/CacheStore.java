/*
 * Keeps cached responses as CacheBean rows in LitePal, keyed by URL. The key can be passed through
 * CryptDesManager.encode before it is stored or matched. Reads go through queryCache. It first
 * checks PrefsUtil for a value under the raw key; such a value is moved into the database once and
 * a background refetch of that URL is queued. Otherwise it looks up the database row. Writes
 * either replace a row outright (replaceCache) or insert or update selected columns
 * (saveOrUpdate). Column names in where clauses and ContentValues come from decodeString, which
 * slices this class's encodedChars table.
 */
package app.bigdata.report;

import android.content.ContentValues;
import android.text.TextUtils;

import com.nornenix.ebook.app.bean.CacheBean;
import com.jni.crypt.project.CryptDesManager;

import app.net.ApiClient;
import app.net.util.PrefsUtil;

import org.litepal.LitePal;

public class CacheStore {

    public static CacheBean putCache(boolean crypt, String key, String content) {
        return replaceCache(crypt, key, content);
    }

    public static CacheBean findCache(String key) {
        return queryCache(key, true);
    }

    public static CacheBean queryCache(String key, final boolean crypt) {
        if (PrefsUtil.contains(key)) {
            final String url = key;
            String getData = PrefsUtil.getString(key, "");
            // The prefs entry is removed before the empty check, so an empty entry is discarded
            // and the lookup falls through to the database.
            PrefsUtil.remove(key);
            if (!TextUtils.isEmpty(getData)) {
                // The refetch runs on the default pool with the raw URL. Only a non-empty response
                // that ApiClient.isValidData accepts overwrites the cache, and it uses the same
                // crypt flag as this lookup.
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        String response = ApiClient.requestUrl(url);
                        if (!TextUtils.isEmpty(response) && ApiClient.isValidData(response)) {
                            putCache(crypt, url, response);
                        }
                    }
                });
                // Returns the row just written from the prefs value without waiting for the
                // refetch.
                return replaceCache(crypt, key, getData);
            }
        }
        // Rows written with crypt true hold encoded keys, so the key is encoded the same way
        // before matching. A query exception is printed and returned as null, the same result as
        // no row.
        if (crypt) {
            key = CryptDesManager.encode(key);
        }
        try {
            return LitePal.where(decodeString(0, 7, 7017), key).findFirst(CacheBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static CacheBean replaceCache(boolean crypt, String url, String value) {
        String key = url;
        if (crypt) {
            key = CryptDesManager.encode(key);
        }
        // Rows for this key are deleted before the insert, so this write replaces them instead of
        // adding another row for the same key.
        LitePal.deleteAll(CacheBean.class, decodeString(7, 14, 1754), key);
        CacheBean cacheBean = new CacheBean();
        cacheBean.setUrl(key);
        cacheBean.setTime(System.currentTimeMillis());
        cacheBean.setData(value);
        cacheBean.setClear(decodeString(14, 19, 9957));
        cacheBean.save();
        return cacheBean;
    }

    public static void deleteCache(CacheBean cacheBean) {
        if (cacheBean != null) {
            try {
                // Matches on the bean's stored url, which is already in encoded form when the bean
                // came from findCache, so nothing is encoded again here.
                LitePal.deleteAll(CacheBean.class, decodeString(19, 26, 952), cacheBean.getUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void deleteCacheByUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // findCache encodes the url, so this removes rows written with crypt true. When no row
            // exists findCache gives null and deleteCache does nothing.
            deleteCache(findCache(url));
        }
    }

    public static boolean saveUrl(String url) {
        return saveUrlData(url, null);
    }

    public static boolean saveUrlData(String url, String data) {
        return saveOrUpdate(url, data, null, null);
    }

    /**
     * @return 是否插入了新数据
     */
    public static boolean saveOrUpdate(String url, String data, String lastModified, String usersKey) {
        // The url is always encoded here, and the lookup passes crypt false so it is not encoded
        // twice. A null data, lastModified or usersKey leaves that field unset on insert and
        // unchanged on update, while the time is refreshed in both branches. result becomes true
        // only after save on the insert branch; an update or any exception returns false.
        boolean result = false;
        String key = CryptDesManager.encode(url);
        try {
            CacheBean existCache = queryCache(key, false);
            if (existCache == null) {
                CacheBean cacheBean = new CacheBean();
                cacheBean.setUrl(key);
                cacheBean.setTime(System.currentTimeMillis());
                if (data != null) {
                    cacheBean.setData(data);
                }
                if (lastModified != null) {
                    cacheBean.setLastModified(lastModified);
                }
                if (usersKey != null) {
                    cacheBean.setClear(usersKey);
                }
                cacheBean.save();
                result = true;
            } else {
                ContentValues contentValues = new ContentValues();
                contentValues.put(decodeString(26, 29, 5070), key);
                contentValues.put(decodeString(29, 33, 4329), System.currentTimeMillis());
                if (data != null) {
                    contentValues.put(decodeString(33, 37, 3227), data);
                }
                if (lastModified != null) {
                    contentValues.put(decodeString(37, 49, 8710), lastModified);
                }
                if (usersKey != null) {
                    contentValues.put(decodeString(49, 54, 2804), usersKey);
                }
                LitePal.updateAll(CacheBean.class, contentValues, decodeString(54, 61, 206), key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds a string from encodedChars entries i up to but not including j, XOR-ing each with k.
     * For example, (0, 7, k) reads seven entries and yields seven characters.
     */
    private static String decodeString(int i, int j, int k) {
        char[] cArr = new char[(j - i)];
        for (int i2 = 0; i2 < j - i; i2++) {
            cArr[i2] = (char) (encodedChars[i + i2] ^ k);
        }
        return new String(cArr);
    }

    private static short[] encodedChars = new short[]{6940, 6939, 6917, 6985, 6996, 6985, 6998, 1711, 1704, 1718, 1786, 1767, 1786, 1765, 9859, 9860, 9865, 9878, 9856, 973, 970, 980, 920, 901, 920, 903, 5051, 5052, 5026, 4253, 4224, 4228, 4236, 3327, 3322, 3311, 3322, 8810, 8807, 8821, 8818, 8779, 8809, 8802, 8815, 8800, 8815, 8803, 8802, 2711, 2712, 2705, 2709, 2694, 187, 188, 162, 238, 243, 238, 241};
}
