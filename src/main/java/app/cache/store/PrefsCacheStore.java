/*
 * Stores AppSettings entries as JSON strings in PrefsFile stores, one file per key, named by a
 * decoded prefix plus that key. Inside the file an entry sits under the key itself, or under the
 * key joined to a suffix by a one-character separator. Saves write to the file named from
 * getPrimaryKey() under getFullKey(). saveBrief stores toJsonString() and saveFull stores
 * convertTimes() in the same field. Loads parse the stored JSON through fromJson, and every public
 * method locks on the instance and does nothing, or returns null, when no context was given.
 */
package app.cache.store;

import android.content.Context;
import android.text.TextUtils;

import sdk.core.internal.device.PrefsFile;
import mediation.core.internal.ad.cache.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CacheStore implementation backed by PrefsFile JSON storage.
 * Supports key-only and key-with-suffix retrieval.
 */
public class PrefsCacheStore implements CacheStore<AppSettings> {
    /**
     * Character table for decode; each file prefix, separator and JSON field name in this class is
     * a slice of it XORed with a key.
     */
    private static short[] ENCODED = {1295, 1300, 1299, 1294, 1283, 1317, 1299, 1310, 806, 148, 145, 155, 170, 135, 156, 129,
            170, 134, 157, 154, 130, 170, 135, 128, 153, 144, 134, 170, 131, 144, 135, 134, 156, 154, 155, 8989, 8971,
            8990, 8975, 8984, 8972, 8971, 8966, 8966, 9013, 8985, 8962, 8965, 8989, 9013, 8984, 8991, 8966, 8975, 8985,
            9013, 8988, 8975, 8984, 8985, 8963, 8965, 8964, 5321, 5332, 5328, 5332, 5331, 5338, 5346, 5328, 5330, 5337,
            5336, 4603, 4576, 4583, 4607, 4567, 4590, 4602, 4589, 4601, 4587, 4604, 4580, 4567, 4602, 4605, 4580, 4589,
            4603, 8507, 8480, 8487, 8506, 8503, 8465, 8487, 8490, 7074, 7079, 7085, 7068, 7089, 7082, 7095, 7068, 7088,
            7083, 7084, 7092, 7068, 7089, 7094, 7087, 7078, 7088, 7068, 7093, 7078, 7089, 7088, 7082, 7084, 7085, 4752,
            4742, 4755, 4738, 4757, 4737, 4742, 4747, 4747, 4792, 4756, 4751, 4744, 4752, 4792, 4757, 4754, 4747, 4738,
            4756, 4792, 4753, 4738, 4757, 4756, 4750, 4744, 4745, 8257, 8284, 8280, 8284, 8283, 8274, 8298, 8280, 8282,
            8273, 8272, 6867, 6856, 6863, 6871, 6911, 6854, 6866, 6853, 6865, 6851, 6868, 6860, 6911, 6866, 6869, 6860,
            6853, 6867, 2656, 2676, 2659, 2679, 2661, 2674, 2666, 2649, 7803, 7791, 7800, 7788, 7806, 7785, 7793, 7746,
            4051, 4039, 4048, 4036, 4054, 4033, 4057, 4074, 7901, 7881, 7902, 7882, 7896, 7887, 7895, 7908, 2502, 6017,
            6037, 6018, 6038, 6020, 6035, 6027, 6072, 2270, 2250, 2269, 2249, 2267, 2252, 2260, 2279, 1136};
    public Context context;

    /**
     * A null context leaves the field null, and every load, save and remove then returns null or
     * does nothing.
     */
    public PrefsCacheStore(Context context) {
        if (null != context) {
            this.context = context.getApplicationContext();
        }
    }

    @Override
    public AppSettings load(String key) {
        synchronized (this) {
            if (null == context) {
                return null;
            }
            // The file is named from the decoded prefix plus key, and the entry is read under that
            // same key; a missing entry yields the empty default, which fromJson turns into null.
            PrefsFile prefsFile = PrefsFile.get(decode(216, 224, 6119) + key, context);
            return fromJson(prefsFile.getString(key, ""), false);
        }
    }

    @Override
    public AppSettings loadWithSuffix(String key, String suffix) {
        synchronized (this) {
            if (null == context) {
                return null;
            }
            PrefsFile prefsFile = PrefsFile.get(decode(224, 232, 2232) + key, context);
            // The entry key is key, a one-character separator, then suffix. Passing true makes
            // fromJson read resident from the JSON and leave origin empty.
            return fromJson(prefsFile.getString(key + decode(232, 233, 1071) + suffix, ""), true);
        }
    }

