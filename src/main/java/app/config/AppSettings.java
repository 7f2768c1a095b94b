/*
 * Holds one process-wide set of JSON ad placement sections and turns them into show-or-skip
 * decisions. applyConfig reads a server object, pushes scalar settings into ShareHelper, PrefsUtil
 * and AdController, and stores each placement section in its own field. The has… methods combine a
 * stored section, isAllowed (adEnabled plus network state) and filterConfig, which applies an
 * hours threshold against ShareHelper.getElapsedMillis and a TrAdSdk daily cap. refreshAdState or
 * setAdEnabled must set adEnabled first, because every has… check depends on it. Static helpers
 * build AdRecord lists from JSON arrays, optionally repeated by a weights string, and read or
 * write counters and strings in PrefsUtil, with every key produced at run time by decodeString.
 */
package app.config;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;

import com.nornenix.ebook.app.app.AppContext;
import com.jni.crypt.project.CryptDesManager;
import com.fenrelia.gg.sdk.TrAdSdk;

import app.account.AccountManager;
import app.account.ShareHelper;
import app.ads.model.AdRecord;
import app.ads.state.AdController;
import app.net.util.DeviceInfo;
import app.net.util.NetworkUtils;
import app.net.util.PrefsUtil;
import app.net.util.ResourceUtil;
import app.net.util.UnitConverter;
import app.net.util.date.DateUtils;

import app.widget.dialog.ClickListener;
import app.widget.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用配置 - 管理所有广告和功能配置
 */
public class AppSettings {
    /**
     * Builds a string of i1 - i chars by XOR-ing each entry of encodedStrings from index i up to,
     * but not including, i1 with the key i2, keeping the low 16 bits as a char. Every key in this
     * class comes through here, so callers' index pairs must stay in step with the table;
     * inserting or removing entries shifts every later slice. If i1 < i, the array size is
     * negative and Java throws NegativeArraySizeException.
     */
    private static String decodeString(int i, int i1, int i2) {
        char[] chars = new char[i1 - i];
        for (int j = 0; j < i1 - i; j++) {
            chars[j] = (char) (encodedStrings[i + j] ^ i2);
        }
        return new String(chars);
    }

    /**
     * Created lazily by getInstance and shared by every caller. The public fields below are its
     * whole mutable state, and nothing here locks around their reads or writes.
     */
    public static AppSettings instance;

    /**
     * Placement sections copied from the server object by applyConfig. Each is null when its key
     * was absent or not an object, and after the matching clear… method. fallbackConfig and
     * primaryConfig are the two candidates that resolveActiveConfig chooses between.
     */
    public JSONObject fallbackConfig;
    public JSONObject primaryConfig;
    public JSONObject bannerConfig;
    public JSONObject videoConfig;
    public JSONObject interstitialConfig;
    public JSONObject feedConfig;
    public JSONObject exitConfig;
    public JSONObject tabConfig;
    public JSONObject startupConfig;
    public JSONObject openScreenConfig;
    public JSONObject drawConfig;
    public JSONObject footerConfig;
    public JSONObject menuConfig;
    public JSONObject sideConfig;
    public JSONObject topConfig;
    public JSONObject bottomConfig;
    public JSONObject overlayConfig;
    public JSONObject rankConfig;
    public JSONObject cardConfig;
    public JSONObject coinConfig;
    public JSONObject bonusConfig;
    public JSONObject toastConfig;
    public JSONObject taskConfig;
    public JSONObject signConfig;
    public JSONObject shareConfig;
    public JSONObject giftConfig;
    public JSONObject popupConfig;
    public JSONObject cornerConfig;
    public JSONObject pushConfig;
    public JSONObject dialogConfig;
    public JSONObject flashConfig;
    public JSONObject coverConfig;
    public JSONObject listConfig;
    public JSONObject tipConfig;
    public JSONObject searchConfig;
    public JSONObject pageConfig;
    public JSONObject headerConfig;
    public JSONObject floatConfig;
    public JSONObject preloadConfig;
    public JSONObject splashConfig;
    public JSONObject gameConfig;
    public JSONObject rewardConfig;
    public JSONObject launchConfig;
    public JSONObject trialConfig;
    public JSONObject bookshelfConfig;
    public JSONObject vipConfig;
    /**
     * Unlike the other sections, this one is stored only after filterConfig with relax set, so it
     * is null when the gate rejected it; getCurrentConfig also hides it when ads are not allowed.
     */
    public JSONObject currentConfig;

    /**
     * Round-robin pool filled by parseAdItems. Entries may repeat when the weights string asked
     * for it, so each record's share of nextAdItem results follows its repeat count.
     */
    public List<AdRecord> adItems;
    /**
     * Default hours threshold that filterConfig uses for any section without its own threshold
     * key. Only applyConfig sets it, and only when its key exists; otherwise it stays 0, which
     * sends filterConfig straight to the daily-cap test.
     */
    public int frequencyHours;
    /**
     * Raised only by incrementLaunchCount and read by getLaunchCount. Nothing in this class resets
     * it, so it counts calls for the life of the process.
     */
    public int launchCount;
    /**
     * Master switch read by isAllowedFor. It starts false, so no has… check passes until
     * refreshAdState or setAdEnabled turns it on.
     */
    public boolean adEnabled = false;
    /**
     * Records which of primaryConfig and fallbackConfig passed in the last resolveActiveConfig
     * call. getActiveConfig reads it, so call resolveActiveConfig first or the choice is stale.
     */
    public boolean useAltConfig;
    /**
     * Read position for nextAdItem. It only grows and is reduced modulo the pool size at each
     * read, so after adItems is replaced by a pool of another size, rotation continues from an
     * arbitrary entry rather than the first.
     */
    public int adIndex;

