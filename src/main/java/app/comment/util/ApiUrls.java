/*
 * Builds the SDK's request URLs and reads and writes its stored settings, with every literal
 * string taken from one table of shorts through decode. Each base URL comes from a value held by
 * CommentSdkFacade when that value is non-empty, and otherwise from PrefsHolder's store with a
 * fixed default. The build methods append a fixed path, then the caller's values joined by a
 * one-character separator, then a fixed suffix. The save methods write to that same store, so
 * later reads of a matching key pick up the saved value.
 */
package app.comment.util;

import android.text.TextUtils;

public class ApiUrls {
    /**
     * Each decode call reads one half-open slice [start, end) of this table. The calls below use
     * slices that run end to end from 0 to 559 without overlap, so inserting or removing an
     * element shifts the text of every later slice.
     */
    private static short[] encoded = {858, 790, 794, 792, 792, 784, 795, 769, 774, 784, 775, 771, 796, 790, 784, 858, 790,
            794, 792, 792, 784, 795, 769, 858, 784, 775, 775, 794, 775, 858, 788, 785, 785, 8710, 8778, 8774, 8772,
            8772, 8780, 8775, 8797, 8794, 8780, 8795, 8799, 8768, 8778, 8780, 8710, 8810, 8774, 8772, 8772, 8780, 8775,
            8797, 8710, 6917, 6544, 6652, 6608, 6602, 6609, 6603, 6545, 6615, 6603, 6610, 6611, 50, 126, 114, 112, 112,
            120, 115, 105, 110, 120, 111, 107, 116, 126, 120, 50, 126, 114, 112, 112, 120, 115, 105, 50, 7070, 9635,
            9701, 9698, 9704, 9705, 9716, 9634, 9700, 9720, 9697, 9696, 224, 172, 160, 162, 162, 170, 161, 187, 188,
            170, 189, 185, 166, 172, 170, 224, 172, 160, 162, 162, 170, 161, 187, 224, 8287, 1723, 1789, 1761, 1784,
            1785, 326, 266, 262, 260, 260, 268, 263, 285, 282, 268, 283, 287, 256, 266, 268, 326, 266, 262, 260, 260,
            268, 263, 285, 326, 5107, 917, 979, 975, 982, 983, 9227, 9224, 9223, 9243, 9236, 9239, 9229, 9244, 9223,
            9243, 9239, 9238, 9246, 9233, 9247, 9223, 9232, 9239, 9227, 9228, 9223, 9235, 9245, 9217, 7872, 7836, 7819,
            7812, 7820, 7811, 7808, 7834, 7819, 7872, 7820, 7808, 7810, 7810, 7818, 7809, 7835, 7856, 7820, 7808, 7809,
            7817, 7873, 7815, 7835, 7810, 7811, 8103, 8100, 8107, 8112, 8109, 8122, 8117, 8121, 8125, 8119, 8107, 8124,
            8123, 8103, 8096, 8107, 8127, 8113, 8109, 7890, 7889, 7902, 7874, 7885, 7886, 7892, 7877, 7902, 7874, 7886,
            7887, 7879, 7880, 7878, 7902, 7881, 7886, 7890, 7893, 7902, 7882, 7876, 7896, 3089, 3085, 3085, 3081, 3082,
            3139, 3158, 3158, 3081, 3088, 3095, 3102, 3093, 3084, 3095, 3147, 3159, 3098, 3089, 3088, 3095, 3096, 3101,
            3100, 3102, 3088, 3159, 3098, 3094, 3092, 6799, 6796, 6787, 6811, 6809, 6792, 6787, 6792, 6803, 6807, 6809,
            6802, 6787, 6804, 6803, 6799, 6792, 6787, 6807, 6809, 6789, 8905, 8906, 8901, 8926, 8899, 8916, 8923, 8919,
            8915, 8921, 8901, 8914, 8917, 8905, 8910, 8901, 8913, 8927, 8899, 5988, 6008, 6008, 6012, 6015, 5942, 5923,
            5923, 6012, 5989, 5986, 5995, 5984, 6009, 5986, 5950, 5922, 5999, 5988, 5989, 5986, 5997, 5992, 5993, 5995,
            5989, 5922, 5999, 5987, 5985, 411, 408, 407, 411, 412, 393, 412, 385, 395, 407, 384, 391, 411, 412, 407,
            387, 397, 401, 5434, 5433, 5430, 5422, 5420, 5437, 5430, 5437, 5414, 5410, 5420, 5415, 5430, 5409, 5414,
            5434, 5437, 5430, 5410, 5420, 5424, 3584, 3612, 3612, 3608, 3611, 3666, 3655, 3655, 3608, 3585, 3590, 3599,
            3588, 3613, 3590, 3674, 3654, 3595, 3584, 3585, 3590, 3593, 3596, 3597, 3599, 3585, 3654, 3595, 3591, 3589,
            4300, 4303, 4288, 4300, 4299, 4318, 4299, 4310, 4316, 4288, 4311, 4304, 4300, 4299, 4288, 4308, 4314, 4294,
            9468, 9440, 9440, 9444, 9447, 9390, 9403, 9403, 9444, 9469, 9466, 9459, 9464, 9441, 9466, 9382, 9402, 9463,
            9468, 9469, 9466, 9461, 9456, 9457, 9459, 9469, 9402, 9463, 9467, 9465, 7569, 7658, 7633, 7637, 7643, 7632,
            7661, 7643, 7628, 7624, 7639, 7645, 7643, 7569, 7667, 7647, 7632, 7647, 7641, 7643, 7569, 7673, 7643, 7626,
            7658, 7633, 7637, 7643, 7632, 5910, 5978, 5974, 5972, 5972, 5980, 5975, 5965, 5962, 5980, 5963, 5967, 5968,
            5978, 5980, 5910, 5978, 5974, 5972, 5972, 5980, 5975, 5981, 5910, 5976, 5981, 5981, 9877, 9945, 9941, 9943,
            9943, 9951, 9940, 9934, 9929, 9951, 9928, 9932, 9939, 9945, 9951, 9877, 9945, 9941, 9943, 9943, 9951, 9940,
            9934, 9877, 9947, 9950, 9950};

