/*
 * Static helpers for the comment SDK: resource and color lookup, date parsing, relative-time text,
 * list dividers, text checks and launching other apps. formatTimeString picks a parse pattern,
 * stringToLong turns the text into epoch milliseconds, and formatTimeByServer compares that value
 * with getServerTime to build the relative phrase. Most helpers catch exceptions, log them and
 * return "", 0 or null instead of throwing.
 */
package app.comment.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.tr.comment.sdk.R;
import com.tr.comment.sdk.TrCommentSdk;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * Backing data for decode: unit words, separators, regexes and date patterns, each stored as
     * an XOR-encoded slice.
     */
    private static short[] encoded = {3732, 21054, 24362, 24537, 23744, 30178, 17235, 16979, 18940, 23277, 25364, 22416, -28407, 28531, 4896, 4845, 7605, 7605, 29099, 20138, 18464, 17220, 9143, 9155, 9211, 9188, 9132, 9186, 9142, 9155, 9211, 9188, 9130, 9186, 9143, 9155, 9211, 9188, 9132, 9186, 9142, 2511, 2522, 2497, 2497, 2497, 2497, 2511, 2521, 1649, 1652, 1566, 1650, 1652, 1567, 1538, 1558, 1650, 1652, 1567, 1538, 1558, 1650, 1620, 1558, 1618, 1547, 2913, 2837, 2861, 2866, 2939, 2868, 2912, 2837, 2861, 2866, 2943, 2868, 2913, 2837, 2861, 2866, 2938, 2868, 2912, 3831, 3810, 3833, 3833, 3833, 3833, 3833, 3833, 3831, 3809, 627, 627, 627, 627, 551, 583, 583, 551, 622, 622, 7430, 508, 508, 508, 508, 424, 456, 456, 424, 481, 481, 421, 461, 461, 447, 488, 488, 447, 502, 502, 3318, 3318, 3318, 3318, 3232, 3266, 3266, 3232, 3307, 3307, 3247, 3271, 3271, 3253, 3298, 3298, 3253, 3324, 3324};

    public static Context getAppContext() {
        return TrCommentSdk.getAppContext();
    }

    /**
     * A missing resource id gives an empty string instead of an exception.
     */
    public static String getStringRes(int res) {
        try {
            return getAppContext().getResources().getString(res);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Any failure, such as arguments that do not fit the format, gives an empty string.
     */
    public static String getFormattedString(int resId, Object... formatArgs) {
        try {
            return getAppContext().getString(resId, formatArgs);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getColorRes(int res) {
        return getColor(getAppContext(), res);
    }

    /**
     * A null context, or a color that cannot be resolved, gives 0.
     */
    public static int getColor(Context context, int res) {
        try {
            return context != null ? ContextCompat.getColor(context, res) : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getCurrentDate() {
        Date date = new Date();
        return formatDate(date);
    }

    /**
     * A new SimpleDateFormat is built on every call, using the default locale and time zone.
     */
    public static String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(decode(96, 106, 522));
        String formattedDate = sdf.format(date);
        return formattedDate;
    }

    /**
     * Returns null when parsing fails or the pattern is invalid.
     */
    public static Date stringToDate(String dateString, String pattern) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            Date date = simpleDateFormat.parse(dateString);
            return date;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 0 when the text cannot be parsed, and callers then treat it as the epoch.
     */
    public static long stringToLong(String dateTimeStr, String pattern) {
        try {

            Date date = stringToDate(dateTimeStr, pattern);
            if (date != null) {
                return toMillis(date);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long getServerTime() {
        Date date = new Date();
        Date serverDate = new Date();
        int hours = serverDate.getHours();
        // The offset is minutes east of UTC. At UTC+2 it is 120, so the hour becomes hours+6. At
        // UTC-5 it is -300, so the hour becomes hours+13. Integer division drops the extra 30
        // minutes of a half-hour zone. An hour beyond 23 rolls the date forward.
        int offset = -date.getTimezoneOffset();
        if (offset / 60 < 0) {
            // 本机是西区
            serverDate.setHours(hours + (Math.abs(offset / 60) + 8));
        } else {
            // 东区 ,我们这边都是这东8区
            serverDate.setHours(hours - (offset / 60 - 8));
        }
        return serverDate.getTime();
    }

    public static long toMillis(Date date) {
        return date.getTime();
    }

    public static String formatTimeByServer(long timeStamp) {
        String dateSeparator = decode(0, 1, 3769);
        try {
            long current = getServerTime();
            // Difference in whole seconds between the shifted server clock and the timestamp.
            int compare = (int) ((current - timeStamp) / 1000);
            String when;
            // A positive difference picks the suffix for the past; zero or negative picks the
            // other suffix.
            if (compare > 0) {
                when = decode(1, 2, 115);
            } else {
                when = decode(2, 3, 2852);
            }
            long delta = Math.abs((long) compare);
            String[] uArr = {decode(3, 4, 429), decode(4, 6, 4842), decode(6, 8, 9548), decode(8, 9, 4309), decode(9, 11, 1762), decode(11, 13, 1430), decode(13, 14, 5793)};
            // The unit lengths in seconds match uArr entry by entry: 365-day year, 30-day month,
            // week, day, hour, minute and second.
            long[] xArr = {31536000L, 2592000L, 604800L, 86400L, 3600L, 60L, 1L};
            String longTimeStr = null;
            String clockStr;
            try {
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date(timeStamp));
                int year = cal.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, hence the +1. The fields are read in the device's
                // time zone, not the shifted one.
                int month = cal.get(Calendar.MONTH) + 1;
                int day = cal.get(Calendar.DAY_OF_MONTH);
                int hours = cal.get(Calendar.HOUR_OF_DAY);
                int moi = cal.get(Calendar.MINUTE);
                longTimeStr = year + dateSeparator + month + dateSeparator + day;
                // Minutes below 10 get a one-character prefix so the clock text keeps two minute
                // digits.
                clockStr = hours + decode(14, 15, 4890) + (moi < 10 ? (decode(15, 16, 4829) + moi) : moi);
            } catch (Exception e) {
                e.printStackTrace();
                clockStr = null;
            }
            int k = 0;
            int num = 0;
            // Picks the largest unit with a non-zero count. For a delta of 90000 s, the year,
            // month and week counts are 0 and the day count is 1, so k=3 and num=1. That case
            // returns the special two-character word followed by the clock time. For 7200 s, k=4
            // and num=2, with no date or time suffix.
            for (; k < 7; k++) {
                num = (int) Math.floor(delta / xArr[k]);
                if (num != 0) {
                    // 年、月显示日期，周、天显示时间，更小单位不显示
                    if (k > 1) {
                        longTimeStr = k <= 3 ? clockStr : null;
                    }
                    break;
                }
            }
            // A delta of 0 s matches no unit, so the result is empty.
            if (k >= 7) {
                return "";
            }
            String time = !TextUtils.isEmpty(longTimeStr) ? decode(16, 18, 7573) + longTimeStr : "";
            if (k == 3 && num == 1) {
                return decode(18, 20, 6019) + time;
            } else if (k == 3 && num == 2) {
                return decode(20, 22, 6765) + time;
            } else {
                return num + uArr[k] + when + time;
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * The pattern depends on whether the text contains a one-character marker. A null input fails
     * at contains and is returned as null. Text that cannot be parsed becomes timestamp 0 and is
     * shown as a count of years.
     */
    public static String formatTimeString(String timeStr) {
        boolean useFirstPattern = false;
        String time = timeStr;
        String pattern = "";
        try {
            useFirstPattern = timeStr.contains(decode(106, 107, 7467));
        } catch (Exception e) {
            e.printStackTrace();
            return time;
        }
        if (useFirstPattern) {
            pattern = decode(107, 126, 389);
        } else {
            pattern = decode(126, 145, 3215);
        }

        try {
            time = formatTimeByServer(stringToLong(time, pattern));
        } catch (Exception e) {
            e.printStackTrace();
            return timeStr;
        }
        return time;
    }

    /**
     * The drawable follows the night-mode flag at the time of the call. The decoration is returned
     * so the caller can remove it later.
     */
    public static DividerItemDecoration addDivider(Context context, RecyclerView recyclerView) {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        if (CommentSdkFacade.isNightMode()) {
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.tr_sdk_shape_list_division_line_night));
        } else {
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.tr_sdk_shape_list_division_line));

        }
        recyclerView.addItemDecoration(dividerItemDecoration);
        return dividerItemDecoration;
    }

    /**
     * On any failure, including a null result, the text is returned as it was before the
     * replacement.
     */
    public static String normalizeText(String text) {
        try {
            if (!TextUtils.isEmpty(text)) {
                String regex = decode(22, 41, 9119);
                text = text.replaceAll(regex, decode(41, 49, 2539));
            }
        } catch (Exception e) {
            return text;
        }
        return text;
    }

    public static boolean isValidText(CharSequence input) {
        return matchesRegex(decode(49, 67, 1583), input);
    }

    /**
     * Null or empty input is false. Otherwise Pattern.matches requires the whole input to match,
     * not just part of it.
     */
    public static boolean matchesRegex(String regex, CharSequence input) {
        boolean satisfied = false;
        if (input != null && input.length() > 0) {
            satisfied = Pattern.matches(regex, input);
        }
        return satisfied;
    }

    /**
     * A package counts as installed only if it has a launch intent, so an installed app without a
     * launcher activity reports false.
     */
    public static boolean isAppInstalled(Context context, String pkName) {
        if (!TextUtils.isEmpty(pkName)) {
            PackageManager pManager = context.getPackageManager();
            if (pManager.getLaunchIntentForPackage(pkName) == null) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * The regex replacement applies only to non-empty names that pass isValidText; every non-null
     * name is then cut to its first 15 characters. A null name throws at length() inside the try
     * and is returned as null.
     */
    public static String shortenName(String name) {

        String procName = name;
        try {
            if (!TextUtils.isEmpty(name) && isValidText(name)) {
                String regex = decode(67, 86, 2889);
                procName = name.replaceAll(regex, decode(86, 96, 3795));
            }

            if (procName.length() > 15) {
                procName = procName.substring(0, 15);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return procName;
    }

    /**
     * Any failure, such as no launch intent or no activity to start, is swallowed without any
     * signal to the caller.
     */
    public static void startPackage(Context context, String pkName) {
        Intent intent = null;
        try {
            PackageManager pkManager = context.getPackageManager();
            intent = pkManager.getLaunchIntentForPackage(pkName);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Same XOR slice decoder as in the other classes, applied to this class's table.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }
}
