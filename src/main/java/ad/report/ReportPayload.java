/*
 * Builds and carries report records, each pairing an identifier string with a JSON object of event
 * fields. buildPayload collects fields from an EventConfig, the shared AppContext, SdkSettings,
 * device ids and network state into one JSONObject. buildFullPayload adds basic device info on
 * top, and create wraps that result in a new record under a random UUID. fromJson rebuilds a
 * record from stored JSON text, choosing the EventRecord subtype by which keys are present. Each
 * JSON key and compared event name is recovered at run time from the static table by decode.
 */
package ad.report;

import android.content.Context;
import android.text.TextUtils;

import sdk.core.stats.base.AppContext;
import sdk.core.internal.base.SdkSettings;
import sdk.core.internal.device.DeviceIds;
import sdk.core.internal.device.DeviceInfo;
import app.net.util.NetworkUtils;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 上报数据载体模型定义
 *
 */
public class ReportPayload implements Reportable {
    /**
     * Character table for decode. Each key or name takes a contiguous index range read back with
     * its own XOR key, and the ranges used in this class follow one another from index 0 to 593.
     */
    private static short[] encoded = {8813, 8828, 8815, 8828, 8816, 8814, 4110, 4123, 4125, 1445, 1460, 1460, 1435, 1453, 1440, 5151, 5134, 5121, 5128, 5123, 5130, 3659, 3670, 3666, 3674, 3660, 3659, 3678, 3666, 3663, 8142, 8153, 8150, 8162, 8148, 8147, 8148, 8137, 8162, 8152, 8147, 8153, 1940, 1945, 1936, 1925, 3608, 3613, 3610, 3615, 3627, 3613, 3600, 4752, 4757, 4767, 4782, 4767, 4752, 4764, 4756, 1184, 1189, 1182, 1202, 1189, 1194, 1182, 1207, 1188, 1203, 1202, 1192, 1198, 1199, 7992, 7971, 7998, 7957, 7977, 7994, 7975, 310, 318, 319, 306, 314, 303, 306, 308, 309, 260, 297, 306, 303, 6964, 6961, 6945, 6956, 6949, 6960, 6882, 6901, 6901, 6888, 6901, 6872, 6890, 6900, 6880, 9925, 9938, 9938, 9935, 9938, 9983, 9923, 9935, 9924, 9925, 8608, 8625, 8614, 8610, 8631, 8618, 8629, 8614, 8604, 8618, 8615, 8249, 8228, 8255, 8244, 8253, 8242, 8251, 8249, 8195, 8238, 8253, 8232, 8249, 214, 200, 223, 208, 228, 200, 222, 200, 200, 210, 212, 213, 228, 210, 223, 6757, 6772, 6772, 6747, 6757, 6758, 6768, 6753, 6775, 6768, 2739, 2724, 2738, 2740, 2733, 2741, 3851, 3852, 3865, 3852, 3853, 3851, 3879, 3867, 3863, 3868, 3869, 6876, 6855, 6848, 6872, 6896, 6876, 6848, 6877, 6875, 1644, 1647, 1633, 1636, 1631, 1651, 1647, 1650, 1652, 1581, 1594, 1582, 1536, 1597, 1590, 1595, 1595, 1590, 1585, 1592, 1536, 1579, 1574, 1583, 1594, 5497, 5499, 5472, 5476, 5484, 5462, 5499, 5472, 5501, 6488, 6480, 6481, 6492, 6484, 6506, 6483, 6492, 6489, 6489, 6506, 6483, 6484, 6492, 6489, 5182, 5174, 5175, 5178, 5170, 5132, 5173, 5178, 5183, 5183, 4081, 4090, 4087, 4087, 4090, 4093, 4084, 4044, 4082, 4087, 4094, 4044, 4095, 4092, 4082, 4087, 4108, 4103, 4106, 4106, 4103, 4096, 4105, 4145, 4111, 4106, 4099, 4145, 4098, 4097, 4111, 4106, 4145, 4104, 4111, 4103, 4098, 2879, 2871, 2870, 2875, 2867, 2854, 2875, 2877, 2876, 2829, 2868, 2875, 2878, 2878, 428, 420, 421, 424, 416, 437, 424, 430, 431, 414, 435, 420, 432, 436, 420, 434, 437, 414, 420, 431, 421, 3146, 3138, 3139, 3150, 3142, 3155, 3150, 3144, 3145, 3192, 3153, 3150, 3139, 3138, 3144, 3192, 3140, 3142, 3140, 3151, 3138, 3139, 7219, 7217, 7200, 7179, 7223, 7227, 7226, 7218, 7229, 7219, 7179, 7218, 7229, 7226, 7221, 7224, 7601, 7590, 7593, 7581, 7584, 7587, 7585, 7593, 7601, 7606, 7587, 7589, 7591, 836, 851, 834, 835, 836, 856, 873, 852, 863, 850, 850, 863, 856, 849, 873, 836, 851, 837, 835, 858, 834, 6323, 6306, 6309, 6326, 6307, 6334, 6328, 6329, 5372, 5351, 5372, 5353, 5348, 5335, 5348, 5351, 5353, 5356, 5335, 5358, 5353, 5345, 5348, 8713, 8716, 8713, 8728, 8732, 8717, 8730, 8759, 8730, 8717, 8729, 8733, 8717, 8731, 8732, 8759, 8718, 8713, 8705, 8708, 5284, 9498, 9485, 9497, 9527, 9473, 9484, 9069, 9057, 9083, 9056, 9082, 9084, 9079, 6295, 6273, 6292, 6277, 6290, 6278, 6273, 6284, 6284, 6335, 6281, 6276, 4300, 4319, 4296, 4297, 4307, 4309, 4308, 6640, 6627, 6640, 6651, 6625, 6602, 6640, 6637, 6625, 6631, 6644, 80, 65, 65, 110, 71, 84, 67, 66, 88, 94, 95, 2596, 2600, 2601, 2601, 2584, 2611, 2622, 2615, 2594, 9276, 9259, 9252, 9232, 9254, 9249, 9254, 9275, 6606, 6598, 6599, 6602, 6594, 6615, 6602, 6604, 6605, 6652, 6608, 6599, 6600, 6652, 6613, 6598, 6609, 6608, 6602, 6604, 6605, 4715, 4726, 4714, 4726, 4714, 4726, 4714, 3970, 3968, 3985, 4026, 3974, 3978, 3979, 3971, 3980, 3970, 4026, 3990, 3985, 3972, 3991, 3985, 3596, 3597, 3614, 3585, 3595, 3597, 3639, 3585, 3590, 3598, 3591, 24125, 24088, 24121, 24074, 24089, 24082, 24072, 24071, 24080, 24083, 24095, 24093, 24080, 24117, 24088, 24129, 24155, 28783, 28771, 28710, 28725, 28710, 28717, 28727, 28798};

