/*
 * Collects device, network and app details for the stats report and keeps a last-upload timestamp
 * in private SharedPreferences. Every text constant it uses is rebuilt at call time by
 * decodeString from a slice of encodedStrings. These constants include preference and key names,
 * the digest algorithm, charset names and separators. Each call site's start, end and key must
 * therefore stay matched to that array. ReportUploader calls these helpers to decide when to
 * upload and to fill the report body.
 */
package com.baidu.tts.stats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceInfo {

    /**
     * 获取通道ID
     */
    public static String getChannelKey() {
        // Returns a fixed value rebuilt from slice 24 to 33 of encodedStrings; nothing is read
        // from the device. The two getters below work the same way with their own slices.
        return decodeString(24, 33, 4962);
    }

    /**
     * 获取SDK版本号
     */
    public static String getSdkVersionKey() {
        return decodeString(62, 69, 4668);
    }

    /**
     * 获取App版本号
     */
    public static String getAppVersionKey() {
        return decodeString(95, 107, 5265);
    }

    /**
     * 保存最新一次上传成功的时间
     *
     * @param context
     * @param time
     */
    public static void saveLastUploadTime(Context context, long time) {
        SharedPreferences prefs = context.getSharedPreferences(decodeString(38, 41, 2361), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(decodeString(41, 62, 4097), time);
        // commit writes synchronously, so the timestamp is persisted before this method returns.
        editor.commit();
    }

    /**
     * 获取最新一次上传成功的时间
     *
     * @param context
     */
    public static long getLastUploadTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(decodeString(0, 3, 4945), Context.MODE_PRIVATE);
        // A missing entry reads as 0, so a device with no stored time looks as if it last uploaded
        // at the epoch, and any elapsed-time check against it passes at once.
        return prefs.getLong(decodeString(3, 24, 9131), 0);
    }

    /**
     * 获取当前网络类型
     *
     * @param context
     * @return 返回网络类型, 1 或 3
     */
    @SuppressLint("DefaultLocale")
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(decodeString(79, 91, 5757));
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network (null info) control falls through to 3. Only a type name that,
        // lowercased in the default locale, equals the rebuilt constant gives 1.
        if (info != null) {
            String extra = info.getTypeName().toLowerCase();
            if (decodeString(91, 95, 4661).equals(extra)) {
                return 1;
            }
        }

        return 3;
    }

    /**
     * 返回包名
     *
     * @param context
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 拼接SDK版本、机型、系统版本、API级别和网络类型
     *
     * @param context
     */
    public static String getDeviceDescription(Context context) {
        // Five values are joined with the same one-character separator: SDK version, model,
        // release, API level, then the 1 or 3 from getNetworkType.
        String separator = decodeString(69, 70, 183);
        String deviceInfo = getSdkVersionKey() + separator + Build.MODEL + separator + Build.VERSION.RELEASE
                + separator + Build.VERSION.SDK_INT + separator + getNetworkType(context);
        return deviceInfo;
    }

    /**
     * 获取ActiveNetworkInfo2
     *
     * @param context
     */
    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(decodeString(107, 119, 4525));
        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * 检查网络连接状态
     *
     * @param context
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetInfo = getActiveNetworkInfo2(context);
        // Null means there is no active network; a network that exists but is not yet connected
        // also gives false.
        if (activeNetInfo == null) {
            return false;
        } else if (activeNetInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * 计算字符串的摘要并转为十六进制字符串
     *
     * @param string
     */
    public static String digestHex(String string) {
        byte[] hash;
        String result = "";
        try {
            // Both the algorithm name and the charset name are rebuilt constants; if either lookup
            // fails, control lands in an empty catch and the method returns "".
            MessageDigest md = MessageDigest.getInstance(decodeString(70, 73, 8275));
            md.update(string.getBytes(decodeString(73, 78, 6184)));
            hash = md.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < hash.length; i++) {
                // Masking with 0xFF stops sign extension, so byte -1 becomes 255 and gives "ff",
                // not "ffffffff". A small byte such as 10 gives "a", length 1, so a one-character
                // prefix is added to keep two characters per byte.
                if ((Integer.toHexString(0xFF & hash[i])).length() == 1) {
                    hexString.append(decodeString(78, 79, 7709)).append(Integer.toHexString(0xFF & hash[i]));
                } else {
                    hexString.append(Integer.toHexString(0xFF & hash[i]));
                }
            }

            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {

        } catch (UnsupportedEncodingException e) {

        }
        // Reached only after one of the two caught exceptions, so callers get an empty string
        // instead of a digest.
        return result;
    }

    /**
     * 字符串解码
     *
     * @param original
     */
    public static String base64Decode(String original) {
        String result = null;
        String defaultCharset = decodeString(33, 38, 822);
        // Null or empty input returns null before any charset work.
        if (original == null || original.length() == 0) {
            return null;
        }
        try {
            byte[] origin_byte = original.getBytes(defaultCharset);
            // The same charset is used to get the input bytes and to build the decoded string.
            result = new String(Base64.decode(origin_byte, 0, origin_byte.length, Base64.DEFAULT), defaultCharset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    private static String decodeString(int start, int end, int key) {
        // The output length is end - start. Each short at encodedStrings[start + i] is XORed with
        // key and narrowed to a char. Callers must keep 0 <= start <= end <=
        // encodedStrings.length, or array creation or access throws.
        char[] out = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            out[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(out);
    }

    /**
     * Holds every constant for this class; slices are addressed only by index, so inserting or
     * removing entries shifts the ranges of every later call.
     */
    private static short[] encodedStrings = {4901, 4901, 4898, 9159, 9162, 9176, 9183, 9204, 9182, 9179, 9159, 9156, 9162,
            9167, 9204, 9176, 9183, 9162, 9183, 9204, 9183, 9154, 9158, 9166, 4944, 4940, 4951, 4940, 4951, 4940, 4947,
            4946, 4955, 835, 834, 848, 795, 782, 2381, 2381, 2378, 4205, 4192, 4210, 4213, 4190, 4212, 4209, 4205, 4206,
            4192, 4197, 4190, 4210, 4213, 4192, 4213, 4190, 4213, 4200, 4204, 4196, 4733, 4690, 4696, 4686, 4691, 4693,
            4696, 145, 8222, 8215, 8294, 6269, 6268, 6254, 6149, 6160, 7725, 5662, 5650, 5651, 5651, 5656, 5662, 5641,
            5652, 5643, 5652, 5641, 5636, 4674, 4700, 4691, 4700, 27946, 17337, 27182, -27876, 16537, 5317, 5317, 5314,
            5297, 5314, 5333, 5338, 4558, 4546, 4547, 4547, 4552, 4558, 4569, 4548, 4571, 4548, 4569, 4564};
}
