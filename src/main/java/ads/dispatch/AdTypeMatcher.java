/*
 * Classifies an ad-type string into one of seven categories by comparing it with fixed strings
 * that are rebuilt from encodedChars on every call. Each isXxxType decodes its own slices of the
 * shared table with decryptString and tests exact, case-sensitive equality; a match on any listed
 * slice returns true. A null argument gives false, because each decoded String's equals is called
 * with str as the argument. Nothing is cached, so every check repeats the decoding.
 */
package ads.dispatch;

public class AdTypeMatcher {
    public static boolean isBannerType(String str) {
        return decryptString(0, 5, 3067).equals(str) || decryptString(5, 13, 2835).equals(str) || decryptString(13, 21, 1184).equals(str);
    }

    public static boolean isSplashType(String str) {
        return decryptString(21, 28, 690).equals(str);
    }

    public static boolean isFullScreenType(String str) {
        return decryptString(28, 33, 4784).equals(str) || decryptString(33, 39, 6788).equals(str) || decryptString(39, 46, 9432).equals(str) || decryptString(46, 53, 7202).equals(str);
    }

    public static boolean isNativeType(String str) {
        return decryptString(53, 56, 9683).equals(str) || decryptString(56, 62, 2316).equals(str);
    }

    public static boolean isRewardType(String str) {
        return decryptString(62, 74, 7529).equals(str) || decryptString(74, 82, 1639).equals(str);
    }

    public static boolean isInterstitialType(String str) {
        return decryptString(82, 85, 1619).equals(str) || decryptString(85, 90, 2246).equals(str);
    }

    public static boolean isDrawType(String str) {
        return decryptString(90, 97, 5223).equals(str) || decryptString(97, 107, 2906).equals(str);
    }

    // XOR-decodes the chars in [start, end) with the given key
    private static String decryptString(int start, int end, int key) {
        char[] stringChars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // The short entry is widened to int before the XOR, and the (char) cast keeps only the
            // low 16 bits.
            stringChars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(stringChars);
    }

    /**
     * Slices are packed back to back from 0 to 107, and each isXxxType names the [start, end)
     * range and key of its slices, so inserting or removing entries shifts every later range.
     */
    private static short[] encodedChars = {2968, 2952, 2961, 2952, 2955, 2928, 2912, 2937, 2941, 2934, 2916, 2928, 2915, 1219, 1235, 1226, 1230, 1221, 1239, 1235, 1232, 721, 705, 728, 728, 734, 705, 706, 4823, 4820, 4804, 4803, 4800, 6883, 6880, 6896, 6838, 6826, 6836, 9407, 9404, 9388, 9450, 9462, 9448, 9406, 7237, 7238, 7254, 7236, 7255, 7246, 7246, 9652, 9655, 9639, 2411, 2408, 2424, 2366, 2338, 2364, 7438, 7437, 7453, 7434, 7452, 7450, 7429, 7432, 7440, 7430, 7452, 7453, 1536, 1539, 1555, 1566, 1539, 1555, 1544, 1559, 1588, 1591, 1575, 2209, 2210, 2226, 2201, 2224, 5120, 5123, 5139, 5133, 5131, 5140, 5143, 2877, 2878, 2862, 2864, 2870, 2857, 2858, 2920, 2932, 2922};
}