    public static String getFullBaseUrl() {
        // The appended path is 33 characters, the length of slice 0..33.
        return getBaseUrl() + decode(0, 33, 885);
    }

    public static String buildRequestUrl(String appId, String token, String scheme) {
        // The base comes from getPrimaryBaseUrl, so a non-empty facade secret overrides the stored
        // base.
        String baseUrl = getPrimaryBaseUrl();
        String part = decode(33, 57, 8745);
        String separator = decode(57, 58, 6954);
        // For example, appId "a", token "t" and scheme "s" give base + 24-character path + "a",
        // separator, "t", separator, "s", then an 11-character suffix. No argument is escaped, and
        // a null argument becomes the text "null".
        return baseUrl + part + appId + separator + token + separator + scheme + decode(58, 69, 6591);
    }

    public static String buildRequestUrlWith3(String appId, String token, String scheme, String action) {
        String baseUrl = getPrimaryBaseUrl();
        String part = decode(69, 93, 29);
        String separator = decode(93, 94, 7089);
        return baseUrl + part + appId + separator + token + separator + scheme + separator + action + decode(94, 105, 9612);
    }

    /**
     * page is an int, so string concatenation writes it in decimal: page 3 adds "3", and -1 adds
     * "-1".
     */
    public static String buildRequestUrlWith4(String appId, String token, String scheme, String action, int page) {
        String baseUrl = getPrimaryBaseUrl();
        String part = decode(105, 129, 207);
        String separator = decode(129, 130, 8304);
        return baseUrl + part + appId + separator + token + separator + scheme + separator + action + separator + page + decode(130, 135, 1685);
    }

    /**
     * Same layout as buildRequestUrlWith4, with id and extra as the last two values and a
     * 5-character suffix.
     */
    public static String buildRequestUrlWith5(String appId, String token, String scheme, String action, String id, int extra) {
        String baseUrl = getPrimaryBaseUrl();
        String part = decode(135, 159, 361);
        String separator = decode(159, 160, 5084);
        return baseUrl + part + appId + separator + token + separator + scheme + separator + action + separator + id + separator + extra + decode(160, 165, 955);
    }

    public static void saveCredential(String value) {
        // The key is 24 characters long, and the store keeps the value for later reads under that
        // key.
        String key = decode(165, 189, 9304);
        PrefsHolder.getStore().putString(key, value);
    }

    /**
     * Appends a 27-character path to whatever getStoredKey returns, including its default when
     * nothing has been saved.
     */
    public static String getSessionUrl() {
        return getStoredKey() + decode(189, 216, 7919);
    }

    public static void saveSecret(String value) {
        String key = decode(216, 235, 8180);
        PrefsHolder.getStore().putString(key, value);
    }

    public static String getStoredKey() {
        // When the store has no entry under keyName, the 30-character default is returned instead.
        String keyName = decode(235, 259, 7809);
        String defVal = decode(259, 289, 3193);
        return PrefsHolder.getStore().getString(keyName, defVal);
    }

    public static void saveAppKey(String value) {
        String key = decode(289, 310, 6876);
        PrefsHolder.getStore().putString(key, value);
    }

    public static String getBaseUrl() {
        // getToken is called twice, once for the emptiness test and once for the return value. A
        // null or empty token falls through to the stored value.
        if (!TextUtils.isEmpty(CommentSdkFacade.getToken())) {
            return CommentSdkFacade.getToken();
        }
        // If nothing is stored, the 30-character default (slice 329..359) is the base URL.
        return PrefsHolder.getStore().getString(decode(310, 329, 8858), decode(329, 359, 5900));
    }

    public static void saveToken(String value) {
        String key = decode(359, 377, 456);
        PrefsHolder.getStore().putString(key, value);
    }

    public static String getSecondaryBaseUrl() {
        // Same precedence as getBaseUrl: a non-empty facade value wins over the store.
        if (!TextUtils.isEmpty(CommentSdkFacade.getAppKey())) {
            return CommentSdkFacade.getAppKey();
        }
        return PrefsHolder.getStore().getString(decode(377, 398, 5481), decode(398, 428, 3688));
    }

    public static String getPrimaryBaseUrl() {
        // Non-empty facade value first, then the stored value, then the 30-character default.
        if (!TextUtils.isEmpty(CommentSdkFacade.getSecret())) {
            return CommentSdkFacade.getSecret();
        }
        return PrefsHolder.getStore().getString(decode(428, 446, 4255), decode(446, 476, 9364));
    }

    public static String getSecondaryUrl() {
        String path = getSecondaryBaseUrl();
        // Adds a 29-character path to the secondary base.
        return path + decode(476, 505, 7614);
    }

    public static String getBaseUrlForPath() {
        // getBaseUrlForPath and getBaseUrlForCheck each add a 27-character path to the same base
        // as getFullBaseUrl.
        return getBaseUrl() + decode(505, 532, 5945);
    }

    public static String getBaseUrlForCheck() {
        return getBaseUrl() + decode(532, 559, 9914);
    }

    // Each string is a slice of the table, XOR-ed with the given key.
    private static String decode(int start, int end, int key) {
        // Requires 0 <= start <= end <= encoded.length. Each short is sign-extended to int, XORed
        // with key, and cast to char, which keeps the low 16 bits; an empty range yields "".
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

}
