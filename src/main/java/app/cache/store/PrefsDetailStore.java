/*
 * Stores TimedResource entries as JSON in PrefsFile stores, one file per key named by a decoded
 * prefix plus the key, with plain and suffixed entries side by side in that file. save writes the
 * full key, title and extra, type, remote time, path and local time; fromJson reads fields back
 * into a new TimedResource. load, loadWithSuffix, remove and removeWithSuffix throw a
 * RuntimeException for a key containing a reserved character, and otherwise do nothing or return
 * null when the context or key is missing. The two timestamp methods load, change the local time
 * and save under the instance monitor, which is reentrant, so their nested synchronized calls do
 * not block.
 */
package app.cache.store;

import android.content.Context;
import android.text.TextUtils;

import sdk.core.internal.device.PrefsFile;
import mediation.core.internal.ad.cache.TimedResource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PrefsFile-backed cache storage for resource-related values.
 * Provides methods to load, save, and remove entries keyed by string identifiers.
 */
public class PrefsDetailStore implements Cache<TimedResource> {
    /**
     * Character table for decode; file prefixes, separators, JSON field names and exception
     * messages are slices of it XORed with a key.
     */
    private static short[] ENCODED = {4843, 4848, 4855, 4842, 4839, 4801, 4855, 4858, 9574, 9496, 9486, 9499, 9482, 9501,
            9481, 9486, 9475, 9475, 9520, 9500, 9479, 9472, 9496, 9520, 9501, 9498, 9475, 9482, 9500, 9520, 9497, 9482,
            9501, 9500, 9478, 9472, 9473, 3057, 3060, 3070, 3023, 3042, 3065, 3044, 3023, 3043, 3064, 3071, 3047, 3023,
            3042, 3045, 3068, 3061, 3043, 3023, 3046, 3061, 3042, 3043, 3065, 3071, 3070, 8164, 8185, 8189, 8185, 8190,
            8183, 8143, 8189, 8191, 8180, 8181, 2186, 2193, 2198, 2190, 2214, 2185, 2200, 2202, 2192, 2199, 2206, 9810,
            9801, 9806, 9814, 9854, 9809, 9792, 9794, 9800, 9807, 9798, 9854, 9811, 9812, 9805, 9796, 9854, 9800, 9797,
            7721, 7730, 7733, 7725, 7685, 7726, 7731, 7735, 7743, 7001, 6984, 6986, 6976, 6983, 6990, 7030, 1679, 1684,
            1683, 1678, 1667, 1701, 1683, 1694, 6301, 6283, 6302, 6287, 6296, 6284, 6283, 6278, 6278, 6325, 6297, 6274,
            6277, 6301, 6325, 6296, 6303, 6278, 6287, 6297, 6325, 6300, 6287, 6296, 6297, 6275, 6277, 6276, 8273, 8276,
            8286, 8303, 8258, 8281, 8260, 8303, 8259, 8280, 8287, 8263, 8303, 8258, 8261, 8284, 8277, 8259, 8303, 8262,
            8277, 8258, 8259, 8281, 8287, 8286, 2793, 2804, 2800, 2804, 2803, 2810, 2754, 2800, 2802, 2809, 2808, 9624,
            9603, 9604, 9628, 9652, 9627, 9610, 9608, 9602, 9605, 9612, 9644, 9655, 9648, 9640, 9600, 9647, 9662, 9660,
            9654, 9649, 9656, 9600, 9645, 9642, 9651, 9658, 9600, 9654, 9659, 5990, 6013, 6010, 5986, 5962, 5985, 6012,
            6008, 6000, 7734, 5506, 5523, 5521, 5531, 5532, 5525, 5549, 4583, 4527, 4518, 4532, 4583, 4532, 4523, 4520,
            4531, 4494, 4515, 2611, 7549, 7532, 7534, 7524, 7523, 7530, 7506, 2553, 2572, 2628, 2637, 2655, 2572, 2655,
            2624, 2627, 2648, 2661, 2632, 4232, 7087, 7102, 7100, 7094, 7089, 7096, 7040, 650, 706, 715, 729, 650, 729,
            710, 709, 734, 739, 718, 1192, 8267, 8282, 8280, 8274, 8277, 8284, 8292, 3724, 3546, 3474, 3483, 3465, 3546,
            3465, 3478, 3477, 3470, 3507, 3486};
    public Context context;

    /**
     * A null context leaves the field null; every load, save and remove then does nothing or
     * returns null.
     */
    public PrefsDetailStore(Context context) {
        if (null != context) {
            this.context = context.getApplicationContext();
        }
    }

