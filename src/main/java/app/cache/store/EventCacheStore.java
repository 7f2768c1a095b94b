/*
 * Caches report events in a local database, using one table per event type, and keeps per-type
 * counters and enabled flags in a preferences file. Events are written by insertEvent, read back
 * as ReportPayload objects by queryEvents, and cleared by removeEvents or reportBatchSend. Type 1
 * and type 2 each map to their own table and their own preference keys, and any other type falls
 * back to the type 1 table. Every database method holds the instance lock. Counter and flag
 * accessors go to the preferences file without taking that lock.
 */
package app.cache.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import ad.report.ReportPayload;

import sdk.core.internal.base.AppContext2;
import sdk.core.internal.device.ListUtils;
import sdk.core.internal.device.PrefsFile;

import com.bytedance.msdk.adapter.util.Logger;

import java.util.LinkedList;
import java.util.List;

public class EventCacheStore implements Reportable<ReportPayload> {
    public final Context context;
    public final PrefsFile settings;
    public final DbHelper database;

    public EventCacheStore(Context ctx) {
        this.context = ctx;
        // The helper is built from the constructor argument as given, which may be null, while the
        // preferences file below uses getContext so that it always receives a non-null context.
        this.database = new DbHelper(ctx);
        Context ctxNonNull = getContext();
        this.settings = PrefsFile.get(decode(0, 10, 3978), ctxNonNull);
    }

    /**
     * Deletes rows from the type's table by a two-argument where clause. The first argument is the
     * milliseconds elapsed since startTime and the second is the code, and the deleted row count
     * is logged. reportSendResult passes its count as the code, whereas reportBatchSend passes the
     * batch number.
     */
    private void reportElapsed(int type, int code, long startTime) {
        synchronized (this) {
            long elapsed = System.currentTimeMillis() - startTime;
            DbHelper.SafeDatabase db = this.database.getStore();
            String table = getTableName(type);
            String whereClause = decode(204, 229, 8385);
            String whereArg1 = "" + elapsed;
            String whereArg2 = "" + code;
            int deleted = db.delete(table, whereClause, new String[]{whereArg1, whereArg2});
            Logger.e(decode(271, 284, 1354), decode(229, 248, 2849) + startTime + decode(248, 271, 7625) + deleted);
        }
    }

    /**
     * Joins twelve decoded slices that together cover characters 320 to 460 in order. Each slice
     * has its own key, so the whole span cannot be decoded with a single call.
     */
    public static String buildCreateTableSql() {
        return decode(320, 347, 9267) +
                decode(347, 354, 7760) +
                decode(354, 394, 7365) +
                decode(394, 396, 1416) +
                decode(396, 409, 2987) +
                decode(409, 414, 2008) +
                decode(414, 421, 9547) +
                decode(421, 429, 746) +
                decode(429, 437, 4440) +
                decode(437, 442, 2813) +
                decode(442, 460, 6751) +
                decode(460, 461, 6763);
    }

    public Context getContext() {
        // Falls back to the application-wide context when this instance was constructed with a
        // null one.
        return this.context == null ? AppContext2.getContext() : this.context;
    }

