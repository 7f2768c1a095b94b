package app.net.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.net.util.ResourceUtil;
import muguayuedu.xsapps.cn.R;

/**
 * Date strings and day counts in the device's time zone.
 */
public class DateUtils {
    /** The pattern of the date-time strings the app stores. */
    public static final String format = "yyyy-MM-dd HH:mm:ss";

    public static long now() {
        return System.currentTimeMillis();
    }

    public static String getTodayString() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static String getNowString() {
        return formatDate(System.currentTimeMillis());
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat(format, Locale.US).format(new Date(millis));
    }

    /** Millis of the time in {@code text}, or 0 when it does not match {@code pattern}. */
    public static long parseMillis(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Whole days from {@code from} to {@code to}, negative when {@code to} is earlier. */
    public static int getDaysBetween(long from, long to) {
        return (int) ((to - from) / (24 * 3600 * 1000L));
    }

    /** The last {@code count} days up to today, oldest first, as yyyy-MM-dd. */
    public static List<String> getRecentDays(int count) {
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1 - count);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            days.add(dayFormat.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return days;
    }

    /** The weekday name of a yyyy-MM-dd day. */
    public static String getDayTitle(String day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(parseMillis(day, "yyyy-MM-dd"));
        String[] names = ResourceUtil.getStringArray(R.array.week_days_comic);
        return names[calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
    }
}