    @Override
    public void save(TimedResource resource) {
        synchronized (this) {
            if (null == context || null == resource) {
                return;
            }
            // The file is named from getPrimaryKey() while the entry key is getFullKey(); load reads
            // the file named from the key it is given.
            PrefsFile prefsFile = PrefsFile.get(decode(113, 120, 6953) + resource.getPrimaryKey(), context);
            String resourceId = resource.getFullKey();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(decode(120, 128, 1786), resource.getFullKey());
                // Title and extra are stored only for resources without a secondary key; otherwise
                // the object holds just the key, type, times and path.
                if (!resource.hasSecondaryKey()) {
                    jsonObject.put(decode(128, 156, 6378), resource.getTitle());
                    jsonObject.put(decode(156, 182, 8240), resource.getExtra());
                }
                jsonObject.put(decode(182, 193, 2717), resource.getType());
                // Numeric times are stored as strings, made by appending an empty string to the
                // value.
                jsonObject.put(decode(193, 204, 9707), resource.getRemoteTime() + "");
                jsonObject.put(decode(204, 223, 9695), resource.getPath());
                jsonObject.put(decode(223, 232, 5909), resource.getLocalTime() + "");
                // The write comes last inside the try, so a put that throws leaves the file
                // unchanged instead of storing a partial object.
                prefsFile.putString(resourceId, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public TimedResource load(String rid) {
        synchronized (this) {
            // A key containing the reserved separator character is rejected with an exception,
            // because the suffixed form joins key and suffix with that character.
            if (null != rid && rid.contains(decode(271, 272, 4311))) {
                // This check runs before the context and empty-key checks, so a bad key throws
                // even when the store has no context.
                throw new RuntimeException(decode(279, 290, 682));
            }
            else if (null == context || TextUtils.isEmpty(rid)) {
                return null;
            }
            PrefsFile prefsFile = PrefsFile.get(decode(272, 279, 7135) + rid, context);
            // An absent entry gives the empty default, which fromJson maps to null.
            return fromJson(prefsFile.getString(rid, ""), false);
        }
    }

    @Override
    public TimedResource loadWithSuffix(String rid, String suffix) {
        synchronized (this) {
            // Same reserved-character rule as load. Only rid is checked, so the suffix itself may
            // contain the separator.
            if (null != rid && rid.contains(decode(290, 291, 1271))) {
                throw new RuntimeException(decode(299, 310, 3578));
            }
            else if (null == context || TextUtils.isEmpty(rid)) {
                return null;
            }
            PrefsFile prefsFile = PrefsFile.get(decode(291, 298, 8251) + rid, context);
            // Looks up rid, separator and suffix in rid's file. Passing true means origin and
            // resident are set to empty instead of being read.
            return fromJson(prefsFile.getString(rid + decode(298, 299, 3795) + suffix, ""), true);
        }
    }

    /**
     * Parses one entry. A key field is split on a one-character separator into localTime (the
     * first part) and remoteTime (the second part, empty if absent). For example, a value with no
     * separator gives all of it as localTime. Unless originOnly is set, origin and resident must
     * also be present. An empty string gives null, and so do missing fields and malformed JSON,
     * which are caught and printed.
     */
    private TimedResource fromJson(String jsonString, boolean originOnly) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                TimedResource res;
                String origin, resident;
                String keyValue = jsonObject.getString(decode(0, 8, 4766));
                String[] doubleTime = keyValue.split(decode(8, 9, 9529));
                String localTime = doubleTime.length > 0 ? doubleTime[0] : "";
                String remoteTime = doubleTime.length > 1 ? doubleTime[1] : "";
                if (!originOnly) {
                    origin = jsonObject.getString(decode(9, 37, 9583));
                    resident = jsonObject.getString(decode(37, 63, 2960));
                } else {
                    origin = "";
                    resident = "";
                }
                // getInt accepts a number or a numeric string; anything else throws JSONException,
                // which the catch below turns into null.
                int priority = jsonObject.getInt(decode(63, 74, 8080));
                String remoteEtg = jsonObject.getString(decode(74, 85, 2297));
                String path = jsonObject.getString(decode(85, 104, 9761));
                String localEtg = jsonObject.getString(decode(104, 113, 7770));
                res = new TimedResource(localTime, remoteTime, origin, resident,
                        priority, remoteEtg, path, localEtg);
                return res;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * Removes only the unsuffixed entry; suffixed entries for rid stay in its file.
     */
    @Override
    public void remove(String rid) {
        synchronized (this) {
            if (null != rid && rid.contains(decode(232, 233, 7785))) {
                throw new RuntimeException(decode(240, 251, 4551));
            }
            else if (null == context || TextUtils.isEmpty(rid)) {
                return;
            }
            PrefsFile prefsFile = PrefsFile.get(decode(233, 240, 5618) + rid, context);
            prefsFile.remove(rid);
        }
    }

    @Override
    public void removeWithSuffix(String rid, String suffix) {
        synchronized (this) {
            if (null != rid && rid.contains(decode(251, 252, 2668))) {
                throw new RuntimeException(decode(260, 271, 2604));
            }
            else if (null == context || TextUtils.isEmpty(rid) || TextUtils.isEmpty(suffix)) {
                return;
            }
            PrefsFile prefsFile = PrefsFile.get(decode(252, 259, 7437) + rid, context);
            prefsFile.remove(rid + decode(259, 260, 2470) + suffix);
        }
    }

    /**
     * Loads, updates the local time and saves under one lock; a key with no entry is left alone.
     */
    @Override
    public void saveWithTimestamp(String rid, long localTimestamp) {
        synchronized (this) {
            if (TextUtils.isEmpty(rid)) {
                return;
            }
            // load throws for a key holding the reserved character, so this method then throws
            // too, and a missing context makes load return null so nothing is saved.
            TimedResource resource = load(rid);
            if (null != resource) {
                resource.setLocalTime(localTimestamp);
                save(resource);
            }
        }
    }

    @Override
    public void saveKeyedWithTimestamp(String rid, String suffix, long localTimestamp) {
        synchronized (this) {
            if (TextUtils.isEmpty(rid) || TextUtils.isEmpty(suffix)) {
                return;
            }
            // loadWithSuffix returns a resource with empty origin and resident, and save then
            // stores it under getFullKey() in the file from getPrimaryKey().
            TimedResource resource = loadWithSuffix(rid, suffix);
            if (null != resource) {
                resource.setLocalTime(localTimestamp);
                save(resource);
            }
        }
    }

    /**
     * Each char is ENCODED[start + i] XOR key, and end minus start sets the string length; the
     * one-entry slices give the separator and the reserved character.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }
}
