/*
 * Wraps an analytics client as a lazily created singleton that turns app events into named
 * parameter maps and hands them to ReportClient. Each public report method first calls
 * ensureInitialized, which returns early when reporting is disabled and otherwise configures the
 * client from agentBean or built-in defaults on first use. Every map key, event name and fixed
 * value comes from decode over the ENCODED table, so callers supply only their own variable
 * values. setAgentBean and setEnabled should run before the first report, because initAgent is
 * only reached while ReportClient says it is uninitialized. Most report methods swallow
 * exceptions, so a failing report does not reach the caller.
 */
package app.bigdata.report;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.nornenix.ebook.app.app.AppContext;
import com.nornenix.ebook.app.bean.BigDataAgentBean;
import com.nornenix.ebook.app.ui.activity.MainActivity;

import app.account.AccountManager;
import app.net.util.DeviceInfo;
import app.net.util.NetworkUtils;
import app.net.util.PrefsUtil;
import app.util.ChannelUtils;
import app.analytics.sdk.ReportClient;
import app.analytics.sdk.config.ReportConfigBuilder;

import java.util.HashMap;

/**
 * 大数据上报的统一入口
 */

public class BigDataAgent {

    /**
     * Starts false, so every report method is a no-op until setEnabled(true) is called.
     */
    public boolean enabled = false;
    /**
     * Shared instance, built by getInstance on its first call.
     */
    public static BigDataAgent instance;
    /**
     * Source of host, app id, app key and both intervals for initAgent; a null bean or empty or
     * zero fields fall back to built-in defaults.
     */
    public BigDataAgentBean agentBean;