    /**
     * Shared character table for decodeString; every slice boundary that callers pass is an offset
     * into this array.
     */
    private static short[] encodedStrings = {8071,8066,8088,8095,318,3488,3519,3506,3507,3513,3465,3514,3519,3493,3490,2003,2012,2015,1987,2005,11795,2815,2812,2803,2797,2812,2812,2803,2797,2792,2803,2797,2812,2812,2789,2792,2803,2792,2797,2808,2797,2803,2791,2793,2805,5250,5249,5262,5255,5272,5269,5268,5278,5262,5271,5251,5268,5268,5262,5264,5269,5262,5274,5268,5256,10014,10041,10019,10034,10021,10017,10038,10043,4881,4869,4882,4882,4904,4867,4894,4890,4882,4904,4895,4224,4229,4255,4248,9298,9301,9288,9295,9316,9303,9298,9288,9295,11915,11912,11911,11914,11933,11915,11916,11929,11914,11916,11911,11929,11912,11912,11911,11916,11921,11912,11915,11911,11923,11933,11905,7693,7694,7681,7711,7694,7694,7681,7711,7706,7681,7711,7694,7694,7703,7706,7681,7706,7711,7690,7711,7681,7701,7707,7687,3692,3689,3697,3671,3685,3689,3696,1918,1899,1916,1873,1916,1899,1919,11126,11125,11130,11123,11116,11105,11104,11114,11130,11107,11127,11104,11104,11130,11108,11105,11130,11118,11104,11132,5594,5593,5590,5576,5581,5590,5597,5597,5590,5582,5572,5590,5576,5593,5593,5568,5581,5590,5570,5580,5584,4528,4531,4540,4514,4519,4540,4523,4524,4528,4535,4540,4512,4528,4521,4540,4520,4518,4538,3646,3645,3634,3628,3625,3634,3621,3618,3646,3641,3634,3626,3625,3641,3634,3622,3624,3636,2341,4618,4623,4635,4639,6948,6945,6956,6945,278,5757,5757,5758,5713,5757,5733,5739,5751,5713,5752,5687,12047,12047,12044,12067,12061,12044,12044,12053,12056,12067,12042,12101,11969,11973,11998,11969,11990,11993,11994,11997,11969,11974,8032,8035,8044,8050,8055,8044,8059,8060,8032,8039,8044,8032,8036,8063,8044,8056,8054,8042,11239,11236,11243,11253,11248,11243,11239,11239,11236,11243,11253,11236,11236,11261,11248,11243,11263,11249,11245,3388,3391,3376,3374,3371,3376,3388,3388,3391,3376,3364,3370,3382,3376,3364,3370,3382,5599,5596,5580,5593,5576,5576,5585,5596,2736,2749,2324,2319,2307,3424,3427,3436,3442,3447,3436,3451,3452,3424,3431,3436,3444,3447,3431,3436,3448,3446,3434,184,168,177,186,171,171,178,191,1629,1630,1617,1615,1610,1617,1606,1601,1629,1626,1617,1613,1629,1604,1617,1605,1611,1623,3373,3367,3349,3371,3386,3386,3363,3374,1414,1413,1418,1428,1425,1418,1409,1409,1418,1426,1432,1418,1428,1413,1413,1436,1425,1418,1438,1424,1420,6615,6610,6600,6607,2649,2637,2650,2650,2656,2635,2646,2642,2650,2656,2647,151,136,157,150,167,142,5215,5188,5187,5211,5217,5197,5204,2634,2647,2643,2651,2641,2635,2634,960,1001,962,991,966,965,5037,4996,5039,5042,5035,5032,4996,5048,7352,7335,7346,7353,7304,7347,7347,5745,5729,5752,5173,5174,5177,5159,5154,5177,5153,5163,5177,5154,5154,5177,5161,5174,5155,5160,5177,5157,5173,5164,5177,5167,5154,5177,5165,5155,5183,8126,8125,8109,6000,6003,6012,5986,5991,6012,5988,5998,6012,5991,5991,6012,5996,6003,5990,5997,6012,5988,5991,6007,6012,5994,5991,6012,5992,5990,6010,7547,7545,7534,7527,7524,7530,7535,7508,7533,7527,7530,7532,2384,2386,2373,2380,2383,2369,2372,2431,2381,2383,2372,2389,2380,2373,3542,3540,3523,3530,3529,3527,3522,3577,3525,3529,3539,3528,3538,3522,3529,3537,3528,4793,4774,4779,4778,4768,4752,4782,4779,4752,4780,4775,4778,4780,4772,4752,4796,10470,10473,10474,10486,10464,10458,10486,10473,10474,10485,2191,2196,2205,2196,2185,2206,2204,2185,2196,2190,2197,2207,893,894,879,888,883,863,894,887,890,866,5506,5505,5518,5518,5509,5522,5523,5512,5509,5516,5510,6512,6507,6502,6511,6501,6519,6523,6519,6511,6506,6509,6504,7669,7651,7655,7668,7653,7662,7656,7655,7666,7663,7664,7651,6273,6275,6294,6279,6277,6285,6288,6299,6286,6283,6289,6294,1714,1720,1723,1717,1696,1703,1724,1713,1720,1714,11687,11693,11694,11680,11701,11699,11684,11680,11685,11816,11839,11835,11838,11831,11839,11828,11823,11822,11829,11818,7396,7423,7392,7399,7413,7413,7419,10752,10779,10756,10777,10779,10778,10752,10780,4342,4333,4338,4342,4333,4342,4323,4334,11830,11821,11826,11819,11809,11820,11815,11829,11078,11101,11074,11099,11089,11098,11101,11078,260,287,256,281,275,275,287,284,284,277,275,260,5642,5649,5646,5655,5661,5644,5659,5661,5649,5651,5651,5659,5648,5658,6095,6100,6105,6096,6106,6098,6109,6088,6101,6090,6105,10576,10561,10586,10589,10591,10583,10590,10587,10561,10566,6207,6204,6195,6195,6200,6191,6207,6194,6185,6185,6194,6192,6146,6195,4218,4217,4214,4214,4221,4202,4218,4215,4204,4204,4215,4213,6913,6914,6925,6925,6918,6929,6913,6924,6935,6935,6924,6926,6972,6926,6923,6993,6972,6925,1280,1283,1292,1292,1287,1296,1280,1293,1302,1302,1293,1295,1341,1295,1290,1360,10284,10299,10299,10298,10283,10302,10294,10291,10291,10294,10284,10283,6384,6390,6391,6374,6387,6395,6398,6398,6395,6369,6374,1978,1972,1975,1979,1971,1974,1977,1964,1969,1966,1981,7363,7360,7375,7375,7364,7379,7379,7364,7360,7365,7374,7383,7364,7379,8036,8053,8040,8036,8060,8057,8062,8059,3667,3668,3657,3679,3656,3662,3690,3675,3677,3679,3656,3679,3675,3678,3669,3660,3679,3656,662,642,669,660,660,655,651,649,658,661,655,6440,6443,6436,6436,6447,6456,6448,6434,6443,6436,6461,6443,6435,7063,7040,7046,7057,7047,7041,7040,7057,7044,7052,7049,6821,6834,6836,6819,6820,6835,6835,6834,6819,6838,6846,6843,5552,5543,5537,5558,5536,5553,5563,5619,7786,7805,7803,7788,7778,7798,7787,7805,7801,7786,7803,7792,7122,7109,7107,7124,7130,7127,7123,7109,7105,7122,7107,7112,2282,2281,2278,2278,2285,2298,2276,2281,2299,2300,2296,2281,2287,2285,2234,2263,2278,4441,4442,4437,4437,4446,4425,4439,4442,4424,4431,4427,4442,4444,4446,4361,7411,7412,7401,7423,7400,7406,7401,7406,7401,7405,7336,7365,7412,5136,5143,5130,5148,5131,5133,5130,5133,5130,5134,5195,4574,4570,4545,4573,4546,4573,4568,4573,2473,2466,2475,2490,2494,2479,2488,2489,2471,2467,2478,2552,2453,2468,1086,1077,1084,1069,1065,1080,1071,1070,1072,1076,1081,1135,111,100,109,124,120,105,126,127,97,101,104,83,97,100,62,83,98,10712,10707,10714,10699,10703,10718,10697,10696,10710,10706,10719,10724,10710,10707,10633,185,186,191,186,165,186,183,182,188,2561,2570,2563,2578,2582,2567,2576,2577,2612,2571,2566,2567,2573,2577,10286,10297,10301,10296,10291,10282,10297,10286,10250,10293,10296,10297,10291,10287,6639,6632,6654,6649,6649,6626,6653,6636,6633,736,743,753,758,758,749,754,739,742,688,2012,1997,2007,2000,2008,2001,2000,2015,1994,2007,1992,2011,2036,2021,2047,2040,2032,2041,2040,2039,2018,2047,2016,2035,1993,2043,2046,5796,5819,5815,5797,5793,5794,5798,5821,5792,5815,5811,5814,858,837,841,859,863,860,856,835,862,841,845,840,883,833,836,11427,11441,11453,11443,11452,11424,1192,1209,1194,1209,1205,1195,3517,3498,3502,3499,3488,3513,3498,3517,3481,3494,3499,3498,3488,3516,1917,1914,1900,1899,1899,1904,1903,1918,1915,1837,6093,6090,6108,6107,6107,6080,6111,6094,6091,3947,3944,3943,3943,3948,3963,3963,3948,3944,3949,3942,3967,3948,3963,2535,2532,2539,2539,2528,2551,2537,2532,2550,2545,2549,2532,2530,2528,2487,3089,3095,3094,3079,3090,3098,3103,3103,3098,3072,3079,757,763,760,756,764,761,758,739,766,737,754,2331,2328,2327,2327,2332,2315,2314,2321,2332,2325,2335,5538,5561,5556,5565,5559,5541,5545,5541,5565,5560,5567,5562,1621,1614,1603,1610,1600,1608,1607,1618,1615,1616,1603,7706,7691,7696,7703,7701,7709,7700,7697,7691,7692,8795,8792,8797,8792,8775,8792,8789,8788,8798,10,27,1,6,14,7,6,9,28,1,30,13,6620,6605,6615,6608,6616,6609,6608,6623,6602,6615,6600,6619,6625,6611,6614,12049,12051,12038,12055,12053,12061,12032,12043,12062,12059,12033,12038,11857,11866,11859,11842,11846,11863,11840,11841,11876,11867,11862,11863,11869,11841,5654,5661,5652,5637,5633,5648,5639,5638,5656,5660,5649,5703,196,207,198,215,211,194,213,212,202,206,195,248,202,207,149,6683,6680,6679,6679,6684,6667,6683,6678,6669,6669,6678,6676,6694,6676,6673,6731,12191,12184,12165,12179,12164,12162,12198,12183,12177,12179,12164,12179,12183,12178,12185,12160,12179,12164,11952,11937,11964,11952,11944,11949,11946,11951,5872,5879,5866,5884,5867,5869,5866,5869,5866,5870,5803,10314,10321,10318,10323,10321,10320,10314,10326,5697,5717,5706,5699,5699,5720,5724,5726,5701,5698,5720,11593,11594,11589,11589,11598,11609,11593,11588,11615,11615,11588,11590,7424,7447,7443,7446,7455,7447,7452,7431,7430,7453,7426,6200,6191,6185,6206,6184,6190,6191,6206,6187,6179,6182,3030,3009,3015,3024,3014,3031,3037,2965,4457,4478,4472,4463,4456,4479,4479,4478,4463,4474,4466,4471,4669,4650,4652,4667,4661,4641,4668,4650,4654,4669,4652,4647,1329,1318,1312,1335,1337,1332,1328,1318,1314,1329,1312,1323,11317,11298,11298,11299,11314,11303,11311,11306,11306,11311,11317,11314,7707,7693,7689,7706,7691,7680,7686,7689,7708,7681,7710,7693,7987,7991,7980,7984,7983,7984,7989,7984,420,447,438,447,418,437,439,418,447,421,446,436,2963,2952,2967,2958,2948,2948,2952,2955,2955,2946,2948,2963,1067,1072,1071,1078,1084,1069,1082,1084,1072,1074,1074,1082,1073,1083,3325,3302,3321,3296,3306,3297,3302,3325,2486,2477,2482,2475,2465,2476,2471,2485,7820,7831,7816,7820,7831,7820,7833,7828,2144,2175,2163,2145,2149,2150,2146,2169,2148,2163,2167,2162,1022,993,1005,1023,1019,1016,1020,999,1018,1005,1001,1004,983,997,992,4386,4409,4390,4385,4403,4403,4413,5397,5398,5401,5401,5394,5381,5389,5407,5398,5401,5376,5398,5406};

