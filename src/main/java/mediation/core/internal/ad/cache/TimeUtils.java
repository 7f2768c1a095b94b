/*
 * Time helpers for the ad cache: they format epoch milliseconds for logs and compute an expiry
 * aligned to the hour or half hour. alignToHalfHour picks the aligned start and hands it to
 * logAndGetTime, which adds the duration, logs the sum and returns it.
 */
package mediation.core.internal.ad.cache;

import com.bytedance.msdk.adapter.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    /**
     * 将当前时间向下对齐到整点（时长不足一小时且已过半点时对齐到半点），再加上时长
     *
     * @param expireTime 过期时长
     * @return 过期时间戳
     */
    public static long alignToHalfHour(long expireTime) {
        // Uses the deprecated Date getters and constructor, which work in the default time zone;
        // the aligned time has zero seconds and milliseconds.
        Date now = new Date();
        int minutes = now.getMinutes();
        Date expectedExpire;
        // Example: at 10:45 a 20-minute duration aligns to 10:30 and returns 10:50, while a 2-hour
        // duration aligns to 10:00 and returns 12:00; exactly 3,600,000 ms takes the hourly
        // branch.
        if (expireTime < 3600000L) {
            if (minutes <= 30) {
                expectedExpire = new Date(now.getYear(), now.getMonth(), now.getDate(), now.getHours(), 0, 0);
            } else {
                expectedExpire = new Date(now.getYear(), now.getMonth(), now.getDate(), now.getHours(), 30, 0);
            }
        } else {
            expectedExpire = new Date(now.getYear(), now.getMonth(), now.getDate(), now.getHours(), 0, 0);
        }
        return logAndGetTime(expectedExpire.getTime(), expireTime);
    }

    public static String formatTime(long time) {
        Date date = new Date(time);
        // A new formatter is built on each call with a decoded pattern, using the default locale
        // and time zone.
        SimpleDateFormat format = new SimpleDateFormat(decode(82, 101, 5305));
        return format.format(date);
    }

    public static long logAndGetTime(long time, long expireTime) {
        // The returned value is simply time + expireTime; the Date is used only for the log line.
        Date date = new Date(time + expireTime);
        SimpleDateFormat format = new SimpleDateFormat(decode(0, 19, 9293));
        long result = date.getTime();
        Logger.d(decode(46, 82, 3616), decode(19, 28, 4595) + time + decode(28, 40, 2949) + format.format(date) + decode(40, 46, 5476) + result);
        return result;
    }

    private static String decode(int s, int e, int k) {
        char[] cs = new char[e - s];
        for (int i = 0; i < e - s; i++) {
            cs[i] = (char) (encoded[s + i] ^ k);
        }
        return new String(cs);
    }

    private static short[] encoded = {
            9268, 9268, 9268, 9268, 9312, 9216, 9216, 9312, 9257, 9257, 9325, 9221, 9221, 9335,
            9248, 9248, 9335, 9278, 9278, 4508, 4511, 4503, 4563, 4487, 4506, 4510, 4502, 4563, 2981, 3051, 3040, 3058,
            2981, 3057, 3052, 3048, 3040, 2981, 3000, 2981, 5444, 32399, 27830, 5444, 5465, 5444, 3700, 3700, 3693,
            3653, 3652, 3657, 3649, 3668, 3657, 3663, 3662, 3699, 3684, 3691, 3711, 3689, 3662, 3668, 3653, 3666, 3670,
            3649, 3660, 3685, 3654, 3654, 3653, 3651, 3668, 3657, 3670, 3653, 3700, 3657, 3661, 3653, 5312, 5312, 5312,
            5312, 5268, 5364, 5364, 5268, 5341, 5341, 5273, 5361, 5361, 5251, 5332, 5332, 5251, 5322, 5322
    };
}