    // XOR-encoded string table, read through decode()
    private static short[] ENCODED = {4556, 4554, 4572, 4555, 4550, 4568, 4574, 4572, 4567, 4557, 4550, 4555, 4572, 4573,
            4550, 4560, 4567, 4557, 4572, 4555, 4559, 4568, 4565, 4550, 4562, 4572, 4544, 943, 937, 959, 936, 933, 955,
            957, 959, 948, 942, 933, 936, 959, 958, 933, 947, 948, 942, 959, 936, 940, 955, 950, 933, 945, 959, 931,
            7741, 7736, 7742, 7717, 4939, 4942, 4936, 4947, 839, 837, 848, 833, 2701, 2688, 2688, 2692, 8657, 8669,
            8658, 8660, 8649, 8669, 4029, 4016, 4016, 4020, 3968, 4022, 4027, 293, 296, 296, 300, 280, 297, 294, 298,
            290, 7531, 7520, 7529, 7544, 7548, 7533, 7546, 7511, 7521, 7532, 3350, 3357, 3348, 3333, 3329, 3344, 3335,
            3370, 3329, 3356, 3329, 3353, 3344, 1511, 1516, 1509, 1524, 1520, 1505, 1526, 1499, 1526, 1505, 1509, 1504,
            6294, 6273, 6277, 6272, 6331, 6288, 6285, 6281, 6273, 6295, 5907, 5905, 5892, 5909, 7203, 7214, 7214, 7210,
            8310, 8314, 8309, 8307, 8302, 8314, 2020, 2025, 2025, 2029, 2009, 2031, 2018, 5971, 5976, 5969, 5952, 5956,
            5973, 5954, 5999, 5977, 5972, 8320, 8343, 8339, 8342, 8365, 8326, 8331, 8322, 8343, 5349, 5346, 9949, 9930,
            9934, 9931, 2169, 2158, 2154, 2159, 2132, 2147, 2158, 2154, 2169, 2175, 2153, 2158, 2154, 2175, 8678, 8683,
            8674, 8695, 6384, 6385, 6376, 6395, 6386, 3562, 3560, 3579, 3581, 3558, 3558, 3559, 3805, 3786, 3803, 3900,
            3893, 3874, 3889, 401, 400, 401, 410, 256, 257, 272, 6499, 6500, 6500, 6511, 6520, 9469, 9447, 9446, 9463,
            9440, 1269, 1275, 1255, 7685, 7698, 7683, 7720, 7683, 7694, 7687, 7698, 8294, 8304, 8308, 8295, 8310, 8317,
            8266, 8295, 8304, 8294, 8288, 8313, 8289, 512, 525, 525, 521, 573, 518, 519, 534, 515, 523, 526, 9958, 9957,
            9959, 9967, 7074, 7087, 7087, 7083, 7071, 7081, 7076, 1261, 1248, 1248, 1252, 1232, 1249, 1262, 1250, 1258,
            6408, 6431, 6427, 6430, 6437, 6414, 6403, 6410, 6431, 1966, 1977, 1981, 1976, 8211, 8214, 9363, 9366, 9366,
            9389, 9345, 9344, 9361, 2537, 2546, 2559, 2550, 2556, 2501, 2555, 2558, 2558, 3290, 3276, 3272, 3291, 3274,
            3265, 3318, 3269, 3264, 3290, 3293, 8968, 8965, 8965, 8961, 9013, 8985, 8962, 8975, 8966, 8972, 1494, 1499,
            1499, 1503, 1515, 1479, 1500, 1489, 1496, 1490, 9160, 9157, 9169, 9162, 9159, 9164, 8283, 8264, 8287, 8283,
            1330, 1328, 1317, 1332, 3420, 3409, 3409, 3413, 6486, 6490, 6485, 6483, 6478, 6490, 6695, 6698, 6698, 6702,
            6682, 6700, 6689, 4036, 4041, 4041, 4045, 4089, 4040, 4039, 4043, 4035, 2389, 2382, 2430, 2371, 2382, 2382,
            2378, 2430, 2373, 2372, 2389, 2368, 2376, 2381, 125, 112, 112, 116, 114, 126, 115, 115, 99, 265, 276, 269,
            261, 259, 262, 5756, 5753, 5731, 5732, 7487, 7460, 7480, 7477, 7458, 1327, 1336, 1282, 1340, 1320, 1321,
            1333, 1330, 1327, 292, 306, 310, 293, 308, 319, 264, 315, 318, 292, 291, 158, 133, 136, 129, 139, 1051,
            1054, 1062, 1037, 1046, 1062, 1037, 1046, 1033, 967, 990, 979, 8457, 8470, 8451, 8456, 8389, 8398, 8415,
            8788, 8778, 8773, 8778, 5407, 5484, 5687, 5682, 5641, 5693, 5670, 5641, 5668, 5683, 5671, 4445, 4420, 4425,
            2902, 2889, 2908, 2903, 5395, 5380, 5397, 5071, 5080, 5080, 5109, 5065, 5061, 5070, 5071, 2781, 1448, 1443,
            1458, 5425, 5423, 5408, 5423, 7738, 7753, 8917, 8912, 8939, 8927, 8900, 8939, 8902, 8913, 8903, 8900, 3339,
            3346, 3359, 892, 880, 873, 846, 882, 895, 869, 1298, 1284, 1296, 1342, 1301, 1288, 1292, 1284, 1298, 6208,
            6213, 6270, 6227, 6212, 6224, 6270, 6211, 6228, 6214, 2652, 2629, 2632, 3529, 3539, 3583, 3526, 3529, 3538,
            3539, 3540, 5203, 5206, 5229, 5188, 5211, 5206, 5207, 5213, 5229, 5184, 5207, 5187, 4129, 4152, 4149, 3934,
            3913, 3928, 9435, 9420, 9420, 9441, 9437, 9425, 9434, 9435, 4151, 4146, 4105, 4128, 4159, 4146, 4147, 4153,
            4105, 4132, 4147, 4133, 4134, 5405, 5380, 5385, 9704, 9709, 9686, 9727, 9696, 9709, 9708, 9702, 9686, 9722,
            9697, 9702, 9726, 8000, 8001, 8016, 2882, 2880, 2901, 2884, 2895, 2882, 2882, 2886, 9897, 9893, 9898, 9900,
            9905, 9893, 9090, 9103, 9103, 9099, 9151, 9097, 9092, 362, 359, 359, 355, 343, 358, 361, 357, 365, 8704,
            8717, 8717, 8713, 8765, 8720, 8711, 8707, 8710, 884, 889, 889, 893, 891, 887, 890, 890, 841, 885, 890, 895,
            885, 893, 7054, 7065, 7064, 7064, 7043, 7042, 1889, 1910, 1911, 1911, 1900, 1901, 7086, 7089, 7098, 7091,
            7074, 7078, 7095, 7072, 9774, 9777, 9786, 9779, 9762, 9766, 9783, 9760, 2905, 2908, 2916, 2895, 2900, 2916,
            2895, 2900, 2891, 5681, 5692, 5683, 5672, 5694, 5685, 8571, 8551, 8551, 8547, 8544, 8489, 8508, 8508, 8555,
            8544, 8509, 8544, 8574, 8566, 8564, 8562, 8567, 8562, 8551, 8562, 8509, 8560, 8572, 8574, 8508, 8562, 8547,
            8570, 8508, 8566, 8575, 8568, 8508, 8544, 8551, 8562, 8551, 8508, 8545, 8551, 5098, 5101, 5101, 5102, 5098,
            5099, 5099, 4030, 4030, 4076, 4031, 4029, 4029, 4073, 4031, 4028, 4077, 4016, 4076, 4027, 4075, 4017, 4017,
            4027, 4024, 4024, 4075, 4029, 4024, 4075, 4074, 4025, 4073, 4077, 4017, 4031, 4074, 4075, 4029, 1682, 1683,
            1666, 8527, 8525, 8538, 8519, 8536, 8519, 8538, 8535, 5996, 6007, 6011, 5955, 6002, 6013, 6001, 6009, 9134,
            9122, 9130, 9133, 9116, 9136, 9131, 9132, 9140, 7740, 7727, 7736, 7740, 9047, 9027, 9034, 9051, 9053, 9055,
            9061, 9049, 9046, 9043, 9049, 9041, 9033, 4867, 4887, 4890, 4879, 4876, 4913, 4877, 4866, 4871, 4877, 4869,
            1061, 1083, 1071};

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static BigDataAgent getInstance() {
        if (instance == null) {
            synchronized (BigDataAgent.class) {
                if (instance == null) {
                    instance = new BigDataAgent();
                }
            }
        }
        return instance;
    }