    /**
     * Parses one entry. One field is split on a one-character separator into localTime (the first
     * part) and remoteTime (the second part, or empty if there is none). For example, a value with
     * no separator gives all of it as localTime and an empty remoteTime. withSuffix chooses
     * whether resident or origin is read, and the other is set to empty. An empty string gives
     * null, and so do a missing field and malformed JSON, which are caught and printed.
     */
    private AppSettings fromJson(String jsonString, boolean withSuffix) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                AppSettings res;
                String origin, resident;
                String keyValue = jsonObject.getString(decode(0, 8, 1402));
                String[] doubleTime = keyValue.split(decode(8, 9, 889));
                String localTime = doubleTime.length > 0 ? doubleTime[0] : "";
                String remoteTime = doubleTime.length > 1 ? doubleTime[1] : "";
                if (withSuffix) {
                    resident = jsonObject.getString(decode(9, 35, 245));
                    origin = "";
                } else {
                    origin = jsonObject.getString(decode(35, 63, 9066));
                    resident = "";
                }
                int priority = jsonObject.getInt(decode(63, 74, 5309));
                String time = jsonObject.getString(decode(74, 92, 4488));
                res = new AppSettings(localTime, remoteTime, origin, resident,
                        priority, time);
                return res;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The resource null check is repeated in writeEntry, which also returns early when the context
     * is null.
     */
    @Override
    public void saveBrief(AppSettings resource) {
        synchronized (this) {
            if (null == resource) {
                return;
            }
            writeEntry(resource);
        }
    }

    @Override
    public void saveFull(AppSettings resource) {
        synchronized (this) {
            if (null == context || null == resource) {
                return;
            }
            // Entries are written to the file named from getPrimaryKey(), while reads use the key
            // passed in, so the two must agree for a saved entry to be found again.
            PrefsFile prefsFile = PrefsFile.get(decode(191, 199, 7709) + resource.getPrimaryKey(), context);
            String key = resource.getFullKey();
            // Passing true makes toJson store convertTimes() in the field where saveBrief stores
            // toJsonString().
            JSONObject jsonObject = toJson(resource, true);
            if (null != jsonObject) {
                prefsFile.putString(key, jsonObject.toString());
            }
        }
    }


    /**
     * Deletes only the entry stored under key itself; a suffixed entry in the same file is kept.
     */
    @Override
    public void remove(String key) {
        synchronized (this) {
            if (null == context || TextUtils.isEmpty(key)) {
                return;
            }
            PrefsFile prefsFile = PrefsFile.get(decode(199, 207, 4021) + key, context);
            prefsFile.remove(key);
        }
    }

    /**
     * Both key and suffix must be non-empty. The removed entry key is built the same way as in
     * loadWithSuffix.
     */
    @Override
    public void removeWithSuffix(String key, String suffix) {
        synchronized (this) {
            if (null == context || TextUtils.isEmpty(key) || TextUtils.isEmpty(suffix)) {
                return;
            }
            PrefsFile prefsFile = PrefsFile.get(decode(207, 215, 7867) + key, context);
            prefsFile.remove(key + decode(215, 216, 2457) + suffix);
        }
    }

    /**
     * Shared body of saveBrief: stores toJson(resource, false) under getFullKey() in the file
     * named from getPrimaryKey().
     */
    private void writeEntry(AppSettings resource) {
        if (null == context || null == resource) {
            return;
        }
        PrefsFile prefsFile = PrefsFile.get(decode(183, 191, 2566) + resource.getPrimaryKey(), context);
        JSONObject jsonObject = toJson(resource, false);
        if (null != jsonObject) {
            prefsFile.putString(resource.getFullKey(), jsonObject.toString());
        }
    }

    /**
     * Builds the stored object from the full key, then the title when there is no secondary key or
     * the extra value when there is, then the type and a serialized form chosen by isFull. Returns
     * null for a null resource or when a put throws.
     */
    private JSONObject toJson(AppSettings resource, boolean isFull) {
        if (null != resource) {
            JSONObject json = new JSONObject();
            try {
                json.put(decode(92, 100, 8526), resource.getFullKey());
                if (!resource.hasSecondaryKey()) {
                    json.put(decode(126, 154, 4839), resource.getTitle());
                } else {
                    json.put(decode(100, 126, 7107), resource.getExtra());
                }
                json.put(decode(154, 165, 8245), resource.getType());
                json.put(decode(165, 183, 6816), isFull ? resource.convertTimes() : resource.toJsonString());
                return json;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Each char is ENCODED[start + i] XOR key, so end minus start sets the length; a one-entry
     * slice yields the one-character separator.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

}