    /**
     * Reads one integer setting from a section. Returns 0 when the section is null or the key is
     * absent or not numeric, which is optInt's default. The parse helpers pass it as the third
     * argument of parseAdList, and filterConfig passes it to TrAdSdk.isDayMax with the placement
     * key.
     */
    public static int getDispatchWeights(JSONObject json) {
        int priority = 0;
            if (json != null) {
                priority = json.optInt(decodeString(144, 151, 3592));
            }
        return priority;
    }

    /**
     * Parses sortedAds into records with both numbers set to 0, then optionally repeats them by
     * weight. The i-th weight token repeats the i-th record that many times; tokens past the end
     * of the list are ignored, and a weight of 0 drops its record. Example: records A, B, C with
     * tokens 2, 0, 1 give A, A, C. When sortedAds is null the list is null, so the method returns
     * null.
     */
    public static List<AdRecord> parseWeightedAdList(JSONArray sortedAds, String weights) {
        List<AdRecord> source = parseAdList(sortedAds, 0, 0);
        
        if (!TextUtils.isEmpty(weights)) {
            try {
                // The separator comes from the table and is used as a regular expression by split.
                String[] weightArray = weights.split(decodeString(244, 245, 300));
                if (weightArray != null && weightArray.length > 0) {
                    List<AdRecord> newList = new ArrayList<>();
                    for (int i = 0; i < weightArray.length; i++) {
                        // Tokens beyond the number of parsed records are skipped instead of
                        // indexing past the end.
                        if (i < source.size()) {
                            // A non-integer token throws NumberFormatException; the catch below
                            // then returns the unweighted list, and any copies already made in
                            // newList are dropped.
                            int weight = Integer.parseInt(weightArray[i]);
                            for (int j = 0; j < weight; j++) {
                                newList.add(source.get(i));
                            }
                        }
                    }
                    // Keeps the unweighted list when no token produced a copy, so an all-zero
                    // weights string never empties the pool.
                    if (newList.size() > 0) {
                        source = newList;
                    }
                }
            } catch (Exception e) {
                // Covers a bad number and a null source list; in both cases the method returns
                // whatever source holds at that point.
                e.printStackTrace();
            }
        }
        
        return source;
    }

    /**
     * Creates one AdRecord per array element from two string fields. Returns null, not an empty
     * list, for a null array, so callers must check. The weight argument goes to setPriority and
     * the priority argument to setWeight, so the caller's first number ends up as the record's
     * priority.
     */
    public static List<AdRecord> parseAdList(JSONArray ads, int weight, int priority) {
        List<AdRecord> dataList = null;
        if (ads != null) {
            dataList = new ArrayList<>();
            int size = ads.length();
            for (int i = 0; i < size; i++) {
                // optJSONObject returns null for a non-object element; the next line then throws
                // NullPointerException, which this method does not catch. optString yields an
                // empty string for an absent field.
                JSONObject jsonObject = ads.optJSONObject(i);
                String content = jsonObject.optString(decodeString(236, 240, 4715));
                String url = jsonObject.optString(decodeString(240, 244, 6981));
                AdRecord data = new AdRecord(content, url);

                // Every record from one array gets the same two numbers, because they come from
                // the enclosing section rather than from each element.
                data.setPriority(weight);
                data.setWeight(priority);
                dataList.add(data);
            }
        }
        return dataList;
    }

    /**
     * Same shape as parseAdListWithCount but reads the array from another key. getViewCount
     * supplies the first number and getDispatchWeights the second; returns null for a null section
     * or a missing array.
     */
    public static List<AdRecord> parseAdListFromConfig(JSONObject config) {
        List<AdRecord> adList = null;
        if (config != null) {
            int weight = getViewCount(config);
            int priority = getDispatchWeights(config);
            JSONArray ads = config.optJSONArray(decodeString(418, 422, 6587));
            adList = parseAdList(ads, weight, priority);
        }
        return adList;
    }