    public void setAgentBean(BigDataAgentBean data) {
        this.agentBean = data;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns enabled, which every report method uses as its go-ahead, and starts initAgent with
     * AppContext.f() as the application only when enabled and the client is not yet initialized.
     * Because initAgent catches its own exceptions, this still returns true after a failed setup.
     * It is then retried on each later call while ReportClient.isInitialized() stays false.
     */
    public boolean ensureInitialized() {
        if (enabled && !ReportClient.isInitialized()) {
            initAgent(AppContext.f());
        }
        return enabled;
    }

    public void reportAppStart() {
        if (!ensureInitialized()) {
            return;
        }
        // Tracked with the flag set and a null parameter map. There is no try block here, so an
        // exception from the client reaches the caller.
        ReportClient.trackFlagged(decode(354, 360, 9124), true, null);
    }

    public void reportAppEnd() {
        if (!ensureInitialized()) {
            return;
        }
        // Sends only an event name through trackSimple. Like reportAppStart, it is not wrapped in
        // a try block.
        ReportClient.trackSimple(decode(457, 466, 1145));
    }


    /**
     * Passes key into reportEvent's des slot and des into its code slot, so the fields shift
     * position compared with this method's own names.
     */
    public void reportTrueEvent(String key,String des) {
        reportEvent(decode(54, 58, 7757),true, key, des);
    }

    /**
     * Same shift as reportTrueEvent, with a different fixed name and the flag false.
     */
    public void reportFalseEvent(String key,String des) {
        reportEvent(decode(58, 62, 4923),false, key, des);
    }
    /**
     * One of several wrappers around reportFlaggedPair that differ only in the fixed name string.
     */
    public void reportPlayEvent(boolean sear,String key,String des) {
        reportFlaggedPair(decode(417, 423, 352), sear, key,des);
    }

    /**
     * Builds four entries: the given name, a flag value, key and des. It tracks them under one
     * fixed event name shared by the play, user, session, device, network and prefixed wrappers. A
     * null key or des is stored as given, since HashMap accepts null values.
     */
    public final void reportFlaggedPair(String name,boolean sear,String key,String des) {
        if (!ensureInitialized()) {
            return;
        }
        try {
            HashMap<String, String> params_true = new HashMap<>();
            params_true.put(decode(360, 364, 8250),name);
            // The boolean picks one of two fixed strings instead of storing true or false, so the
            // event always carries this key.
            params_true.put(decode(364, 368, 1361), sear?decode(368, 372, 3390):decode(372, 378, 6459));
            params_true.put(decode(378, 385, 6725),key);
            params_true.put(decode(385, 394, 4006),des);
            ReportClient.track(decode(394, 408, 2337), params_true);
        } catch (Exception e) {

        }
    }

    /**
     * Sends five entries under its own event name. isOn chooses between two fixed values, and des,
     * code, type and detail are copied unchanged.
     */
    public void reportDetailEvent(boolean isOn, String des, String code, String type, String detail) {
        if (!ensureInitialized()) {
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put(decode(62, 66, 804), isOn ? decode(66, 70, 2799) : decode(70, 76, 8636));
            params.put(decode(76, 83, 4063), des);
            params.put(decode(83, 92, 327), code);
            params.put(decode(92, 102, 7432), type);
            params.put(decode(102, 115, 3445), detail);
            ReportClient.track(decode(115, 127, 1412), params);
        } catch (Exception e) {

        }
    }

    /**
     * Routes through reportTimedEvent with isReportDes false, so the map gets no year entry.
     */
    public void reportDefaultTimed(long des,String name,String code) {
        reportTimedEvent(false,des, name, code);
    }

    /**
     * Passes isReportDes true, so the year flag is added as a fifth entry.
     */
    public void reportTimedResult(long des,String name,String code,boolean year) {
        reportTimedEventFull(true,des, name, code, year);
    }


    /**
     * Fixes year to false. When isReportDes is also false, the year is never read.
     */
    public final void reportTimedEvent(boolean isReportDes, long des,String name,String code){
        reportTimedEventFull(isReportDes,des,name,code,false);
    }

    /**
     * Shared by both timed wrappers and sends one fixed event name.
     */
    public final void reportTimedEventFull(boolean isReportDes, long des,String name,String code,boolean year){
        if (!ensureInitialized()) {
            return;
        }
        try {
            HashMap<String, String> params_true = new HashMap<>();
            // des is turned into its decimal text by concatenation, so 1500 is sent as "1500".
            params_true.put(decode(127, 137, 6372),des+"");
            params_true.put(decode(137, 141, 6000), isReportDes? decode(141, 145, 7233): decode(145, 151, 8219));
            params_true.put(decode(151, 158, 1926),name);
            params_true.put(decode(158, 168, 5936),code);
            // Only with isReportDes set does the map gain this entry. Otherwise the event carries
            // four entries and the year argument has no effect.
            if(isReportDes){
                params_true.put(decode(168, 177, 8434), year? decode(177, 179, 5265): decode(179, 183, 9903));
            }
            ReportClient.track(decode(183, 197, 2059), params_true);
        } catch (Exception e) {

        }
    }

    /**
     * These three wrappers differ only in the report code string handed to reportTypedEvent.
     */
    public void reportSimpleAltEvent(boolean search,String key,String des) {
        reportTypedEvent(search, key, des,decode(261, 272, 610));
    }

    public void reportSimpleEvent(boolean search,String key,String des) {
        reportTypedEvent(search, key, des,decode(272, 276, 9860));
    }

    public void reportSimpleTagEvent(boolean search,String key,String des) {
        reportTypedEvent(search, key, des,decode(323, 334, 3241));
    }

    /**
     * Sends key, des, a search flag value and the report code as separate entries under one fixed
     * event name, so the caller's wrapper choice is visible only through the report code.
     */
    public final void reportTypedEvent(boolean search,String key,String des,String reportCode) {
        if (!ensureInitialized()) {
            return;
        }
        try {
            HashMap<String, String> params_true = new HashMap<>();
            params_true.put(decode(276, 283, 7104),key);
            params_true.put(decode(283, 292, 1167),des);
            // search selects one of two fixed strings of different lengths instead of a boolean
            // text.
            params_true.put(decode(292, 301, 6522), search?decode(301, 305, 2012):decode(305, 307, 8318));
            params_true.put(decode(307, 314, 9458), reportCode);
            ReportClient.track(decode(314, 323, 2458), params_true);
        } catch (Exception e) {

        }
    }

    /**
     * This wrapper and the four below it differ only in the fixed name passed to
     * reportFlaggedPair.
     */
    public void reportUserEvent(boolean search,String key,String des) {
        reportFlaggedPair(decode(423, 427, 5648), search, key,des);
    }

    public void reportSessionEvent(boolean search,String key,String des) {
        reportFlaggedPair(decode(427, 432, 7504), search, key,des);
    }
    public void reportSessionAltEvent(boolean search,String key,String des) {
        reportFlaggedPair(decode(432, 441, 1373), search, key,des);
    }
    public void reportDeviceEvent(boolean search,String key,String des) {
        reportFlaggedPair(decode(441, 452, 343), search, key,des);
    }
    public void reportNetworkEvent(boolean search,String key,String des) {
        reportFlaggedPair(decode(452, 457, 237), search, key,des);
    }

    /**
     * The caller's name is appended after a fixed prefix, so this event name varies per call. A
     * null name becomes the text "null" through string concatenation.
     */
    public void reportPrefixedFlag(boolean search,String key,String des,String name) {
        reportFlaggedPair(decode(408, 417, 31)+name, search, key,des);
    }
    /**
     * Sends a fixed key and value pair plus a Wi-Fi state entry.
     */
    public void reportDeviceInfo() {
        if (!ensureInitialized()) {
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put(decode(466, 469, 951), decode(469, 473, 8550));
            try {
                // The nested try means a failure in isWifiConnected only drops this entry, and the
                // event is still tracked with the remaining pair.
                params.put(decode(473, 476, 8363), NetworkUtils.isWifiConnected() ? decode(476, 480, 8739) : decode(480, 482, 5419));
            } catch (Exception e) {
            }
            ReportClient.track(decode(482, 491, 5718), params);
        } catch (Exception e) {
        }
    }


    /**
     * One entry holding the caller's message, tracked under its own fixed event name.
     */
    public void reportMessage(String message) {
        if (!ensureInitialized()) {
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put(decode(608, 611, 5485), message);

            ReportClient.track(decode(611, 624, 9609), params);
        } catch (Exception e) {
        }
    }

    /**
     * Same shape as reportMessage, with a different key and event name.
     */
    public void reportValue(String value) {
        if (!ensureInitialized()) {
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put(decode(830, 834, 7773), value);

            ReportClient.track(decode(834, 847, 9018), params);
        } catch (Exception e) {
        }
    }


    /**
     * Both methods pass key and des straight into reportEvent's des and code slots under their own
     * fixed names.
     */
    public void reportPositiveEvent(String key,String des) {
        reportEvent(decode(334, 344, 9066),true,key,des);
    }


    public void reportNegativeEvent(String key,String des) {
        reportEvent(decode(344, 354, 1460),false,key,des);
    }


    /**
     * Here the caller's name comes first and a fixed suffix follows, the reverse of
     * reportPrefixedFlag.
     */
    public void reportSuffixedTrue(String key,String des,String name) {
        reportEvent(name + decode(692, 700, 7122),true,key,des);
    }


    public void reportSuffixedFalse(String key,String des,String name) {
        reportEvent(name + decode(700, 708, 9810),false,key,des);
    }

    /**
     * Fills each setting from agentBean and then replaces empty strings or zero intervals with
     * defaults. Only an interval of exactly zero is replaced, so a negative value passes through.
     * Both intervals are multiplied by 1000 before use. The refresh interval is stored in
     * preferences and the report interval goes into the client config.
     */
    public final void initAgent(Application application) {
        try {
            String host = null, app_id = null, app_key = null;
            long rep_interval = 0, rd_interval = 0;
            if (agentBean != null) {
                host = agentBean.getHost();
                app_id = agentBean.getApp_id();
                app_key = agentBean.getApp_key();
                rep_interval = agentBean.getRep_interval();
                rd_interval =  agentBean.getRd_interval();
            }
            if (TextUtils.isEmpty(host)) {
                host = decode(723, 763, 8467);
            }
            if (TextUtils.isEmpty(app_id)) {
                app_id = decode(763, 770, 5085);
            }
            if (TextUtils.isEmpty(app_key)) {
                app_key = decode(770, 802, 3976);
            }
            if (rep_interval == 0) {
                rep_interval = 180;
            }
            // A default of 180 becomes 180000 here, and a bean value of 60 becomes 60000.
            rep_interval = rep_interval * 1000;
            if (rd_interval == 0) {
                rd_interval = 120;
            }
            // The default of 120 becomes 120000, the same value getRdInterval returns when nothing
            // is stored.
            rd_interval = rd_interval * 1000;
            // Written before any client call, so the stored interval is updated even if a later
            // step throws.
            setRdInterval(rd_interval);

            ReportClient.setHost(host);
            ReportClient.setChannel(ChannelUtils.getChannel());
            ReportClient.setUserId(AccountManager.getInstance().getUserId());
            // Host, channel and user id are set first. Then the channel is also passed to init
            // along with the app id, key and device IMEI.
            ReportClient.init(application, app_id, app_key, DeviceInfo.getImei(), ChannelUtils.getChannel());
            ReportClient.setDebug(false);
            ReportConfigBuilder builder = new ReportConfigBuilder();
            // Batch size 10, expiry 604800000 ms, which is 7 × 24 × 3600 × 1000, or seven days.
            // Three retries and no encryption are passed to the builder, and nothing reaches the
            // client until setConfig.
            builder.setSize(10);
            builder.setReportInterval(rep_interval);
            builder.setExpireTime(604800000); //日志过期的时间，
            builder.setEncrypted(false); //日志是否加密
            builder.setRetryCount(3);//重传次数

            ReportClient.setConfig(builder.build());
        } catch (Exception e) {
            // Failures are only printed, so enabled stays true and later reports still reach
            // ReportClient.
            e.printStackTrace();
        }
    }


    /**
     * Always reports MainActivity's simple name, whatever screen is actually showing.
     */
    public void reportMainActivity() {
        if (!ensureInitialized()) {
            return;
        }
        String code = MainActivity.class.getSimpleName();
        reportPage(decode(717, 723, 5725),code);
    }

    /**
     * A null activity throws a NullPointerException at getClass, which is before reportPage's try
     * block.
     */
    public void reportActivity(Activity activity) {
        if (!ensureInitialized()) {
            return;
        }
        String code = activity.getClass().getSimpleName();
        reportPage(decode(708, 717, 2875),code);
    }


    /**
     * Same page name as reportMainActivity, but sent with a different fixed page type.
     */
    public void reportMainActivityStart() {
        if (!ensureInitialized()) {
            return;
        }
        String code = MainActivity.class.getSimpleName();
        reportPage(decode(858, 861, 1096),code);
    }

    /**
     * Sends page type, page name and the device model, with the flag set, through trackFlagged.
     * The page methods above call ensureInitialized themselves, so the check here runs a second
     * time.
     */
    public final void reportPage(String pageType,String page) {
        if (!ensureInitialized()) {
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put(decode(802, 805, 1761), pageType);
            params.put(decode(805, 813, 8494), page);
            params.put(decode(813, 821, 5916),DeviceInfo.getDeviceModel());
            ReportClient.trackFlagged(decode(821, 830, 9155), true, params);
        } catch (Exception e) {

        }
    }


    /**
     * Sends the value in the search slot. reportCount below sends it in the age slot instead.
     */
    public void reportCountAlt(String condition,int search) {
        reportCountFull(condition, search,0);
    }

    /**
     * reportCount("x", 5) reaches reportCountFull("x", 0, 5), so only the age entry with "5" is
     * added.
     */
    public void reportCount(String condition,int search) {
        reportCountFull(condition, 0, search);
    }

    /**
     * Zero means absent for both numbers. A genuine count of zero cannot be sent, and
     * reportCountFull("x", 0, 0) tracks the condition alone.
     */
    public final void reportCountFull(String condition,int search, int age) {
        if (!ensureInitialized()) {
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put(decode(529, 532, 3451), condition);
            if (age != 0) {
                params.put(decode(532, 539, 785), age + "");
            }
            if (search != 0) {
                params.put(decode(539, 548, 1377), search + "");
            }
            ReportClient.track(decode(548, 558, 6177), params);
        } catch (Exception e) {

        }
    }

    /**
     * Unlike reportCountFull, the count entry is always present, even when count is 0.
     */
    public void reportNumber(String condition,int count) {
        if (!ensureInitialized()) {
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put(decode(558, 561, 2604), condition);
            params.put(decode(561, 569, 3488), count + "");
            ReportClient.track(decode(569, 581, 5170), params);
        } catch (Exception e) {

        }
    }

    /**
     * extra is added only when code is 0. For example, code 3 with extra 7 sends just condition
     * and code.
     */
    public void reportCodeValue(String condition,int code, int extra) {
        if (!ensureInitialized()) {
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put(decode(581, 584, 4177), condition);
            params.put(decode(584, 587, 3884), code + "");
            if (code == 0) {
                params.put(decode(587, 595, 9406), extra + "");
            }
            ReportClient.track(decode(595, 608, 4182), params);
        } catch (Exception e) {

        }
    }

    /**
     * Each boolean picks between two fixed strings for its own key, so all three entries are
     * always present alongside condition and code.
     */
    public void reportFlaggedEvent(boolean isSearch0, boolean isSearch1, boolean isSearch2,String condition, String code) {
        if (!ensureInitialized()) {
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put(decode(197, 201, 8594), isSearch0 ? decode(201, 206, 6302) : decode(206, 213, 3465));
            params.put(decode(213, 216, 3759), isSearch1 ? decode(216, 220, 3924) : decode(220, 224, 511));
            params.put(decode(224, 227, 371), isSearch2 ? decode(227, 232, 6410) : decode(232, 237, 9362));
            params.put(decode(237, 240, 1182), condition);
            params.put(decode(240, 248, 7799), code);

            ReportClient.track(decode(248, 261, 8213), params);
        } catch (Exception e) {

        }
    }


    /**
     * Sends one fixed event name with no parameters through trackSimple. The name is the only
     * thing separating it from reportStartup.
     */
    public void flushReport() {
        if (!ensureInitialized()) {
            return;
        }
        try {
            ReportClient.trackSimple(decode(666, 680, 790));
        } catch (Exception e) {

        }
    }

    /**
     * Same single-name trackSimple call as flushReport, but with a different event name.
     */
    public void reportStartup() {
        if (!ensureInitialized()) {
            return;
        }
        try {
            ReportClient.trackSimple(decode(847, 858, 4974));
        } catch (Exception e) {

        }
    }


    /**
     * des and code pass through in their own slots, with no shift as in reportTrueEvent.
     */
    public void reportNewTrueEvent(String des, String code) {
        reportEvent(decode(680, 686, 7148), true, des, code);
    }

    public void reportNewFalseEvent(String des, String code) {
        reportEvent(decode(686, 692, 1795), false, des, code);
    }

    /**
     * Shared by the true, false, positive, negative, suffixed and new wrappers. It sends the name,
     * a two-way flag value, des and code under one fixed event name.
     */
    public final void reportEvent(String name,boolean isOn, String des, String code) {
        if (!ensureInitialized()) {
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put(decode(624, 627, 7987),name);
            params.put(decode(627, 631, 2849), isOn ? decode(631, 635, 2861) : decode(635, 641, 9924));
            params.put(decode(641, 648, 9184), des);
            params.put(decode(648, 657, 264), code);
            ReportClient.track(decode(657, 666, 8802), params);
        } catch (Exception e) {

        }
    }

    /**
     * Always sends a fixed pair and des. Code is added only when it is non-empty.
     */
    public void reportNetworkState(String des, String code) {
        if (!ensureInitialized()) {
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put(decode(491, 494, 4397), decode(494, 498, 2873));

            params.put(decode(498, 501, 5473), des);
            if (!TextUtils.isEmpty(code)) {
                params.put(decode(501, 509, 5034), code);
                // The Wi-Fi entry is skipped when code equals one fixed one-character value.
                // Calling equals on the decoded string avoids a null receiver.
                if (!decode(509, 510, 2796).equals(code)) {
                    try {
                        // As in reportDeviceInfo, a failing Wi-Fi check only omits this entry.
                        params.put(decode(510, 513, 1478), NetworkUtils.isWifiConnected() ? decode(513, 517, 5446) : decode(517, 519, 7694));
                    } catch (Exception e) {
                    }
                }
            }
            ReportClient.track(decode(519, 529, 8884), params);
        } catch (Exception e) {

        }
    }

    /**
     * Returns the stored refresh interval in milliseconds, or 120000 when none has been saved.
     */
    public static long getRdInterval() {
        return PrefsUtil.getLong(decode(27, 54, 1018), 2 * 60 * 1000);
    }

    /**
     * Stores the already-converted millisecond value that initAgent passes in.
     */
    public static void setRdInterval(long rdInterval) {
        PrefsUtil.putLong(decode(0, 27, 4505), rdInterval);
    }

    // Rebuilds the string stored in ENCODED[start, end) by XOR with the given key
    private static String decode(int start, int end, int key) {
        // The result has end − start characters, so decode(360, 364, key) yields four. Equal
        // bounds give an empty string, and bounds outside the table throw
        // ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // Each stored short is XORed with the same key and narrowed to a char. The result
            // therefore depends on both the slice and the key chosen by the caller.
            chars[i] = (char) (ENCODED[start + i] ^ key);
        }
        return new String(chars);
    }

}