    @Override
    public List<ReportPayload> queryEvents(int type, int maxCount, String filter) {
        List<ReportPayload> events;
        synchronized (this) {
            String limit = null;
            // The extra clause is built only when maxCount is positive and filter is non-empty. It
            // is the filter text, a decoded connector and then the count. Otherwise null is passed
            // in that position.
            if (maxCount > 0 && !TextUtils.isEmpty(filter)) {
                limit = filter + decode(482, 494, 4313) + maxCount;
            }

            events = new LinkedList<>();
            // Reads two columns, the stored id and the payload text, and passes null for every
            // other clause of the query.
            Cursor cursor = this.database.getStore().query(
                    getTableName(type),
                    new String[]{decode(494, 496, 2185), decode(496, 501, 4837)},
                    null,
                    null,
                    null,
                    null,
                    limit,
                    null
            );

            // A null cursor leaves the result as an empty list. A non-null cursor is closed in
            // finally, even when fromJson throws while a row is being converted.
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        String eventType = cursor.getString(cursor.getColumnIndex(decode(501, 503, 7670)));
                        String payloadStr = cursor.getString(cursor.getColumnIndex(decode(503, 508, 7640)));
                        events.add(ReportPayload.fromJson(eventType, payloadStr));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return events;
    }

    /**
     * Takes each event's eventType id and runs a single SQL statement on the type's table, with
     * joinIds grouping the quoted ids into runs of at most 1000.
     */
    @VisibleForTesting
    private void markEventsSent(int type, List<ReportPayload> events) {
        synchronized (this) {
            List<String> ids = new LinkedList<>();
            for (ReportPayload event : events) {
                ids.add(event.eventType);
            }

            String sql = decode(284, 291, 7461) +
                    getTableName(type) +
                    decode(291, 296, 5043) +
                    decode(296, 301, 4103) +
                    decode(301, 304, 4269) +
                    decode(304, 309, 8257) +
                    decode(309, 311, 4893) +
                    decode(311, 318, 5363) +
                    joinIds(decode(318, 320, 5047), ids, 1000, true);

            this.database.getStore().execSql(sql);
        }
    }

    @Override
    public void insertEvent(int type, ReportPayload payload) {
        synchronized (this) {
            ContentValues values = new ContentValues();
            // Four columns are written: the record id, the payload text (an empty string when the
            // payload is null), the insertion time in milliseconds and a constant 0.
            values.put(decode(557, 559, 3805), payload.eventType);
            values.put(decode(559, 564, 1566), payload.payload != null ? payload.payload.toString() : "");
            values.put(decode(564, 572, 2336), System.currentTimeMillis());
            values.put(decode(572, 577, 3343), 0);

            this.database.getStore().insert(getTableName(type), null, values);
        }
    }

    @Override
    public void removeEvents(int type, List<ReportPayload> events) {
        synchronized (this) {
            // Returns before any SQL is built when ListUtils reports the list empty, so joinIds
            // never sees an empty id list from this method.
            if (ListUtils.isEmpty(events)) return;

            List<String> ids = new LinkedList<>();
            for (ReportPayload e : events) {
                ids.add(e.eventType);
            }

            // Builds a statement that targets the type's table and matches the listed ids, which
            // joinIds quotes and splits into groups of up to 1000.
            String sql = decode(577, 589, 7263) +
                    getTableName(type) +
                    decode(589, 596, 6450) +
                    joinIds(decode(596, 598, 1636), ids, 1000, true);

            this.database.getStore().execSql(sql);
        }
    }

    @Override
    public int getCounter(int type) {
        // Only types 1 and 2 have a stored counter, and each defaults to 0; any other type always
        // reads 0.
        if (type == 1) {
            return settings.getInt(decode(672, 693, 4177), 0);
        } else if (type == 2) {
            return settings.getInt(decode(693, 721, 2853), 0);
        }
        return 0;
    }

    /**
     * Like buildCreateTableSql, this joins twelve consecutive decoded slices, here covering
     * characters 56 to 203, each slice with its own key.
     */
    public static String buildTableSql() {
        return decode(56, 83, 5590) +
                decode(83, 97, 9716) +
                decode(97, 137, 4710) +
                decode(137, 139, 3887) +
                decode(139, 152, 9002) +
                decode(152, 157, 592) +
                decode(157, 164, 4529) +
                decode(164, 172, 2844) +
                decode(172, 180, 1304) +
                decode(180, 185, 660) +
                decode(185, 203, 6141) +
                decode(203, 204, 4191);
    }

    @Override
    public void reportSendResult(int type, int count, long sendMs) {
        synchronized (this) {
            reportElapsed(type, count, sendMs);
        }
    }

    /**
     * The caller's events are marked first and the elapsed-time delete runs second. Any exception
     * is swallowed, so a failure while marking also skips the delete. The nested synchronized
     * blocks are allowed because Java monitors are re-entrant.
     */
    @Override
    public void reportBatchSend(int type, List<ReportPayload> events, int batchNum, long timeMs) {
        synchronized (this) {
            if (ListUtils.isEmpty(events)) return;

            try {
                markEventsSent(type, events);
                reportElapsed(type, batchNum, timeMs);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void setEnabled(int type, boolean enabled) {
        // Types other than 1 and 2 are silently ignored.
        if (type == 1) {
            settings.putBoolean(decode(598, 613, 3734), enabled);
        } else if (type == 2) {
            settings.putBoolean(decode(613, 635, 3951), enabled);
        }
    }

    @Override
    public boolean isEnabled(int type) {
        // Each flag defaults to false, and any type other than 1 or 2 always reads false.
        if (type == 1) {
            return settings.getBoolean(decode(635, 650, 6148), false);
        } else if (type == 2) {
            return settings.getBoolean(decode(650, 672, 9241), false);
        }
        return false;
    }

    @Override
    public void setCounter(int type, int value) {
        // Writes for types other than 1 and 2 are dropped, which matches getCounter returning 0
        // for those types.
        if (type == 1) {
            settings.putInt(decode(508, 529, 742), value);
        } else if (type == 2) {
            settings.putInt(decode(529, 557, 2870), value);
        }
    }

    /**
     * quote selects both the text that follows prefix and the separator placed between groups,
     * each chosen from two decoded alternatives.
     */
    public static String joinIds(String prefix, List<?> items, int batchSize, boolean quote) {
        String quoteChar = quote ? decode(10, 14, 6267) : decode(14, 22, 4363);
        String separator = quote ? decode(22, 26, 8557) : decode(26, 31, 9865);

        // Caps batchSize at 1000. A batchSize of zero makes the modulo below throw
        // ArithmeticException.
        batchSize = Math.min(batchSize, 1000);
        int n = items.size();
        int remainder = n % batchSize;
        Logger.d("", decode(31, 35, 3992) + n + decode(35, 41, 4736) + remainder);

        int batches;
        // Ceiling division: with 2500 items and a batch size of 1000, the remainder is 500 and the
        // result is 3 batches, while 2000 items divide evenly into 2.
        if (remainder == 0) {
            batches = n / batchSize;
        } else {
            batches = n / batchSize + 1;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < batches; i++) {
            // The last window is clipped to n: in the 2500-item example the windows are [0,1000),
            // [1000,2000) and [2000,2500), so no window is empty.
            int start = i * batchSize;
            int end = start + batchSize;
            if (end > n) end = n;

            List<?> sublist = items.subList(start, end);
            // TextUtils.join uses each item's toString, placing a decoded three-character
            // delimiter between items.
            String joined = defaultIfEmpty(TextUtils.join(decode(41, 44, 58), sublist), "");
            if (i != 0) {
                sb.append(separator);
            }
            // Every group after the first is preceded by the separator. Each group is written as
            // prefix, quoteChar, a two-character opener, the joined items and a two-character
            // closer.
            sb.append(prefix).append(quoteChar).append(decode(44, 46, 6111)).append(joined).append(decode(46, 48, 8021));
        }

        // An empty list yields zero batches and an empty builder, so the fallback is the prefix
        // and quoteChar followed by a decoded four-character tail.
        String result = defaultIfEmpty(sb.toString(), prefix + quoteChar + decode(48, 52, 7451));
        Logger.d("", decode(52, 56, 1279) + result);
        return result;
    }

    public static String defaultIfEmpty(String str, String def) {
        return TextUtils.isEmpty(str) ? def : str;
    }

    // XOR-decodes the given slice of encodedChars
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Type 2 has its own table; type 1 and any other value share the default table.
     */
    private String getTableName(int type) {
        String tableName = decode(461, 468, 3944);
        if (type == 1) {
            return tableName;
        }
        if (type == 2) {
            return decode(468, 482, 4933);
        }
        return tableName;
    }

    private static short[] encodedChars = {4094, 4094, 4053, 4075, 4078, 4079, 4092, 4079, 4068, 4094, 6235, 6194, 6197, 6235,
            4395, 4421, 4420, 4447, 4395, 4418, 4421, 4395, 8525, 8482, 8511, 8525, 9897, 9928, 9927, 9933, 9897, 4084,
            4093, 4086, 4005, 4780, 4851, 4841, 4858, 4837, 4797, 29, 22, 29, 6135, 6136, 8050, 8060, 7475, 7484, 7484,
            7474, 1164, 1166, 1171, 1218, 5525, 5508, 5523, 5527, 5506, 5523, 5622, 5506, 5527, 5524, 5530, 5523, 5622,
            5535, 5520, 5622, 5528, 5529, 5506, 5622, 5523, 5518, 5535, 5509, 5506, 5509, 5622, 9621, 9616, 9617, 9602,
            9617, 9626, 9600, 9643, 9621, 9604, 9604, 9624, 9627, 9619, 4678, 4686, 4665, 4623, 4610, 4678, 4655, 4648,
            4658, 4643, 4641, 4643, 4660, 4678, 4662, 4660, 4655, 4651, 4647, 4660, 4671, 4678, 4653, 4643, 4671, 4678,
            4647, 4659, 4658, 4649, 4655, 4648, 4645, 4660, 4643, 4651, 4643, 4648, 4658, 4682, 3910, 3915, 8970, 9086,
            9071, 9074, 9086, 8970, 9087, 9060, 9059, 9083, 9087, 9071, 8966, 550, 561, 572, 549, 565, 4497, 4581, 4596,
            4585, 4581, 4497, 4509, 2939, 2937, 2930, 2883, 2920, 2933, 2929, 2937, 1336, 1356, 1373, 1344, 1356, 1336,
            1332, 1336, 742, 753, 736, 742, 749, 6109, 6068, 6067, 6057, 6072, 6074, 6072, 6063, 6109, 6041, 6040, 6043,
            6044, 6024, 6033, 6025, 6109, 6093, 4214, 8358, 8356, 8367, 8350, 8373, 8360, 8364, 8356, 8417, 8445, 8417,
            8446, 8417, 8320, 8335, 8325, 8417, 8371, 8356, 8373, 8371, 8376, 8417, 8447, 8446, 20611, 26902, 29134,
            20632, 31583, 31127, 27424, 17706, 17834, 17879, -31514, 27710, 28375, -24875, 2825, 2838, 21000, 2824,
            -3013, -7483, 32729, 20310, 20457, -29779, 30764, 16926, 31400, 30905, -7469, 7597, 7596, 7589, 7596, 7613,
            7596, 7657, 7594, 7590, 7612, 7591, 7613, 7668, 1291, 1326, 1295, 1340, 1327, 1316, 1342, 1310, 1314, 1336,
            1327, 1323, 1326, 7536, 7541, 7521, 7524, 7537, 7520, 7429, 5011, 5088, 5110, 5095, 5011, 4213, 4194, 4211,
            4213, 4222, 4237, 4240, 4237, 8243, 8228, 8245, 8243, 8248, 4918, 4908, 5331, 5284, 5307, 5302, 5281, 5302,
            5331, 5086, 5075, 9328, 9313, 9334, 9330, 9319, 9334, 9235, 9319, 9330, 9329, 9343, 9334, 9235, 9338, 9333,
            9235, 9341, 9340, 9319, 9235, 9334, 9323, 9338, 9312, 9319, 9312, 9235, 7729, 7732, 7733, 7718, 7733, 7742,
            7716, 7397, 7405, 7322, 7340, 7329, 7397, 7308, 7307, 7313, 7296, 7298, 7296, 7319, 7397, 7317, 7319, 7308,
            7304, 7300, 7319, 7324, 7397, 7310, 7296, 7324, 7397, 7300, 7312, 7313, 7306, 7308, 7307, 7302, 7319, 7296,
            7304, 7296, 7307, 7313, 7401, 1505, 1516, 2955, 3071, 3054, 3059, 3071, 2955, 3070, 3045, 3042, 3066, 3070,
            3054, 2951, 1966, 1977, 1972, 1965, 1981, 9579, 9503, 9486, 9491, 9503, 9579, 9575, 653, 655, 644, 693, 670,
            643, 647, 655, 4472, 4364, 4381, 4352, 4364, 4472, 4468, 4472, 2703, 2712, 2697, 2703, 2692, 6783, 6678,
            6673, 6667, 6682, 6680, 6682, 6669, 6783, 6715, 6714, 6713, 6718, 6698, 6707, 6699, 6783, 6767, 6722, 3849,
            3852, 3853, 3870, 3853, 3846, 3868, 4900, 4897, 4896, 4915, 4896, 4907, 4913, 4890, 4900, 4917, 4917, 4905,
            4906, 4898, 4345, 4253, 4252, 4234, 4250, 4345, 4277, 4272, 4276, 4272, 4269, 4345, 2272, 2285, 4755, 4740,
            4745, 4752, 4736, 7583, 7570, 7598, 7609, 7604, 7597, 7613, 661, 643, 660, 656, 643, 660, 644, 659, 661,
            671, 697, 660, 643, 658, 660, 671, 645, 649, 659, 648, 658, 2903, 2886, 2886, 2906, 2905, 2897, 2921, 2885,
            2899, 2884, 2880, 2899, 2884, 2900, 2883, 2885, 2895, 2921, 2884, 2899, 2882, 2884, 2895, 2901, 2905, 2883,
            2904, 2882, 3764, 3769, 1640, 1663, 1650, 1643, 1659, 2375, 2373, 2382, 2431, 2388, 2377, 2381, 2373, 3453,
            3434, 3451, 3453, 3446, 7195, 7194, 7187, 7194, 7179, 7194, 7295, 7193, 7181, 7184, 7186, 7295, 6418, 6501,
            6522, 6519, 6496, 6519, 6418, 1549, 1536, 3813, 3827, 3812, 3808, 3827, 3812, 3828, 3811, 3813, 3823, 3785,
            3824, 3834, 3831, 3825, 3854, 3871, 3871, 3843, 3840, 3848, 3888, 3868, 3850, 3869, 3865, 3850, 3869, 3853,
            3866, 3868, 3862, 3888, 3849, 3843, 3854, 3848, 6263, 6241, 6262, 6258, 6241, 6262, 6246, 6257, 6263, 6269,
            6235, 6242, 6248, 6245, 6243, 9336, 9321, 9321, 9333, 9334, 9342, 9286, 9322, 9340, 9323, 9327, 9340, 9323,
            9339, 9324, 9322, 9312, 9286, 9343, 9333, 9336, 9342, 4130, 4148, 4131, 4135, 4148, 4131, 4147, 4132, 4130,
            4136, 4110, 4131, 4148, 4133, 4131, 4136, 4146, 4158, 4132, 4159, 4133, 2884, 2901, 2901, 2889, 2890, 2882,
            2938, 2902, 2880, 2903, 2899, 2880, 2903, 2887, 2896, 2902, 2908, 2938, 2903, 2880, 2897, 2903, 2908, 2886,
            2890, 2896, 2891, 2897};
}
