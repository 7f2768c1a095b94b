/*
 * Holds a settings record's list of named items both as raw JSON array text (json) and as a
 * parsed, sorted list (entries). getItems parses json on demand, or takes it from the
 * RecordManager copy under primaryKey when json is null. setItemInt and setItemLong change the
 * parsed items only, and toJsonString writes the list back into json. So an edit reaches json only
 * after toJsonString runs. convertTimes rewrites json directly and leaves entries as they are. The
 * constructor picks the item field names once, and parsing and writing both use them.
 */
package mediation.core.internal.ad.cache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppSettings extends AdInfo {

    /**
     * The three per-item JSON field names, for the int value, the long value and the name.
     * getItems, toJsonString and convertTimes all read them, so items are written back under the
     * names they were read from.
     */
    public static class JsonKeys {
        public String intKey;
        public String longKey;
        public String nameKey;

        public JsonKeys(String intJsonKey, String longJsonKey, String nameJsonKey) {
            intKey = intJsonKey;
            longKey = longJsonKey;
            nameKey = nameJsonKey;
        }
    }

    /**
     * Parsed items. When this is null or empty, the next getItems call parses json again.
     */
    public List<CacheItem> entries;
    /**
     * Raw JSON array of items. It may be null until getItems fills it from RecordManager, and
     * toJsonString and convertTimes overwrite it.
     */
    public String json;
    public JsonKeys keys;

    /**
     * The JSON key names for each item depend only on whether secondaryKey is empty; itemsJson is the raw JSON
     * array of items, parsed later by getItems.
     */
    public AppSettings(String primaryKey, String secondaryKey, String title, String extra, int type, String itemsJson) {
        super(primaryKey, secondaryKey, title, extra, type);
        json = itemsJson;
        // The two branches read adjacent slices of encoded, 0 to 15 and 15 to 75, each slice with
        // its own XOR key.
        if (!TextUtils.isEmpty(secondaryKey)) {
            keys = new JsonKeys(
                    decode(0, 4, 0x1537),
                    decode(4, 8, 0x31F),
                    decode(8, 15, 0x2795)
            );
        } else {
            keys = new JsonKeys(
                    decode(15, 34, 0x1613),
                    decode(34, 53, 0x78A),
                    decode(53, 75, 0x25B)
            );
        }
    }

    /**
     * Goes through getItems, so it may parse json first. The new count lives only in entries until
     * toJsonString runs.
     */
    public void setItemInt(String name, int count) {
        Iterator<CacheItem> iterator = getItems().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            CacheItem next = iterator.next();
            if (TextUtils.equals(next.getName(), name)) {
                next.setCount(count);
                break;
            }
        }
    }

    public List<CacheItem> getItems() {
        String timeKey = decode(75, 89, 0xB30);
        String countKey = decode(89, 94, 0x1BDC);
        // A list that parsed to nothing is empty, so json is parsed again on every call until it
        // yields at least one item.
        if (entries == null || entries.size() == 0) {
            entries = new ArrayList<>();
            // If RecordManager has no stored settings either, json stays null and the list stays
            // empty.
            if (json == null) {
                AppSettings stored = RecordManager.getInstance().getAppSettings(primaryKey);
                if (stored != null) {
                    json = stored.json;
                }
            }
            if (!TextUtils.isEmpty(json)) {
                try {
                    // One JSONException stops the whole loop, but items added before it are kept.
                    // The cause may be an element that is not an object, or an element with no
                    // name field.
                    JSONArray jSONArray = new JSONArray(json);
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        CacheItem dto = new CacheItem();
                        // getString throws when the name field is missing, which ends the parse.
                        // An empty name skips only this element.
                        String string = jSONObject.getString(keys.nameKey);
                        if (jSONObject != null && !TextUtils.isEmpty(string)) {
                            // optInt and optLong give 0 for a missing field. Count and time are
                            // set only when present, so otherwise the CacheItem keeps its own
                            // values.
                            dto.setIntValue(jSONObject.optInt(keys.intKey));
                            dto.setLongValue(jSONObject.optLong(keys.longKey));
                            dto.setName(string);
                            if (jSONObject.has(countKey)) {
                                dto.setCount(jSONObject.optInt(countKey));
                            }
                            if (jSONObject.has(timeKey)) {
                                dto.setTime(jSONObject.optLong(timeKey));
                            }
                            entries.add(dto);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Sorts ascending by long value. For example, long values 30, 10, 20 come out as 10,
            // 20, 30.
            if (entries.size() > 0) {
                Collections.sort(entries, new Comparator<CacheItem>() {
                    @Override
                    public int compare(CacheItem dto, CacheItem dto2) {

                        // Returns only the sign of the difference. For 5 against 9 the difference
                        // is -4, so the result is -1.
                        long e = dto.getLongValue() - dto2.getLongValue();
                        if (e == 0) {
                            return 0;
                        }
                        return e > 0 ? 1 : -1;
                    }
                });
            }
        }
        return entries;
    }

    /**
     * Serializes every item with all five fields, calling getItems first so a list not yet parsed
     * gets loaded. On a JSONException, json keeps its old text and that text is returned.
     */
    public String toJsonString() {
        try {
            JSONArray jSONArray = new JSONArray();
            for (CacheItem dto : getItems()) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put(keys.intKey, dto.getIntValue());
                jSONObject.put(keys.longKey, dto.getLongValue());
                jSONObject.put(keys.nameKey, dto.getName());
                jSONObject.put(decode(94, 99, 0xDC0), dto.getCount());
                jSONObject.put(decode(99, 113, 0x206A), dto.getTime());
                jSONArray.put(jSONObject);
            }
            json = jSONArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Works on the json text, not on entries. For each object it writes 0 to one field and stores
     * TimeUtils.alignToHalfHour of the long value under another field. json is reassigned only
     * after the loop completes, so a getLong failure on any element leaves json unchanged.
     */
    public String convertTimes() {
        try {
            JSONArray jSONArray = new JSONArray(json);
            int i = 0;
            while (i < jSONArray.length()) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                jSONObject.put(decode(113, 118, 0x23A1), 0);
                // The aligned value goes to a separately named field; keys.longKey itself is not
                // rewritten.
                jSONObject.put(decode(118, 132, 0xC1), TimeUtils.alignToHalfHour(jSONObject.getLong(keys.longKey)));
                i++;
            }
            json = jSONArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        // entries appears through List.toString and reads null if getItems has never run.
        return decode(132, 162, 0x435B) + primaryKey + '\'' + decode(162, 182, 0x5A0A) + title + '\'' + decode(182, 195, 0x49EC) + type + '}' + decode(195, 228, 0x41CB) + entries + decode(228, 248, 0x420C) + json + '\'' + '}';
    }

    /**
     * Sets the time of the first item whose name matches name; with no match nothing changes.
     * setItemInt does the same for the count.
     */
    public void setItemLong(String name, long time) {
        // Goes through getItems, so this may parse json first. The change reaches json only
        // through toJsonString.
        Iterator<CacheItem> iterator = getItems().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            CacheItem next = iterator.next();
            if (TextUtils.equals(next.getName(), name)) {
                next.setTime(time);
                break;
            }
        }
    }

    // Strings are kept XOR-encoded
    private static short[] encoded = {
            5457, 5445, 5458, 5446, 876, 879, 894, 881, 10215, 10208,
            10233, 10224, 10186, 10236, 10225, 5732, 5746, 5735, 5750, 5729, 5749,
            5746, 5759, 5759, 5708, 5728, 5755, 5756, 5732, 5708, 5749, 5729, 5750, 5730,
            2045, 2027, 2046, 2031, 2040, 2028, 2027, 2022, 2022, 2005, 2041, 2018, 2021,
            2045, 2005, 2041, 2042, 2027, 2020, 556, 570, 559, 574, 553, 573, 570, 567,
            567, 516, 552, 563, 564, 556, 516, 553, 558, 567, 574, 516, 562, 575, 2901,
            2902, 2902, 2901, 2899, 2884, 2905, 2886, 2901, 2927, 2884, 2905, 2909,
            2901, 7103, 7091, 7081, 7090, 7080, 3491, 3503, 3509, 3502, 3508, 8207,
            8204, 8204, 8207, 8201, 8222, 8195, 8220, 8207, 8245, 8222, 8195, 8199,
            8207, 9154, 9166, 9172, 9167, 9173, 164, 167, 167, 164, 162, 181, 168, 183,
            164, 158, 181, 168, 172, 164, 17177, 17210, 17192, 17214, 17170, 17205, 17199,
            17214, 17193, 17197, 17210, 17207, 17177, 17214, 17210, 17205, 17184, 17196, 17210,
            17199, 17214, 17193, 17213, 17210, 17207, 17207, 17170, 17215, 17254, 17276,
            23078, 23082, 23161, 23138, 23141, 23165, 23128, 23167, 23142, 23151, 23161,
            23132, 23151, 23160, 23161, 23139, 23141, 23140, 23095, 23085, 18880, 18892,
            18840, 18821, 18817, 18821, 18818, 18827, 18849, 18819, 18824, 18825, 18897,
            16770, 16805, 16831, 16814, 16825, 16829, 16810, 16807, 16781, 16825, 16814,
            16826, 16808, 16831, 16807, 16777, 16814, 16810, 16805, 16816, 16813, 16825,
            16814, 16826, 16808, 16831, 16807, 16793, 16830, 16807, 16814, 16824, 16886,
            16928, 16940, 17002, 17022, 17001, 17021, 17007, 17016, 16992, 16990, 17017,
            16992, 17001, 17023, 16966, 17023, 16995, 16994, 16945, 16939
    };

    /**
     * Builds a string of end - sta chars, each the XOR of key with encoded[sta + i]. For example,
     * decode(94, 99, k) yields 5 chars.
     */
    private static String decode(int sta, int end, int key) {
        char[] chars = new char[end - sta];
        for (int i = 0; i < end - sta; ++i) {
            chars[i] = (char) (key ^ (int) encoded[sta + i]);
        }
        return new String(chars);
    }
}