    /**
     * Created once when the class is initialized, so every payload built in this process carries
     * the same value, while a new process gets a new one.
     */
    public static final String sessionId = UUID.randomUUID().toString();
    /**
     * Identifier passed by the caller: create fills it with a fresh random UUID, and fromJson with
     * its eventType argument.
     */
    public final String eventType;
    /**
     * 载体上报数据
     */
    public final JSONObject payload;

    /**
     * Returns the characters from index i up to but not including j, each XOR-ed with k. A j below
     * i fails on the array size, and a range past the table fails on the index.
     */
    private static String decode(int i, int j, int k) {
        char[] ac = new char[j - i];
        for (int l = 0; l < j - i; l++) ac[l] = (char) (encoded[i + l] ^ k);
        return new String(ac);
    }

    public ReportPayload(String eventType, JSONObject payload) {
        this.eventType = eventType;
        this.payload = payload;
    }

    /**
     * Returns null when jsonStr or eventType is null or empty, or when parsing throws anything,
     * since every Throwable is swallowed. A parsed object that holds the first table key but not
     * the second becomes an EventRecord; any other object, including one with both keys, stays a
     * plain ReportPayload.
     */
    public static ReportPayload fromJson(String eventType, String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (!TextUtils.isEmpty(eventType) && jsonStr != null) {
                if (jsonObject.has(decode(0, 6, 8733)) && !jsonObject.has(decode(6, 9, 4218))) {
                    return new EventRecord(eventType, jsonObject);
                }
                return new ReportPayload(eventType, jsonObject);
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * Fills a new JSONObject field by field; because putOpt skips null values, absent config
     * fields leave their keys out. With a null eventConfig, only the extra text, device id,
     * network type, timestamp and fixed field are set.
     */
    public static JSONObject buildPayload(Context context, EventConfig eventConfig, JSONObject extra) {
        String cachedValueKey = decode(9, 15, 1476);
        String cacheLookupKey = decode(15, 21, 5231);
        String timeKey = decode(21, 30, 3647);
        JSONObject payload = new JSONObject();
        // Decoded once up front because it is compared twice: once to allow the result field and
        // once to allow the config's own event time.
        String timedEventName = decode(30, 42, 8125);
        // any failure stops filling and returns what has been collected so far
        try {
            String eventNameKey = decode(42, 46, 2016);
            if (eventConfig != null) {
                payload.putOpt(eventNameKey, eventConfig.eventName);
                String tagKey = decode(46, 53, 3700);
                payload.putOpt(tagKey, eventConfig.tag);
                String categoryKey = decode(53, 61, 4849);
                payload.putOpt(categoryKey, eventConfig.category);
                String subCategoryKey = decode(61, 75, 1217);
                payload.putOpt(subCategoryKey, eventConfig.subCategory);
                String sceneKey = decode(75, 82, 8010);
                payload.putOpt(sceneKey, eventConfig.scene);
                String labelKey = decode(82, 95, 347);
                payload.putOpt(labelKey, eventConfig.label);
                String sourceKey = decode(95, 101, 6997);
                payload.putOpt(sourceKey, eventConfig.source);
                String positionKey = decode(101, 110, 6791);
                payload.putOpt(positionKey, eventConfig.position);
                String channelKey = decode(110, 120, 9888);
                payload.putOpt(channelKey, eventConfig.channel);
                String targetKey = decode(120, 131, 8643);
                payload.putOpt(targetKey, eventConfig.target);
                String modeKey = decode(131, 144, 8284);
                payload.putOpt(modeKey, eventConfig.mode);
                String sessionIdKey = decode(144, 159, 187);
                payload.putOpt(sessionIdKey, sessionId);
                // User info is added only when the shared context has one, and it is fetched again
                // for the put.
                if (AppContext.getInstance().getUserInfo() != null) {
                    String userInfoKey = decode(159, 169, 6660);
                    payload.putOpt(userInfoKey, AppContext.getInstance().getUserInfo());
                }
                // A value of -1 marks status as unset, so it is left out, while 0 or any other
                // value is written; code below follows the same rule.
                if (eventConfig.status != -1) {
                    String statusKey = decode(169, 175, 2753);
                    payload.putOpt(statusKey, eventConfig.status);
                }
                if (eventConfig.code != -1) {
                    String codeKey = decode(175, 186, 3960);
                    payload.putOpt(codeKey, eventConfig.code);
                }
                if (eventConfig.response != null) {
                    String responseKey = decode(186, 195, 6831);
                    payload.putOpt(responseKey, eventConfig.response);
                }
                if (eventConfig.request != null) {
                    String requestKey = decode(195, 204, 1536);
                    payload.putOpt(requestKey, eventConfig.request);
                }
                if (eventConfig.details != null) {
                    String detailsKey = decode(204, 220, 1631);
                    payload.putOpt(detailsKey, eventConfig.details);
                }
                String paramsKey = decode(220, 229, 5385);
                payload.putOpt(paramsKey, eventConfig.params);
                // only these events carry the result field
                if (decode(229, 244, 6453).equals(eventConfig.eventName)
                        || decode(244, 254, 5203).equals(eventConfig.eventName)
                        || decode(254, 270, 3987).equals(eventConfig.eventName)
                        || decode(270, 291, 4206).equals(eventConfig.eventName)
                        || decode(291, 305, 2898).equals(eventConfig.eventName)
                        || decode(305, 326, 449).equals(eventConfig.eventName)
                        || decode(326, 348, 3111).equals(eventConfig.eventName)
                        || decode(348, 364, 7252).equals(eventConfig.eventName)
                        || timedEventName.equals(eventConfig.eventName)
                        || decode(364, 377, 7618).equals(eventConfig.eventName)
                        || decode(377, 398, 822).equals(eventConfig.eventName)) {
                    // Even for a matching name, a null result adds nothing, since putOpt ignores
                    // null.
                    String resultKey = decode(398, 406, 6359);
                    payload.putOpt(resultKey, eventConfig.result);
                }
                // Names are compared ignoring case, and events matching either of the two names
                // get no tag-label field at all.
                String noLabelEventName = decode(406, 421, 5256);
                if (!noLabelEventName.equalsIgnoreCase(eventConfig.eventName)) {
                    String otherNoLabelEventName = decode(421, 441, 8808);
                    if (!otherNoLabelEventName.equalsIgnoreCase(eventConfig.eventName)) {
                        String tagLabel = null;
                        // With no explicit tagLabel, the value is derived as tag, a one-character
                        // separator, then label. For example, tag null and label "x" concatenate
                        // to "null", the separator, then "x".
                        if (TextUtils.isEmpty(eventConfig.tagLabel)) {
                            tagLabel = eventConfig.tag + decode(441, 442, 5371) + eventConfig.label;
                        } else {
                            tagLabel = eventConfig.tagLabel;
                        }
                        String tagLabelKey = decode(442, 448, 9576);
                        payload.putOpt(tagLabelKey, tagLabel);
                    }
                }
                String appInfoKey = decode(448, 455, 8974);
                payload.putOpt(appInfoKey, AppContext.getInstance().getAppInfo());
                // The cached entry wins when present; otherwise the SDK default goes under the
                // same key, so either branch writes one field.
                if (AppContext.getInstance().getCachedValue(cacheLookupKey) != null) {
                    payload.putOpt(cachedValueKey, AppContext.getInstance().getCachedValue(cacheLookupKey).getValue());
                } else {
                    payload.putOpt(cachedValueKey, SdkSettings.getInstance().getDefaultValue());
                }
                // A zero duration means unset and is omitted.
                if (eventConfig.duration != 0) {
                    String durationKey = decode(455, 467, 6368);
                    payload.putOpt(durationKey, eventConfig.duration);
                }
                // Null or empty messages are omitted.
                if (!TextUtils.isEmpty(eventConfig.message)) {
                    String messageKey = decode(467, 474, 4282);
                    payload.putOpt(messageKey, eventConfig.message);
                }

                // Extras are copied after the built-in config fields, so an extras key equal to
                // one of them replaces its value, and non-null fields written after this block can
                // replace extras in turn. Entries with an empty key or a null value are skipped.
                if (eventConfig.extras != null && eventConfig.extras.size() > 0) {
                    for (String key : eventConfig.extras.keySet()) {
                        Object value = eventConfig.extras.get(key);
                        if (!TextUtils.isEmpty(key) && value != null) {
                            payload.putOpt(key, value);
                        }
                    }
                }
            }
            // The extra object is stored as its JSON text, a string rather than a nested object; a
            // null extra leaves the key out.
            String extraString = null;
            if (extra != null) {
                extraString = extra.toString();
            }
            String extraKey = decode(474, 485, 6549);
            payload.putOpt(extraKey, extraString);
            String deviceIdKey = decode(485, 496, 49);
            payload.putOpt(deviceIdKey, DeviceIds.getDeviceId());
            String networkTypeKey = decode(496, 505, 2631);
            payload.putOpt(networkTypeKey, NetworkUtils.getNetworkType(context));
            // The config's own event time is used only for two event names and only when it is not
            // -1. For example, eventTime 1000 with a matching name gives 1000, while -1 or any
            // other name gives the current clock.
            long issuedAt;
            if (eventConfig != null
                    && (decode(505, 513, 9295).equals(eventConfig.eventName) || timedEventName.equals(eventConfig.eventName))
                    && eventConfig.getEventTime() != -1) {
                issuedAt = eventConfig.getEventTime();
            } else {
                issuedAt = System.currentTimeMillis();
            }
            payload.putOpt(timeKey, issuedAt);
            String fixedFieldKey = decode(513, 534, 6563);
            String fixedFieldValue = decode(534, 541, 4696);
            payload.putOpt(fixedFieldKey, fixedFieldValue);
            // A null config stops here, once all config-independent fields are set.
            if (eventConfig == null) {
                return payload;
            }
            // For this one event name the timestamp is overwritten with the clock minus three
            // seconds, replacing whatever was chosen above; at a clock of 10,000 ms it becomes
            // 7,000.
            String backdatedEventName = decode(541, 557, 4069);
            if (backdatedEventName.equals(eventConfig.eventName)) {
                payload.putOpt(timeKey, System.currentTimeMillis() - 3000L);
            }
        } catch (Exception e) {
        }
        return payload;
    }

    /**
     * Each record gets its own random UUID as identifier, separate from the process-wide
     * sessionId.
     */
    public static ReportPayload create(Context context, EventConfig eventConfig, JSONObject extra) {
        ReportPayload record = new ReportPayload(UUID.randomUUID().toString(), buildFullPayload(context, eventConfig, extra));
        return record;
    }

    /**
     * Device info is added in its own try, so a failure there still returns the fields already
     * built. The outer catch keeps the empty object made first if buildPayload itself throws.
     */
    public static JSONObject buildFullPayload(Context context, EventConfig eventConfig, JSONObject extra) {
        JSONObject payload = new JSONObject();
        try {
            payload = buildPayload(context, eventConfig, extra);
            try {
                String basicInfoKey = decode(557, 568, 3688);
                payload.putOpt(basicInfoKey, DeviceInfo.getBasicInfo(context));
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
        return payload;
    }

    /**
     * Returns the identifier given at construction.
     */
    @Override
    public String getEventType() {
        return eventType;
    }

    /**
     * The text is a decoded prefix, the identifier in quotes, a second decoded prefix, the
     * payload's JSON text and a closing brace.
     */
    @Override
    public String toString() {
        return decode(568, 585, 24188) + eventType + '\'' +
                decode(585, 593, 28739) + payload +
                '}';
    }


}