    /**
     * Copies three optional strings and three per-app values from a startup section into
     * PrefsUtil. Each of the three arrays holds objects with an app-id field and a value field.
     * The first object whose id equals DeviceInfo.getAppId() supplies the value; when none
     * matches, an empty string is stored, so a later call always overwrites an earlier match. A
     * null config throws at the first has call, and the catch swallows it with nothing stored.
     */
    public static void parseStartupSettings(JSONObject config) {
        String adCountKey = decodeString(245, 256, 5646);
        String linkKey = decodeString(256, 268, 12156);
        String screenKey = decodeString(268, 278, 11954);
        try {
            // Each scalar is written only when its key is present, so an absent key leaves the
            // earlier stored preference untouched.
            if (config.has(screenKey)) {
                String text = config.optString(screenKey);
                PrefsUtil.putString(decodeString(278, 296, 7987), text);
            }
            if (config.has(linkKey)) {
                String url = config.optString(linkKey);
                PrefsUtil.putString(decodeString(296, 315, 11188), url);
            }
            if (config.has(adCountKey)) {
                String weight = config.optString(adCountKey);
                PrefsUtil.putString(decodeString(315, 332, 3439), weight);
            }
            JSONArray appConfigs = config.optJSONArray(decodeString(332, 340, 5560));
            String weightJson = decodeString(340, 342, 2777);
            String priorityJson = decodeString(342, 345, 2404);
            String levelText = "";
            // Linear scan that stops at the first match, so duplicate entries for the same app id
            // resolve to the first one.
            if (appConfigs != null && appConfigs.length() > 0) {
                int size = appConfigs.length();
                for (int i = 0; i < size; i++) {
                    JSONObject appConfig = appConfigs.optJSONObject(i);
                    if (appConfig != null) {
                        String levelAppId = appConfig.optString(priorityJson);
                        // Compares the device's app id against the entry's id; an entry without an
                        // id field yields an empty string and matches only if getAppId is empty
                        // too.
                        if (DeviceInfo.getAppId().equals(levelAppId)) {
                            levelText = appConfig.optString(weightJson, "");
                            break;
                        }
                    }
                }
            }
            // Written even when nothing matched, which replaces any earlier value with the empty
            // string.
            PrefsUtil.putString(decodeString(345, 363, 3379), levelText);

            // Repeats the same lookup for a second array, reusing the same id and value field
            // names.
            appConfigs = config.optJSONArray(decodeString(363, 371, 219));
            String openAdmobLinkId = "";
            if (appConfigs != null && appConfigs.length() > 0) {
                int size = appConfigs.length();
                for (int i = 0; i < size; i++) {
                    JSONObject appConfig = appConfigs.optJSONObject(i);
                    if (appConfig != null) {
                        String levelAppId = appConfig.optString(priorityJson);
                        if (DeviceInfo.getAppId().equals(levelAppId)) {
                            openAdmobLinkId = appConfig.optString(weightJson, "");
                            break;
                        }
                    }
                }
            }
            PrefsUtil.putString(decodeString(371, 389, 1550), openAdmobLinkId);

            // Third repetition of the lookup; its result goes to a third preference key.
            appConfigs = config.optJSONArray(decodeString(389, 397, 3402));
            String openAdText = "";
            if (appConfigs != null && appConfigs.length() > 0) {
                int size = appConfigs.length();
                for (int i = 0; i < size; i++) {
                    JSONObject appConfig = appConfigs.optJSONObject(i);
                    if (appConfig != null) {
                        String levelAppId = appConfig.optString(priorityJson);
                        if (DeviceInfo.getAppId().equals(levelAppId)) {
                            openAdText = appConfig.optString(weightJson, "");
                            break;
                        }
                    }
                }
            }
            PrefsUtil.putString(decodeString(397, 418, 1493), openAdText);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds records from the section's array, with the view count as the first parseAdList number
     * and the dispatch weight as the second. Returns null for a null section or a missing array.
     */
    public static List<AdRecord> parseAdListWithCount(JSONObject config) {
        List<AdRecord> dataList = null;
            if (config != null) {
                int toArray = getViewCount(config);
                int priority = getDispatchWeights(config);
                JSONArray sortedAds = config.optJSONArray(decodeString(5, 15, 3542));
                dataList = parseAdList(sortedAds, toArray, priority);
            }

        return dataList;
    }

    /**
     * Like parseAdListWithCount with another array key, then repeats records by the weights string
     * as parseWeightedAdList does. When config is null, dataList stays null and the first size
     * check throws inside the try, so null is returned. A bad token or all-zero weights leave the
     * parsed list unchanged.
     */
    public static List<AdRecord> parseWeightedAds(JSONObject config, String weights) {
        List<AdRecord> dataList = null;
            if (config != null) {
                int toArray = getViewCount(config);
                int priority = getDispatchWeights(config);
                JSONArray sortedAds = config.optJSONArray(decodeString(0, 4, 8171));
                dataList = parseAdList(sortedAds, toArray, priority);
            }

            try {
                if (!TextUtils.isEmpty(weights)) {
                    String[] weightArray = weights.split(decodeString(4, 5, 260));
                    if (weightArray != null && weightArray.length > 0) {
                        int size = weightArray.length;
                        List<AdRecord> adRecords = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            // Weights beyond the parsed records are ignored; a weight of 0 leaves
                            // its record out of the repeated list.
                            if (i < dataList.size()) {
                                int weight = Integer.parseInt(weightArray[i]);
                                for (int j = 0; j < weight; j++) {
                                    adRecords.add(dataList.get(i));
                                }
                            }
                        }
                        // An empty repeated list is discarded, so the plain parsed list survives
                        // all-zero weights.
                        if (adRecords.size() > 0) {
                            dataList = adRecords;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        return dataList;
    }

    /**
     * Strict variant of filterConfig: with relax off, a section still inside its hours window is
     * always rejected.
     */
    public static JSONObject getValidConfig(JSONObject config, String configKey) {
        return filterConfig(config, configKey, false);
    }

    /**
     * Returns config when the placement may show now, otherwise null. The hours threshold comes
     * from the section's own key or, failing that, from frequencyHours. With a threshold of 0 or
     * less, the section passes when its display array is non-empty and TrAdSdk.isDayMax reports
     * the daily cap not reached for configKey. With a positive threshold, the same array-and-cap
     * test applies once the elapsed time reaches it. Before that point, only relax lets the
     * section pass, using an alternate array.
     */
    public static JSONObject filterConfig(JSONObject config, String configKey, boolean relax) {
        if (config != null) {
            int getAdDisp;
            String pushDisp = decodeString(73, 84, 4983);
            String openAdDisplayKey = decodeString(84, 88, 4332);

            // A section's own threshold, even 0, takes precedence over the shared frequencyHours.
            if (config.has(pushDisp)) {
                getAdDisp = config.optInt(pushDisp);
            } else {
                getAdDisp = getInstance().getFrequencyHours();
            }

            // A zero or negative threshold skips the time comparison altogether.
            if (getAdDisp <= 0) {
                JSONArray adDisplay = config.optJSONArray(openAdDisplayKey);
                if (adDisplay != null && adDisplay.length() > 0) {
                    //是否在最大次数内
                    if (!TrAdSdk.isDayMax(configKey, getDispatchWeights(config))) {
                        // Passing means both a non-empty display array and the daily cap not yet
                        // reached for this placement key and dispatch weight.
                        return config;
                    }
                }
            } else {
                // Elapsed time as reported by ShareHelper, compared against the threshold in
                // milliseconds.
                long startDisp = ShareHelper.getElapsedMillis();
                // Converts hours to milliseconds: a threshold of 2 gives 2 * 60 * 60 * 1000 =
                // 7,200,000 ms.
                long getDisp = getAdDisp * 60 * 60 * 1000;
                // Inside the window the section is rejected unless relax is set.
                if (startDisp < getDisp) {
                    // In relaxed mode the daily cap is not consulted; a non-empty alternate array
                    // alone is enough to pass.
                    if (relax) {
                        try {
                            JSONArray adDisplay = config.optJSONArray(decodeString(88, 97, 9275));
                            if (adDisplay != null && adDisplay.length() > 0) {
                                // This put changes the caller's section object in place. The
                                // alternate array therefore replaces the display array for every
                                // later reader of the same object, including filterConfig calls
                                // after the window has passed.
                                config.put(openAdDisplayKey, adDisplay);
                                return config;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    // After the window the normal display array and the daily cap decide, exactly
                    // as in the zero-threshold branch.
                    JSONArray adDisplay = config.optJSONArray(openAdDisplayKey);
                    if (adDisplay != null && adDisplay.length() > 0) {
                        //是否在最大次数内
                        if (!TrAdSdk.isDayMax(configKey, getDispatchWeights(config))) {
                            return config;
                        }
                    }
                }
            }
        }
        // Null also covers a null section, an empty or missing display array, and a reached daily
        // cap.
        return null;
    }


    /**
     * Double-checked lazy creation: the first call creates the instance, and every later call
     * returns the same one.
     */
    public static AppSettings getInstance() {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the whole server object: one hours value, the filtered current section, scalars pushed
     * into ShareHelper, PrefsUtil and AdController, then one field per placement section. Sections
     * absent from configData become null and replace earlier values, so a partial object clears
     * the other sections. Scalars are written only when their key exists, so absent keys keep
     * earlier stored values. A null configData throws at the first has call.
     */
    public void applyConfig(JSONObject configData) {
        String adDisp = decodeString(422, 433, 2623);
        // frequencyHours is set before currentConfig is filtered, because filterConfig falls back
        // to it when the section has no own threshold.
        if (configData.has(adDisp)) {
            this.frequencyHours = configData.optInt(adDisp);
        }

        String currentAd = decodeString(433, 439, 248);
        // currentConfig is read under the same key later passed to filterConfig, so the daily cap
        // is counted against that key.
        currentConfig = configData.optJSONObject(currentAd);
        
        if (currentConfig != null) {
            // Filtered with relax, so during the hours window the section can still pass with its
            // alternate array copied in.
            currentConfig = filterConfig(currentConfig, currentAd, true);
        }

        // All four ShareHelper values below come from the filtered section, so they are stored
        // only when it passed filterConfig.
        JSONObject checkConfig = currentConfig;
        String countKey = decodeString(439, 446, 5164);
        String secondsKey = decodeString(446, 453, 2622);

        if (checkConfig != null) {
            if (checkConfig.has(secondsKey)) {
                // The seconds value is read here as a double but as an int for rankConfig below,
                // and both write the same ShareHelper slot. The rank section runs later, so when
                // both carry the key its truncated value is the one kept.
                ShareHelper.setStoredSeconds(currentConfig.optDouble(secondsKey));
            }
            if (currentConfig.has(countKey)) {
                ShareHelper.setStoredIntB(currentConfig.optInt(countKey));
            }

            if (currentConfig.has(decodeString(453, 459, 950))) {
                ShareHelper.setStoredTextG(currentConfig.optString(decodeString(453, 459, 950)));
            }
            if (currentConfig.has(decodeString(459, 467, 5083))) {
                ShareHelper.setStoredIntC(currentConfig.optInt(decodeString(459, 467, 5083)));
            }
        }

        // A nested object whose two strings are each stored in PrefsUtil only when present; a
        // missing nested object changes nothing.
        String interDisplay = decodeString(467, 474, 7383);
        JSONObject inter = configData.optJSONObject(interDisplay);
        if (inter != null) {
            String adDisplay = decodeString(474, 477, 5650);
            if (inter.has(adDisplay)) {
                String title = inter.optString(adDisplay);
                PrefsUtil.putString(decodeString(477, 504, 5222), title);
            }
            String adDelay = decodeString(504, 507, 8153);
            if (inter.has(adDelay)) {
                String title = inter.optString(adDelay);
                PrefsUtil.putString(decodeString(507, 534, 5923), title);
            }
        }

        // Five top-level scalars go to AdController, each written only when its key exists, so
        // absent keys keep AdController's earlier state.
        String adDisplays = decodeString(534, 546, 7435);
        if (configData.has(adDisplays)) {
            AdController.saveFlag(configData.optBoolean(adDisplays));
        }
        String notShowAd = decodeString(546, 560, 2336);
        if (configData.has(notShowAd)) {
            AdController.saveText(configData.optString(notShowAd));
        }
        String adDelaySeconds = decodeString(560, 577, 3494);
        if (configData.has(adDelaySeconds)) {
            AdController.saveDelaySeconds(configData.optDouble(adDelaySeconds));
        }
        String adSeconds = decodeString(577, 593, 4815);
        if (configData.has(adSeconds)) {
            AdController.saveSeconds(configData.optDouble(adSeconds));
        }
        String AdIndex = decodeString(593, 603, 10373);
        if (configData.has(AdIndex)) {
            AdController.saveIndex(configData.optInt(AdIndex));
        }

        // rankConfig is stored unfiltered, unlike currentConfig; hasRankConfig applies the filter
        // at query time.
        String rankAd = decodeString(603, 615, 2299);
        rankConfig = configData.optJSONObject(rankAd);
        if (rankConfig != null) {
            if (rankConfig.has(secondsKey)) {
                ShareHelper.setStoredSeconds(rankConfig.optInt(secondsKey));
            }

            if (rankConfig.has(countKey)) {
                ShareHelper.setStoredIntD(rankConfig.optInt(countKey));
            }

            // The rank section's third value goes to a separate ShareHelper slot, read as a
            // double.
            if (rankConfig.has(decodeString(615, 625, 795))) {
                ShareHelper.setStoredSecondsB(rankConfig.optDouble(decodeString(615, 625, 795)));
            }

        }
        // From here on, each placement key maps to one field stored without filtering; the has…
        // methods apply filterConfig when queried, so the hours window is judged at query time
        // rather than load time.
        String displayAd = decodeString(625, 636, 5600);
        cardConfig = configData.optJSONObject(displayAd);

        String adDisplayS = decodeString(636, 648, 6403);
        coinConfig = configData.optJSONObject(adDisplayS);

        String returnAd = decodeString(648, 660, 7558);
        bonusConfig = configData.optJSONObject(returnAd);

        String adDisplayX = decodeString(660, 672, 6370);
        vipConfig = configData.optJSONObject(adDisplayX);

        String adDisplaySs = decodeString(672, 682, 1748);
        toastConfig = configData.optJSONObject(adDisplaySs);

        String adDisplayN = decodeString(682, 691, 11713);
        bookshelfConfig = configData.optJSONObject(adDisplayN);

        String startupAd = decodeString(691, 702, 11866);
        startupConfig = configData.optJSONObject(startupAd);

        String gameAd = decodeString(702, 709, 7312);
        gameConfig = configData.optJSONObject(gameAd);
        
        String adDisplayMs = decodeString(709, 717, 10868);
        menuConfig = configData.optJSONObject(adDisplayMs);

        String adDisplayNt = decodeString(717, 725, 4226);
        giftConfig = configData.optJSONObject(adDisplayNt);

        String adDisplayOx = decodeString(725, 733, 11842);
        popupConfig = configData.optJSONObject(adDisplayOx);

        String showTaskCount = decodeString(733, 741, 11058);
        taskConfig = configData.optJSONObject(showTaskCount);

        String signshow = decodeString(741, 753, 368);
        signConfig = configData.optJSONObject(signshow);

        String shareCount = decodeString(753, 767, 5758);
        shareConfig = configData.optJSONObject(shareCount);

        String adType1 = decodeString(767, 778, 6076);
        footerConfig = configData.optJSONObject(adType1);

        String adType2 = decodeString(778, 788, 10546);
        drawConfig = configData.optJSONObject(adType2);

        // Two-key fallback: the second key is read only when the first is absent. A first key that
        // is present with a non-object value therefore yields null rather than falling back.
        String adDisplayXs = decodeString(788, 802, 6237);
        if (configData.has(adDisplayXs)) {
            openScreenConfig = configData.optJSONObject(adDisplayXs);
        } else {
            adDisplayXs = decodeString(802, 814, 4120);
            openScreenConfig = configData.optJSONObject(adDisplayXs);
        }

        String adDisplaySss = decodeString(814, 832, 7011);
        if (configData.has(adDisplaySss)) {
            feedConfig = configData.optJSONObject(adDisplaySss);
        } else {
            adDisplaySss = decodeString(832, 848, 1378);
            feedConfig = configData.optJSONObject(adDisplaySss);
        }

        String adDisplayM = decodeString(848, 860, 10335);
        rewardConfig = configData.optJSONObject(adDisplayM);

        String adDisplayV = decodeString(860, 871, 6290);
        interstitialConfig = configData.optJSONObject(adDisplayV);

        String adDisplayC = decodeString(871, 882, 2008);
        videoConfig = configData.optJSONObject(adDisplayC);

        String adDisplayB = decodeString(882, 896, 7329);
        bannerConfig = configData.optJSONObject(adDisplayB);

        String adDisplayss = decodeString(896, 904, 7952);
        splashConfig = configData.optJSONObject(adDisplayss);

        String adDisplayI = decodeString(904, 922, 3642);
        sideConfig = configData.optJSONObject(adDisplayI);

        String topAd = decodeString(922, 933, 763);
        bottomConfig = configData.optJSONObject(topAd);

        String adDisplayT = decodeString(933, 946, 6474);
        overlayConfig = configData.optJSONObject(adDisplayT);

        String adDisplay12 = decodeString(946, 957, 7141);
        flashConfig = configData.optJSONObject(adDisplay12);

        String adDisplay13 = decodeString(957, 969, 6871);
        listConfig = configData.optJSONObject(adDisplay13);

        String adDisplaysh = decodeString(969, 977, 5570);
        coverConfig = configData.optJSONObject(adDisplaysh);

        String adDisplaytip = decodeString(977, 989, 7704);
        tipConfig = configData.optJSONObject(adDisplaytip);

        String adDisplaysSs = decodeString(989, 1001, 7072);
        searchConfig = configData.optJSONObject(adDisplaysSs);

        String adDisplaySt = decodeString(1001, 1018, 2184);
        if (configData.has(adDisplaySt)) {
            cornerConfig = configData.optJSONObject(adDisplaySt);
        } else {
            adDisplaySt = decodeString(1018, 1033, 4411);
            cornerConfig = configData.optJSONObject(adDisplaySt);
        }

        String adDisplayGg = decodeString(1033, 1046, 7322);
        if (configData.has(adDisplayGg)) {
            floatConfig = configData.optJSONObject(adDisplayGg);
        } else {
            adDisplayGg = decodeString(1046, 1057, 5241);
            floatConfig = configData.optJSONObject(adDisplayGg);
        }

        String adDisplayGgs = decodeString(1057, 1065, 4525);
        preloadConfig = configData.optJSONObject(adDisplayGgs);

        String adDisplayQw = decodeString(1065, 1079, 2506);
        if (configData.has(adDisplayQw)) {
            pageConfig = configData.optJSONObject(adDisplayQw);
        } else {
            adDisplay13 = decodeString(1079, 1091, 1117);
            pageConfig = configData.optJSONObject(adDisplay13);
        }

        String adDisplayW = decodeString(1091, 1108, 12);
        if (configData.has(adDisplayW)) {
            headerConfig = configData.optJSONObject(adDisplayW);
        } else {
            adDisplayW = decodeString(1108, 1123, 10683);
            headerConfig = configData.optJSONObject(adDisplayW);
        }

        String adDisplayMu = decodeString(1123, 1132, 211);
        launchConfig = configData.optJSONObject(adDisplayMu);
        // A present launch section is the trigger for AdTimerManager to restore its timer; when
        // the section is absent, the timer is not touched.
        if (launchConfig != null) AdTimerManager.getInstance().restoreTimer();

        String adDisplayLs = decodeString(1132, 1146, 2658);
        topConfig = configData.optJSONObject(adDisplayLs);

        String adDisplaySsss = decodeString(1146, 1160, 10332);
        trialConfig = configData.optJSONObject(adDisplaySsss);

        String adDisplayZk = decodeString(1160, 1169, 6541);
        fallbackConfig = configData.optJSONObject(adDisplayZk);

        String adDisplayBt = decodeString(1169, 1179, 642);
        primaryConfig = configData.optJSONObject(adDisplayBt);

        String adDisplayFk = decodeString(1179, 1191, 1982);
        tabConfig = configData.optJSONObject(adDisplayFk);

        String adDisplayKd = decodeString(1191, 1206, 1942);
        exitConfig = configData.optJSONObject(adDisplayKd);

        String adDisplayJg = decodeString(1206, 1218, 5842);
        pushConfig = configData.optJSONObject(adDisplayJg);

        String adDisplayDh = decodeString(1218, 1233, 812);
        dialogConfig = configData.optJSONObject(adDisplayDh);
    }

    /**
     * Fills the round-robin pool from an array and a weights string in data. A null data keeps the
     * previous pool, while a missing array sets the pool to null. adIndex is not reset, so
     * rotation continues from its old count.
     */
    public void parseAdItems(JSONObject data) {
        if (data != null) {
            String keys = data.optString(decodeString(1233, 1239, 11476));
            JSONArray ads = data.optJSONArray(decodeString(1239, 1245, 1240));
            adItems = parseWeightedAdList(ads, keys);
        }
    }

    /**
     * Returns records in rotation, or null when the pool is null or empty. Example: with a pool of
     * 3 and adIndex 4, it returns entry 4 % 3 = 1 and moves adIndex to 5.
     */
    public AdRecord nextAdItem() {
        AdRecord adRecord = null;
        try {
            if (adItems != null && adItems.size() > 0) {
                // The modulo keeps the index inside the current pool even though adIndex keeps
                // growing.
                adRecord = adItems.get(adIndex % adItems.size());
                adIndex++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adRecord;
    }

    /**
     * Recomputes adEnabled from the requested value through three gates in order. An account with
     * hasNoAd disables ads. When ConfigManager has share settings, a stored expiry time that is
     * still ahead disables them. Finally CryptDesManager.checkPushKeyId must pass. A false request
     * skips every gate and stores false.
     */
    public void refreshAdState(boolean enabled) {
        if (enabled) {
            // The account gate comes first, so the later date parsing and key check never run for
            // an account reporting hasNoAd.
            if (AccountManager.getInstance().hasNoAd()) {
                enabled = false;
            }
        }
        if (enabled) {
            // The expiry gate applies only when share settings exist and a stored expiry text is
            // present; otherwise it is skipped and ads stay enabled at this step.
            if (ConfigManager.getInstance().getShareDis() != null) {
                String seconds = ShareHelper.getStoredTextH();
                if (!TextUtils.isEmpty(seconds)) {
                    // Both timestamps are parsed with DateUtils.format. The stored last-visit
                    // text, when present, replaces the current time in the first comparison.
                    long expiryMillis = DateUtils.parseMillis(seconds, DateUtils.format);
                    long nowMillis = System.currentTimeMillis();
                    String lastVisit = ShareHelper.getStoredName();

                    if (!TextUtils.isEmpty(lastVisit)) {
                        nowMillis = DateUtils.parseMillis(lastVisit, DateUtils.format);
                    }

                    // Disables only when both the reference time (last visit or now) and the real
                    // current time are before the expiry. Example: expiry 12:00, last visit 11:00,
                    // now 13:00 keeps ads enabled because the second test fails.
                    if (nowMillis < expiryMillis) {
                        long nowOther = System.currentTimeMillis();
                        if (nowOther < expiryMillis) {
                            enabled = false;
                        }
                    }
                }
            }
        }
        if (enabled) {
            // Runs only while ads are still enabled, so the key check is skipped once an earlier
            // gate has disabled them.
            enabled = CryptDesManager.checkPushKeyId(AppContext.getContext());
        }

        this.adEnabled = enabled;
    }

    /**
     * Returns whichever candidate resolveActiveConfig last chose; before any call useAltConfig is
     * false, which gives fallbackConfig.
     */
    public JSONObject getActiveConfig() {
        return useAltConfig ? primaryConfig : fallbackConfig;
    }

    /**
     * Prefers primaryConfig: it wins when present, ads are allowed and it passes the strict
     * filter, and then useAltConfig is set. Otherwise fallbackConfig is tried with the same tests
     * and useAltConfig stays false. Returns false when neither passes, and getActiveConfig then
     * still returns fallbackConfig.
     */
    public boolean resolveActiveConfig() {
        useAltConfig = false;
        // Each candidate is filtered under its own placement key, so the two are capped separately
        // by TrAdSdk.
        if (primaryConfig != null && isAllowed() && getValidConfig(primaryConfig, decodeString(1259, 1269, 1823)) != null) {
            useAltConfig = true;
            return true;
        }

        if (fallbackConfig != null && isAllowed() && getValidConfig(fallbackConfig, decodeString(1269, 1278, 6063)) != null) {
            return true;
        }

        return false;
    }

    /**
     * The clear… methods null a stored section so its has… check fails until the next applyConfig
     * refills it.
     */
    public void clearStartupConfig() {
        this.startupConfig = null;
    }

    /**
     * Sets the switch directly, bypassing the refreshAdState gates; the call is ignored while
     * ConfigManager.isModeC() is true.
     */
    public void setAdEnabled(boolean enabled) {
        if (!ConfigManager.getInstance().isModeC()) {
            this.adEnabled = enabled;
        }
    }

    public void clearCornerConfig() {
        this.cornerConfig = null;
    }

    /**
     * Nulls footerConfig, the field that getDrawConfig and hasDrawConfig read.
     */
    public void clearDrawConfig() {
        this.footerConfig = null;
    }

    public void clearTipConfig() {
        this.tipConfig = null;
    }

    public void clearFlashConfig() {
        this.flashConfig = null;
    }

    public void clearOverlayConfig() {
        this.overlayConfig = null;
    }

    /**
     * Nulls bannerConfig, the field behind getNativeConfig and hasNativeConfig.
     */
    public void clearNativeConfig() {
        this.bannerConfig = null;
    }

    public void clearMenuConfig() {
        this.menuConfig = null;
    }

    public void clearOpenScreenConfig() {
        this.openScreenConfig = null;
    }

    public void clearFeedConfig() {
        this.feedConfig = null;
    }

    public void clearListConfig() {
        this.listConfig = null;
    }

    /**
     * Clears the coin and card sections together, so both of their has… checks fail until the next
     * applyConfig.
     */
    public void clearCoinConfigs() {
        this.coinConfig = null;
        this.cardConfig = null;
    }

    public void clearSearchConfig() {
        this.searchConfig = null;
    }

    public void clearToastConfig() {
        this.toastConfig = null;
    }

    public void incrementLaunchCount() {
        this.launchCount++;
    }

    public JSONObject getInterstitialConfig() {
        return interstitialConfig;
    }

    public JSONObject getCardConfig() {
        return cardConfig;
    }

    public JSONObject getTipConfig() {
        return tipConfig;
    }

    public JSONObject getPopupConfig() {
        return popupConfig;
    }

    /**
     * Strict filter of launchConfig under its own placement key; returns null when launchConfig is
     * null, because filterConfig returns null for a null section, or when it is rejected.
     */
    public JSONObject getStartupValid() {
        return getValidConfig(launchConfig, decodeString(1373, 1382, 8753));
    }

    public JSONObject getStartupConfig() {
        return startupConfig;
    }

    public JSONObject getSideConfig() {
        return sideConfig;
    }

    public JSONObject getPreloadConfig() {
        return preloadConfig;
    }

    public JSONObject getMenuConfig() {
        return menuConfig;
    }

    public JSONObject getOpenScreenConfig() {
        return openScreenConfig;
    }

    public JSONObject getBonusConfig() {
        return bonusConfig;
    }

    public JSONObject getTaskConfig() {
        return taskConfig;
    }

    public JSONObject getFlashConfig() {
        return flashConfig;
    }

    /**
     * The only getter that also checks ads being allowed, network included; the other getters
     * return their field as stored.
     */
    public JSONObject getCurrentConfig() {
        return isAllowed() ? currentConfig : null;
    }

    public JSONObject getFloatConfig() {
        return floatConfig;
    }

    public JSONObject getOverlayConfig() {
        return overlayConfig;
    }

    public JSONObject getTopConfig() {
        return topConfig;
    }

    public JSONObject getCoverConfig() {
        return coverConfig;
    }

    public JSONObject getBottomConfig() {
        return bottomConfig;
    }

    public JSONObject getShareConfig() {
        return shareConfig;
    }

    public JSONObject getGiftConfig() {
        return giftConfig;
    }

    public JSONObject getCornerConfig() {
        return cornerConfig;
    }

    public JSONObject getSignConfig() {
        return signConfig;
    }

    /**
     * Returns drawConfig, the same field that hasVideoConfig tests.
     */
    public JSONObject getVideoConfig() {
        return drawConfig;
    }

    public JSONObject getDrawConfig() {
        return footerConfig;
    }

    /**
     * Returns headerConfig, the same field that hasFooterConfig tests.
     */
    public JSONObject getFooterConfig() {
        return headerConfig;
    }

    public JSONObject getExitConfig() {
        return exitConfig;
    }

    public JSONObject getRankConfig() {
        return rankConfig;
    }

    public JSONObject getRewardConfig() {
        return rewardConfig;
    }

    /**
     * Returns videoConfig, the same field that hasBannerConfig tests.
     */
    public JSONObject getBannerConfig() {
        return videoConfig;
    }

    public JSONObject getSearchConfig() {
        return searchConfig;
    }

    public JSONObject getToastConfig() {
        return toastConfig;
    }

    public JSONObject getNativeConfig() {
        return bannerConfig;
    }

    public JSONObject getGameConfig() {
        return gameConfig;
    }

    public JSONObject getBookshelfConfig() {
        return bookshelfConfig;
    }

    public JSONObject getCoinConfig() {
        return coinConfig;
    }

    public JSONObject getVipConfig() {
        return vipConfig;
    }

    public JSONObject getTrialConfig() {
        return trialConfig;
    }

    public JSONObject getListConfig() {
        return listConfig;
    }

    public JSONObject getSplashConfig() {
        return splashConfig;
    }

    public JSONObject getPushConfig() {
        return pushConfig;
    }

    public JSONObject getFeedConfig() {
        return feedConfig;
    }

    public JSONObject getPageConfig() {
        return pageConfig;
    }

    public JSONObject getDialogConfig() {
        return dialogConfig;
    }

    public JSONObject getTabConfig() {
        return tabConfig;
    }

    /**
     * Checks presence and allowance only, without filterConfig, so neither the hours window nor
     * the daily cap applies to this section.
     */
    public boolean hasToastConfig() {
        return toastConfig != null && isAllowed();
    }

    public boolean hasGameConfig() {
        // Every has… check below follows one shape: the stored section is non-null, ads are
        // allowed, and filterConfig without relax passes for the section's own placement key,
        // which is also the key TrAdSdk counts against. Evaluation stops at the first false term,
        // so filterConfig and TrAdSdk are consulted only when the section exists and ads are
        // allowed.
        return gameConfig != null && isAllowed() && getValidConfig(gameConfig, decodeString(1733, 1740, 4438)) != null;
    }

    public boolean hasGiftConfig() {
        return giftConfig != null && isAllowed() && getValidConfig(giftConfig, decodeString(1698, 1706, 7928)) != null;
    }

    public boolean hasPopupConfig() {
        return popupConfig != null && isAllowed() && getValidConfig(popupConfig, decodeString(1690, 1698, 2498)) != null;
    }

    public boolean hasTaskConfig() {
        return taskConfig != null && isAllowed() && getValidConfig(taskConfig, decodeString(1682, 1690, 3209)) != null;
    }

    public boolean hasShareConfig() {
        return shareConfig != null && isAllowed() && getValidConfig(shareConfig, decodeString(1668, 1682, 1119)) != null;
    }

    public boolean hasNativeConfig() {
        return bannerConfig != null && isAllowed() && getValidConfig(bannerConfig, decodeString(1278, 1292, 3849)) != null;
    }

    public boolean hasCoinConfig() {
        return coinConfig != null && isAllowed() && getValidConfig(coinConfig, decodeString(1340, 1352, 5585)) != null;
    }

    public boolean hasExitConfig() {
        return exitConfig != null && isAllowed() && getValidConfig(exitConfig, decodeString(1394, 1409, 6590)) != null;
    }

    public boolean hasRewardConfig() {
        return rewardConfig != null && isAllowed() && getValidConfig(rewardConfig, decodeString(1612, 1624, 11334)) != null;
    }

    public boolean hasListConfig() {
        return listConfig != null && isAllowed() && getValidConfig(listConfig, decodeString(1576, 1588, 4379)) != null;
    }

    public boolean hasBannerConfig() {
        return videoConfig != null && isAllowed() && getValidConfig(videoConfig, decodeString(1318, 1329, 663)) != null;
    }

    public boolean hasVideoConfig() {
        return drawConfig != null && isAllowed() && getValidConfig(drawConfig, decodeString(1363, 1373, 7800)) != null;
    }

    public boolean hasCardConfig() {
        return cardConfig != null && isAllowed() && getValidConfig(cardConfig, decodeString(1329, 1340, 2425)) != null;
    }

    public boolean hasMenuConfig() {
        return menuConfig != null && isAllowed() && getValidConfig(menuConfig, decodeString(1515, 1523, 10302)) != null;
    }

    public boolean hasSplashConfig() {
        return splashConfig != null && isAllowed() && getValidConfig(splashConfig, decodeString(1496, 1504, 11972)) != null;
    }

    public boolean hasBonusConfig() {
        return bonusConfig != null && isAllowed() && getValidConfig(bonusConfig, decodeString(1624, 1636, 7784)) != null;
    }

    public boolean hasRankConfig() {
        // Uses isAllowedFor(false), so unlike most checks it does not require a network
        // connection.
        return rankConfig != null && isAllowedFor(false) && getValidConfig(rankConfig, decodeString(1644, 1656, 464)) != null;
    }

    public boolean hasHeaderConfig() {
        // Tests topConfig under its own placement key.
        return topConfig != null && isAllowed() && getValidConfig(topConfig, decodeString(1421, 1435, 11826)) != null;
    }

    public boolean hasPushConfig() {
        // Tests dialogConfig, also through isAllowedFor(false), so no network is required.
        return dialogConfig != null && isAllowedFor(false) && getValidConfig(dialogConfig, decodeString(1718, 1733, 904)) != null;
    }

    public boolean hasSignConfig() {
        return signConfig != null && isAllowed() && getValidConfig(signConfig, decodeString(1656, 1668, 3047)) != null;
    }

    public boolean hasFooterConfig() {
        // Tests headerConfig, the field getFooterConfig returns.
        return headerConfig != null && isAllowed() && getValidConfig(headerConfig, decodeString(1447, 1462, 167)) != null;
    }

    public boolean hasCornerConfigOverride() {
        // Tests pushConfig, likewise without the network requirement.
        return pushConfig != null && isAllowedFor(false) && getValidConfig(pushConfig, decodeString(1706, 1718, 2070)) != null;
    }

    public boolean hasPageConfig() {
        return pageConfig != null && isAllowed() && getValidConfig(pageConfig, decodeString(1435, 1447, 5749)) != null;
    }

    public boolean hasCoverConfig() {
        return coverConfig != null && isAllowed() && getValidConfig(coverConfig, decodeString(1568, 1576, 2980)) != null;
    }

    public boolean hasTipConfig() {
        return tipConfig != null && isAllowed() && getValidConfig(tipConfig, decodeString(1588, 1600, 4687)) != null;
    }

    public boolean hasCornerConfig() {
        return cornerConfig != null && isAllowed() && getValidConfig(cornerConfig, decodeString(1292, 1307, 2437)) != null;
    }

    public boolean hasSearchConfig() {
        return searchConfig != null && isAllowed() && getValidConfig(searchConfig, decodeString(1600, 1612, 1347)) != null;
    }

    public boolean hasDrawConfig() {
        return footerConfig != null && isAllowed() && getValidConfig(footerConfig, decodeString(1352, 1363, 1574)) != null;
    }

    public boolean hasFeedConfig() {
        return feedConfig != null && isAllowed() && getValidConfig(feedConfig, decodeString(1462, 1478, 6777)) != null;
    }

    public boolean hasPreloadConfig() {
        return preloadConfig != null && isAllowed() && getValidConfig(preloadConfig, decodeString(1636, 1644, 8000)) != null;
    }

    public boolean hasFlashConfig() {
        return flashConfig != null && isAllowed() && getValidConfig(flashConfig, decodeString(1557, 1568, 6218)) != null;
    }

    public boolean hasInterstitialConfig() {
        return interstitialConfig != null && isAllowed() && getValidConfig(interstitialConfig, decodeString(1307, 1318, 3187)) != null;
    }

    public boolean hasSideConfig() {
        return sideConfig != null && isAllowed() && getValidConfig(sideConfig, decodeString(1478, 1496, 12278)) != null;
    }

    public boolean hasTabConfig() {
        return tabConfig != null && isAllowed() && getValidConfig(tabConfig, decodeString(1382, 1394, 104)) != null;
    }

    public boolean hasBottomConfig() {
        return bottomConfig != null && isAllowed() && getValidConfig(bottomConfig, decodeString(1523, 1534, 5676)) != null;
    }

    public boolean hasStartupConfig() {
        return startupConfig != null && isAllowed() && getValidConfig(startupConfig, decodeString(1546, 1557, 7538)) != null;
    }

    public boolean hasOpenScreenConfig() {
        return openScreenConfig != null && isAllowed() && getValidConfig(openScreenConfig, decodeString(1534, 1546, 11563)) != null;
    }

    public boolean hasVipConfig() {
        return vipConfig != null && isAllowed() && getValidConfig(vipConfig, decodeString(1409, 1421, 12146)) != null;
    }

    public boolean hasOverlayConfig() {
        return overlayConfig != null && isAllowed() && getValidConfig(overlayConfig, decodeString(1740, 1753, 5495)) != null;
    }

    public boolean hasFloatConfig() {
        return floatConfig != null && isAllowed() && getValidConfig(floatConfig, decodeString(1504, 1515, 5785)) != null;
    }

    public boolean isTrialAvailable() {
        return trialConfig != null && isAllowed() && getValidConfig(trialConfig, decodeString(1245, 1259, 3535)) != null;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    /**
     * With checkNet true, a disconnected network alone blocks ads; with false, only adEnabled
     * decides.
     */
    public final boolean isAllowedFor(boolean checkNet) {
        if (checkNet) {
            if (!NetworkUtils.isNetworkConnected()) return false;
        }

        return isAdEnabled();
    }

    /**
     * Network-checking form used by almost every has… method and by getCurrentConfig.
     */
    public final boolean isAllowed() {
        return isAllowedFor(true);
    }

    public int getFrequencyHours() {
        return frequencyHours;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public boolean isAltConfigUsed() {
        return useAltConfig;
    }

    /**
     * Derives a size from the shorter screen side divided by 6.2, then truncated. Example: a 1080
     * by 2340 screen gives 1080 / 6.2 ≈ 174.19, so 174.
     */
    public static int computeCardWidth() {
        float width = Math.min(UnitConverter.getScreenWidth(), UnitConverter.getScreenHeight());
        return (int)(width / 6.2f);
    }

    /**
     * Stored token string, or an empty string when no value is stored under this key.
     */
    public static String getSavedToken() {
        return PrefsUtil.getString(decodeString(120, 144, 7774), "");
    }

    /**
     * Joins three stored strings with a one-character separator from the table. Missing values
     * contribute empty strings, so the result is never null and always contains both separators.
     */
    public static String buildStorageKey() {
        String simpleName = PrefsUtil.getString(decodeString(178, 199, 5513), "");
        String queryKey = PrefsUtil.getString(decodeString(199, 217, 4579), "");
        String checkKey = PrefsUtil.getString(decodeString(217, 235, 3693), "");
        return simpleName + decodeString(235, 236, 2328) + queryKey + decodeString(235, 236, 2328) + checkKey;
    }

    /**
     * Returns the stored title when present, otherwise the string resource R.string.ow; used as
     * the restart dialog text.
     */
    public static String getDefaultTitle() {
        String defTitle = ResourceUtil.getString(muguayuedu.xsapps.cn.R.string.ow);
        return PrefsUtil.getString(decodeString(97, 120, 11992), defTitle);
    }

    /**
     * Counterpart of getDispatchWeights for another integer key; returns 0 for a null section or
     * an absent key. Its value is the first number passed to parseAdList.
     */
    public static int getViewCount(JSONObject json) {
        int priority = 0;
        if (json != null) {
            priority = json.optInt(decodeString(151, 158, 1806));
        }
        return priority;
    }

    /**
     * Counter kept in PrefsUtil; returns 0 when nothing was written under this key.
     */
    public static int getDailyCount() {
        String todayKey = decodeString(158, 178, 11045);
        return PrefsUtil.getInt(todayKey, 0);
    }

    public static void saveTokenValue(String token) {
        PrefsUtil.putString(decodeString(21, 45, 2732), token);
    }

    public static void saveDailyCount(int count) {
        PrefsUtil.putInt(decodeString(45, 65, 5329), count);
    }

    /**
     * Limit taken from getNext_spgg on ConfigManager's share settings. When those settings are
     * absent or the value is 0, the limit is 3; a negative value is kept as is.
     */
    public static int getMaxDailyCount() {
        int next_spgg = 0;
        if (ConfigManager.getInstance().getShareDis() != null) {
            next_spgg = ConfigManager.getInstance().getShareDis().getNext_spgg();
        }
        if (next_spgg == 0) next_spgg = 3;
        return next_spgg;
    }

    /**
     * True once the counter reaches the limit; with the default of 3, counts of 3 and above return
     * true.
     */
    public static boolean isDailyLimitReached() {
        return getDailyCount() >= getMaxDailyCount();
    }

    /**
     * Reads getDailyCount, adds one and writes the result through saveDailyCount.
     */
    public static void clearFlashConfigs() {
        saveDailyCount(getDailyCount() + 1);
    }

    /**
     * Reads a whole-number setting and multiplies it by 1000, so a value of 5 gives 5000; an
     * absent key or a null section gives 0.
     */
    public static long getDurationMillis(JSONObject json) {
        long duration = 0;
        if (json != null) {
            duration = json.optLong(decodeString(65, 73, 10071), 0) * 1000;
        }
        return duration;
    }

    /**
     * True only when the key exists and its string value equals a one-character constant from the
     * table. optString converts a numeric or boolean value to text before the comparison, and an
     * absent key leaves the result false.
     */
    public static boolean isEnabledFlag(JSONObject json) {
        boolean enabled = false;
        if (json != null) {
            String key = decodeString(15, 20, 1968);
            if (json.has(key)) {
                String value = json.optString(key);
                enabled = decodeString(20, 21, 11810).equals(value);
            }
        }
        return enabled;
    }

    /**
     * Shows a dialog with the text from getDefaultTitle whose click action restarts the app. It
     * schedules the launch activity through AlarmManager for the current time and then kills this
     * process, so the system delivers the relaunch after the process is gone.
     */
    public static void showRestartDialog(Context context) {
        DialogUtils.showDialog(
            context,
            getDefaultTitle(),
            new ClickListener() {
                // The listener's own table, separate from the outer one. Its decodeString shadows
                // the outer method inside this class, so indexes here refer to this five-entry
                // array.
                private static short[] encodedStrings = {-31015,-31020,-31015,-31030,-31019};

                @Override
                public void onClick() {
                    // Uses the application context rather than the dialog's context, so the
                    // pending intent does not hold a reference to the activity that showed the
                    // dialog.
                    Context appContext = AppContext.getContext();
                    Intent intent = appContext.getPackageManager()
                            .getLaunchIntentForPackage(appContext.getPackageName());
                    // Asks the system to clear the activities above the launch activity when it is
                    // already in the task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Request code 0 with FLAG_ONE_SHOT lets this pending intent fire once.
                    PendingIntent pendingIntent = PendingIntent.getActivity(
                            appContext, 0, intent, PendingIntent.FLAG_ONE_SHOT
                    );
                    
                    // A system service whose name is decoded from the listener's table, cast to
                    // AlarmManager.
                    AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(decodeString(0, 5, -31048));
                    // RTC with the current time makes the alarm due at once. It must be set before
                    // killProcess, because nothing after that call runs.
                    alarmManager.set(AlarmManager.RTC, System.currentTimeMillis(), pendingIntent);
                    // Ends this process; the alarm set above brings the app back.
                    Process.killProcess(Process.myPid());
                }

                // Same XOR slice decoding as the outer decodeString, applied to this listener's
                // table.
                private static String decodeString(int i, int i1, int i2) {
                    char[] chars = new char[i1 - i];
                    for (int j = 0; j < i1 - i; j++) {
                        chars[j] = (char) (encodedStrings[i + j] ^ i2);
                    }
                    return new String(chars);
                }
            },
            false
        );
    }
}
