// Stand-in for the ad SDK download library's JSON helper (no registry serves it).

package com.ss.android.download.api.util;

import org.json.JSONObject;

public class JsonUtils {
    /** The long under the key, also when it was stored as a string; 0 when absent or not a number. */
    public static long optLong(JSONObject json, String key) {
        Object value = json.opt(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0L : Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
