/*
 * Keeps per-ad records in the SQLite database opened through DownloadDatabaseHelper, keyed by an
 * ad id and an id string read from a logExtra JSON text. saveRecord inserts a row stamped with the
 * current time, then runs a delete for the same ad and id with a cutoff fourteen days back.
 * hasRecord queries with the same three arguments and reports whether any row came back. The
 * shared instance is created lazily, and every record method does nothing when the database could
 * not be opened.
 */
package com.ss.android.downloadlib.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.AdDownloadManager;
import com.ss.android.downloadlib.monitor.ExceptionReporter;
import com.ss.android.socialbase.downloader.setting.DownloadConfigStore;

import org.json.JSONObject;

public class EventStore {
   /**
    * volatile lets the double-checked creation in getInstance publish a fully built object to
    * other threads.
    */
   public static volatile EventStore instance;
   public SQLiteDatabase database;
   private static short[] $ = {948, 923, 926, 916, 924, 946, 897, 914, 921, 899, 959, 914, 923, 903, 914, 901, 9444, 9459, 9447, 9417, 9471, 9458, 3391, 3362, 3366, 3374, 3435, 3447, 3435, 3444, 3435, 3338, 3333, 3343, 3435, 3370, 3375, 3348, 3362, 3375, 3435, 3446, 3435, 3444, 3435, 3338, 3333, 3343, 3435, 3385, 3374, 3386, 3348, 3362, 3375, 3435, 3446, 3435, 3444, 6011, 6004, 6001, 6011, 6003, 5959, 6013, 5998, 6013, 6006, 5996, 9433, 9422, 9434, 9460, 9410, 9423, 929, 932, 927, 937, 932, 2706, 2703, 2699, 2691, 2528, 2543, 2538, 2528, 2536, 2524, 2534, 2549, 2534, 2541, 2551, 9553, 9566, 9563, 9553, 9561, 9581, 9559, 9540, 9559, 9564, 9542, 9581, 9537, 9541, 9563, 9542, 9553, 9562, 2366, 2345, 2365, 2323, 2341, 2344, 1734, 1755, 1759, 1751, 1682, 1676, 1682, 1677, 1682, 1779, 1788, 1782, 1682, 1747, 1750, 1773, 1755, 1750, 1682, 1679, 1682, 1677, 1682, 1779, 1788, 1782, 1682, 1728, 1751, 1731, 1773, 1755, 1750, 1682, 1679, 1682, 1677, 2155, 2148, 2145, 2155, 2147, 2135, 2157, 2174, 2157, 2150, 2172, 5655, 5656, 5661, 5655, 5663, 5675, 5649, 5634, 5649, 5658, 5632, 5675, 5639, 5635, 5661, 5632, 5655, 5660} ;
 public static EventStore  getInstance() {
        // The outer check skips locking once the instance exists; the inner one, under the class
        // lock, stops two threads from each creating one.
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
        return instance;
    }

    public EventStore() {
        SQLiteOpenHelper databaseHelper = new DownloadDatabaseHelper(AdDownloadManager.getContext());
        try {
            // If opening fails, the error goes to ExceptionReporter and database stays null, which
            // every record method checks before use.
            database = databaseHelper.getWritableDatabase();
        } catch (Throwable throwable) {
            ExceptionReporter.getInstance().logThrowable(throwable, $(0, 16, 1015));
        }
    }

 public boolean isFeatureEnabled() {
        // Default 0 leaves this off when the setting is absent; only the exact value 1 turns it
        // on.
        return DownloadConfigStore.getInstance().optInt($(96, 114, 9522), 0) == 1;
    }

 public boolean isAltFeatureEnabled() {
        // Unlike isFeatureEnabled, this needs the value 2 from its own setting key.
        return DownloadConfigStore.getInstance().optInt($(168, 186, 5748), 0) == 2;
    }

    private void deleteRecord(long adId, String logExtra) {
        if (database == null)
            return;
        if (!database.isOpen())
            return;
        if (adId <= 0 || TextUtils.isEmpty(logExtra))
            return;
        try {
            // logExtra must be valid JSON; a parse error lands in the catch below and nothing is
            // deleted.
            JSONObject jsonObject = new JSONObject(logExtra);
            String id = jsonObject.optString($(16, 22, 9366));
            if (TextUtils.isEmpty(id))
                return;
            // 24*60*60*1000 is 86,400,000 ms, which fits an int; multiplying by 14L widens to
            // long, giving 1,209,600,000 ms, so the cutoff is now minus fourteen days.
            long twoWeeks = System.currentTimeMillis() - 24 * 60 * 60 * 1000 * 14L;
            String whereClause = $(22, 59, 3403);
            // The order must match the three placeholders of the stored where clause: cutoff, then
            // ad id, then the id from the JSON.
            String[] whereArgs = {String.valueOf(twoWeeks), String.valueOf(adId), id};
            String tableName = $(59, 70, 5912);
            database.delete(tableName, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   /**
    * Returns false when the database is missing or closed, when adId is not positive, when logExtra is
    * empty, when the JSON has no id, or when parsing fails.
    */
   public boolean hasRecord(long adId, String logExtra) {
        boolean found = false;
        if (database == null)
            return false;
        if (!database.isOpen())
            return false;
        if (adId <= 0 || TextUtils.isEmpty(logExtra))
            return false;
        Cursor cursor = null;
        try {
            JSONObject jsonObject = new JSONObject(logExtra);
            String id = jsonObject.optString($(114, 120, 2380));
            if (TextUtils.isEmpty(id))
                return false;
            long twoWeeks = System.currentTimeMillis() - 24 * 60 * 60 * 1000 * 14L;
            String selection = $(120, 157, 1714);
            String[] selectionArgs = new String[]{String.valueOf(twoWeeks), String.valueOf(adId), id};
            String tableName = $(157, 168, 2056);
            cursor = database.query(tableName, DownloadDatabaseHelper.columns, selection, selectionArgs, null, null, null, null);
            // Any parse or query error is printed and leaves found false; the finally block closes
            // the cursor on both paths.
            found = cursor.getCount() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return found;
    }
   /**
    * Does nothing unless adId is positive and logExtra holds JSON with a non-empty id; it stores that id
    * with the current time.
    */
   public void saveRecord(long adId, String logExtra) {
        // One key name serves both to read the id from logExtra and as the column for that id in
        // the inserted row.
        String idKey = $(70, 76, 9387);
        if (database == null)
            return;
        if (!database.isOpen())
            return;
        if (adId <= 0 || TextUtils.isEmpty(logExtra))
            return;
        try {
            JSONObject jsonObject = new JSONObject(logExtra);
            String id = jsonObject.optString(idKey);
            if (TextUtils.isEmpty(id))
                return;
            ContentValues contentValues = new ContentValues();
            String idName = $(76, 81, 960);
            contentValues.put(idName, adId);
            contentValues.put(idKey, id);
            String timeName = $(81, 85, 2790);
            contentValues.put(timeName, System.currentTimeMillis());
            String tableName = $(85, 96, 2435);
            database.insert(tableName, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if the insert threw; deleteRecord parses logExtra again and deletes rows
        // selected by its own where clause with the cutoff, ad id and id.
        deleteRecord(adId, logExtra);
    }

    private static String $(int i, int i2, int i3) {
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) ($[i + i4] ^ i3);
        }
        return new String(cArr);
    }

}
