/*
 * Static helpers for an Android app: they copy fields between Book and ComicBean, query
 * connectivity, Wi-Fi and telephony state, build and cache a user agent, split text, launch links
 * and settings screens, and probe the device. System service names, intent actions, a preference
 * key and regex patterns are not literals; each call site rebuilds them with decodeString from the
 * private encodedStrings table, using its own slice and key. getCurrentNetworkType delegates to
 * getNetworkType, which maps mobile subtypes through getNetworkGeneration. split computes a piece
 * count and hands it to splitIntoParts, which cuts with safeSubstring. Several methods read the
 * application context from AppContext, so it must be available before they run.
 */
package app.net.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.webkit.WebSettings;

import androidx.annotation.RequiresPermission;

import com.nornenix.ebook.app.app.AppContext;
import com.nornenix.ebook.app.bean.Book;
import com.milalor.data.bean.ComicBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.widget.dialog.ClickListener;
import app.widget.dialog.DialogUtils;
import muguayuedu.xsapps.cn.R;

/**
 * Utils for Network
 */
public class NetworkUtils { 
    /**
     * @param comicBean ComicBean对象
     * @return Book对象
     */
    public static Book toBook(ComicBean comicBean) {
        // A Book is returned even for null input: a null comicBean yields a fresh Book with no
        // fields set.
        Book book = new Book();
        if (comicBean != null) {
            book.setId(comicBean.getId());
            book.setName(comicBean.getName());
            book.setImg(comicBean.getImg());
            book.setLastChapter(comicBean.getLastChapter());
            book.setLastChapterId(comicBean.getLastChapterId());
            book.setFirstChapterId(comicBean.getFirstChapterId());
            book.setLastTime(comicBean.getLastTime());
            book.setUpdateTime(comicBean.getUpdateTime());
            book.setAuthor(comicBean.getAuthor());
            book.setDesc(comicBean.getDesc());
            book.setCName(comicBean.getCName());
        }
        return book;
    }

    /**
     * @param book Book对象
     * @return ComicBean对象
     */
    public static ComicBean toComicBean(Book book) {
        // Mirror of toBook: the same eleven fields are copied the other way, and a null book gives
        // a blank ComicBean.
        ComicBean comicBean = new ComicBean();
        if (book != null) {
            comicBean.setId(book.getId());
            comicBean.setName(book.getName());
            comicBean.setImg(book.getImg());
            comicBean.setLastChapter(book.getLastChapter());
            comicBean.setLastChapterId(book.getLastChapterId());
            comicBean.setFirstChapterId(book.getFirstChapterId());
            comicBean.setLastTime(book.getLastTime());
            comicBean.setUpdateTime(book.getUpdateTime());
            comicBean.setAuthor(book.getAuthor());
            comicBean.setDesc(book.getDesc());
            comicBean.setCName(book.getCName());
        }
        return comicBean;
    }

    /**
     * Returns the active network's info, or null when the service lookup gives null, no network is
     * active, or any exception is thrown; the exception is swallowed without logging.
     * isNetworkConnected builds on this.
     */
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public static NetworkInfo getActiveNetworkInfo3(Context context) {
        NetworkInfo info = null;
        try {
            // The service name passed to getSystemService is rebuilt from the string table, and
            // the result is cast to ConnectivityManager.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(decodeString(0, 12, 6966));
            if (connectivityManager != null) {
                info = connectivityManager.getActiveNetworkInfo();
            }
        } catch (Exception e) {
        }
        return info;
    }

    @RequiresPermission("android.permission.ACCESS_WIFI_STATE")
    public static String getWifiIpAddress() {
        WifiManager wifiManager = (WifiManager) AppContext.getContext()
                .getSystemService(decodeString(12, 16, 2473));
        if (wifiManager == null) return "";
        int ipAddress = wifiManager.getDhcpInfo().ipAddress;
        return Formatter.formatIpAddress(ipAddress);
    }

    /**
     * Reads the SSID from the Wi-Fi connection info first. If that is empty or equals a fixed
     * string decoded from the table, it uses the extra info of the TYPE_WIFI NetworkInfo instead.
     * The result can be null when neither source has a value; any exception gives "".
     */
    @RequiresPermission("android.permission.ACCESS_WIFI_STATE")
    public static String getWifiSsid() {
        try {
            WifiManager wifiManager = (WifiManager) AppContext.getContext()
                    .getSystemService(decodeString(16, 20, 4934));
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            String ssid = null;
            if (wifiInfo != null) {
                ssid = wifiInfo.getSSID();
            }

            if (TextUtils.isEmpty(ssid) || decodeString(20, 34, 5418).equals(ssid)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.getContext()
                        .getSystemService(decodeString(34, 46, 9586));
                if (connectivityManager != null) {
                    NetworkInfo ni = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    ssid = ni.getExtraInfo();
                }

            }
            return ssid;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取当前的网络类型
     *
     * @return 0：WIFI网络  2/3/4：移动网络（2G/3G/4G）  -1：没有网络或未知
     */
    public static int getCurrentNetworkType() {
        return getNetworkType(AppContext.getContext());
    }

    /**
     * 获取指定Context下的网络类型，返回值同 getCurrentNetworkType
     */
    public static int getNetworkType(Context context) {
        // Returns 0 for Wi-Fi and getNetworkGeneration's value for mobile, for example 4 for
        // subtype 13. It returns -1 when no network is active, for any other transport type, or on
        // any exception, including a null service from the lookup.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(decodeString(46, 58, 7146));
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    return 0;
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return NetworkUtils.getNetworkGeneration(info.getSubtype());
                }
            }
        } catch (Exception e) {
        }

        return -1;
    }

    /**
     * Splits text into pieces of size chars, with a shorter last piece. Piece count is the ceiling
     * of length / size: length 10 and size 3 give 4 pieces, "abc", "def", "ghi", "j". A size of 0
     * throws ArithmeticException, and an empty text gives an empty list.
     */
    public static List<String> split(String text, int size) {
        // length is reused to hold the piece count: the integer quotient, plus one when a
        // remainder is left.
        int length = text.length();
        int remainder = length % size;
        length /= size;
        if (remainder != 0) {
            length++;
        }
        return splitIntoParts(text, size, length);
    }

    /**
     * Builds totalLength pieces, with piece i spanning [i*splitSize, (i+1)*splitSize). When called
     * directly with a count above the real one, a piece starting exactly at the end comes out as
     * "" and any later piece as null, following safeSubstring.
     */
    public static List<String> splitIntoParts(String text, int splitSize, int totalLength) {
        int i = 0;
        List<String> splittedStrings = new ArrayList<String>();
        while (i < totalLength) {
            // safeSubstring clamps the end of the last piece to text.length(). totalLength is never
            // more than the real piece count when called from split, so no piece is null there.
            splittedStrings.add(safeSubstring(text, i * splitSize, (i + 1) * splitSize));
            i++;
        }
        return splittedStrings;
    }

    /**
     * Builds and caches the agent when none is stored; see resolveUserAgent.
     */
    public static String getUserAgent() {
        return resolveUserAgent(false);
    }

    /**
     * The result is cached in PrefsUtil. When storedOnly is true, no user agent is built, and the stored value
     * is returned, possibly "".
     */
    public static String resolveUserAgent(boolean storedOnly) {
        // The preference key is itself decoded from the table, and the same key is used both to
        // read and to write the cached agent.
        String userAgent = decodeString(58, 73, 3823);
        String agent = PrefsUtil.getString(userAgent, "");
        if (!storedOnly && (TextUtils.isEmpty(agent))) {
            // WebSettings.getDefaultUserAgent exists from API 17 (JELLY_BEAN_MR1). Below that
            // level, or if the call throws, the value of a system property named by another
            // decoded string is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    agent = WebSettings.getDefaultUserAgent(AppContext.getContext());
                } catch (Exception e) {
                    agent = System.getProperty(decodeString(73, 83, 4799));
                }
            } else {
                agent = System.getProperty(decodeString(73, 83, 4799));
            }
            // Every char at or below 0x1F or at or above 0x7F is replaced by a format string from
            // the table, filled with the char's numeric code. Only printable ASCII is appended
            // unchanged.
            StringBuffer stringBuffer = new StringBuffer();
            int length = agent.length();
            for (int i = 0; i < length; i++) {
                char charAt = agent.charAt(i);
                if (charAt <= '\u001f' || charAt >= '\u007f') {
                    Object[] objArr = new Object[]{Integer.valueOf(charAt)};
                    stringBuffer.append(String.format(decodeString(83, 89, 1933), objArr));
                } else {
                    stringBuffer.append(charAt);
                }
            }
            agent = stringBuffer.toString();
            // Only a non-empty result is cached, so an empty agent is rebuilt on the next call.
            if (!TextUtils.isEmpty(agent)) {
                PrefsUtil.putString(userAgent, agent);
            }
        }
        return agent;
    }

    /**
     * The listener opens the wireless settings screen through openWirelessSettings when it fires;
     * the dialog texts come from string resources.
     */
    public static void showNetworkSettingsDialog(Context context, DialogUtils dialogUtils) {
        DialogUtils.showDialog(context, DialogUtils.getString(R.string.dl),
                DialogUtils.getString(R.string.dj), DialogUtils.getString(R.string.dh), new ClickListener() {
                    @Override
                    public void onClick() {
                        NetworkUtils.openWirelessSettings(context);
                    }
                }, null, dialogUtils, true);
    }

    /**
     * Tries in order an explicit component named by two decoded strings, used only when
     * canResolveIntent finds it, then a plain implicit intent with the same action and data. If
     * anything throws, it builds that implicit intent again outside the try. A null or empty url
     * does nothing. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the activity.
     */
    public static void openLink(Context context, String url) {
        String VIEW = decodeString(89, 115, 4989);

        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(VIEW);
                intent.setData(Uri.parse(url));
                // setClassName pins both package and class, so the query below can match only that
                // one component.
                intent.setClassName(decodeString(115, 134, 941), decodeString(134, 169, 1901));
                boolean canOpenIntent = canResolveIntent(context, intent);
                if (canOpenIntent) {
                    context.startActivity(intent);
                    return;
                }
                // 找Activity来处理intent失败
                Intent intent2 = new Intent();
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.setAction(VIEW);
                intent2.setData(Uri.parse(url));
                context.startActivity(intent2);
            } catch (Exception e) {
                e.printStackTrace();
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            }
        }
    }

    /**
     * Scans running processes and decides on the first one with IMPORTANCE_FOREGROUND: the result
     * is true only if its process name equals this app's package name. A null or empty list, or no
     * foreground entry, gives false.
     */
    public static boolean isAppForeground() {
        ActivityManager am = (ActivityManager) AppContext.getContext().getSystemService(decodeString(169, 177, 4829));
        List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
        if (tasks == null || tasks.size() == 0) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : tasks) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return info.processName.equals(AppContext.getContext().getPackageName());
            }
        }
        return false;
    }

    /**
     * Full-match test against the first pattern decoded from the table; null or empty input is
     * false.
     */
    public static boolean isMatchingFirstPattern(CharSequence source) {
        return matchesRegex(decodeString(177, 222, 825), source);
    }

    /**
     * MATCH_DEFAULT_ONLY limits the query to activities that accept the default category, the same
     * set startActivity chooses from for an implicit intent.
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * Null or empty input returns false before the regex runs. Pattern.matches needs the whole
     * input to match, not just a part, and compiles the pattern on each call.
     */
    public static boolean matchesRegex(String regex, CharSequence source) {
        return source != null && source.length() > 0 && Pattern.matches(regex, source);
    }

    /**
     * The numeric operator (MCC+MNC) of the registered mobile network, or "" when unknown.
     */
    public static String getNetworkOperator() {
        // getNetworkOperator is called once for the null check and again for the result; null or
        // any exception gives "".
        try {
            TelephonyManager tm = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && tm.getNetworkOperator() != null) {
                return tm.getNetworkOperator();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * True when the system is a test-keys build or an su binary is on one of the usual paths.
     */
    public static boolean isRooted() {
        // Build.TAGS can be null, hence the check before contains.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        // Tests only whether a file named su exists in each listed directory, not whether it can
        // run; the first hit returns true.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/vendor/bin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires a connected network, not just an active one: an active network that is still
     * connecting gives false, as does null from getActiveNetworkInfo3.
     */
    public static boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetworkInfo3(AppContext.getContext());
        return info != null && info.isConnected();
    }

    /**
     * Full-match test against the second pattern decoded from the table; null or empty input is
     * false.
     */
    public static boolean isMatchingSecondPattern(CharSequence source) {
        return matchesRegex(decodeString(222, 240, 3698), source);
    }

    /**
     * Unlike getNetworkType, catches no exceptions. The result is true when the active network is
     * TYPE_WIFI, without checking isConnected.
     */
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public static boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.getContext().getSystemService(decodeString(240, 252, 1012));
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Returns null only when start is past the end. start equal to text.length() returns "". An end past the
     * end is cut to the string length.
     */
    public static String safeSubstring(String text, int start, int end) {
        // A negative start, or an end below start, is not checked here, and substring then throws
        // StringIndexOutOfBoundsException.
        if (start > text.length()) {
            return null;
        } else if (end > text.length()) {
            return text.substring(start, text.length());
        } else {
            return text.substring(start, end);
        }
    }

    public static void openWirelessSettings(Context context) {
        // The action comes from the table, and startActivity runs without a try, so a failure to
        // start reaches the caller.
        context.startActivity(new Intent(decodeString(252, 286, 7758)));
    }

    /**
     * Starts a settings activity for result with request code 648, so the calling activity's
     * onActivityResult receives 648. If starting fails, it falls back to openNetworkSettings,
     * which uses a second decoded action and the same code.
     */
    public static void openNetworkSettingsForResult(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setAction(decodeString(286, 328, 3845));
            activity.startActivityForResult(intent, 648);
        } catch (Exception e) {
            e.printStackTrace();
            openNetworkSettings(activity);
        }
    }

    /**
     * Last fallback in the chain: a failure here is only logged.
     */
    public static void openNetworkSettings(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setAction(decodeString(328, 361, 781));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivityForResult(intent, 648);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // XOR-encoded string table, read through decodeString(begin, end, key)
    private static short[] encodedStrings = new short[]{
            6997, 7001, 7000, 7000, 6995, 6997, 6978, 7007, 6976, 7007, 6978, 6991, 2526, 2496,
            2511, 2496, 4913, 4911, 4896, 4911, 5398, 5471, 5444, 5441, 5444, 5445, 5469, 5444, 5386, 5465, 5465, 5443,
            5454, 5396, 9489, 9501, 9500, 9500, 9495, 9489, 9478, 9499, 9476, 9499, 9478, 9483, 7049, 7045, 7044, 7044,
            7055, 7049, 7070, 7043, 7068, 7043, 7070, 7059, 3772, 3775, 3760, 3770, 3758, 3760, 3769, 3758, 3747, 3770,
            3754, 3760, 3748, 3754, 3766, 4823, 4811, 4811, 4815, 4753, 4830, 4824, 4826, 4817, 4811, 2001, 2040, 1960,
            1981, 1977, 2037, 4892, 4883, 4889, 4879, 4882, 4884, 4889, 4947, 4884, 4883, 4873, 4888, 4883, 4873, 4947,
            4892, 4894, 4873, 4884, 4882, 4883, 4947, 4907, 4916, 4920, 4906, 974, 962, 960, 899, 972, 963, 969, 991,
            962, 964, 969, 899, 975, 991, 962, 986, 990, 968, 991, 1806, 1794, 1792, 1859, 1804, 1795, 1801, 1823, 1794,
            1796, 1801, 1859, 1807, 1823, 1794, 1818, 1822, 1800, 1823, 1859, 1839, 1823, 1794, 1818, 1822, 1800, 1823,
            1836, 1806, 1817, 1796, 1819, 1796, 1817, 1812, 4796, 4798, 4777, 4788, 4779, 4788, 4777, 4772, 871, 869,
            846, 786, 785, 866, 788, 786, 791, 868, 869, 846, 786, 784, 787, 889, 869, 846, 786, 785, 866, 788, 791,
            868, 869, 846, 786, 784, 787, 869, 791, 869, 846, 786, 785, 866, 788, 791, 868, 869, 846, 786, 784, 787,
            797, 3628, 3625, 3651, 3631, 3625, 3650, 3679, 3659, 3631, 3625, 3650, 3679, 3659, 3631, 3593, 3659, 3599,
            3670, 919, 923, 922, 922, 913, 919, 896, 925, 898, 925, 896, 909, 7727, 7712, 7722, 7740, 7713, 7719, 7722,
            7776, 7741, 7723, 7738, 7738, 7719, 7712, 7721, 7741, 7776, 7705, 7687, 7708, 7691, 7682, 7691, 7709, 7709,
            7697, 7709, 7691, 7706, 7706, 7687, 7680, 7689, 7709, 3940, 3947, 3937, 3959, 3946, 3948, 3937, 3883, 3958,
            3957, 3936, 3936, 3942, 3949, 3883, 3953, 3953, 3958, 3883, 3936, 3947, 3938, 3948, 3947, 3936, 3883, 3916,
            3915, 3926, 3921, 3908, 3913, 3913, 3930, 3921, 3921, 3926, 3930, 3905, 3908, 3921, 3908, 878, 866, 864,
            803, 876, 867, 873, 895, 866, 868, 873, 803, 894, 872, 889, 889, 868, 867, 874, 894, 803, 857, 857, 862,
            850, 862, 840, 857, 857, 836, 835, 842, 862
    };

    /**
     * Returns the chars from begin (inclusive) to end (exclusive), each table entry XORed with key
     * and narrowed to char. The slices used by callers lie end to end from 0 to 361, and the slice
     * from 73 to 83 is used at two call sites. Indices outside the table throw
     * ArrayIndexOutOfBoundsException.
     */
    private static String decodeString(int begin, int end, int key) {
        char[] chars = new char[end - begin];
        for (int i = 0; i < end - begin; i++) {
            chars[i] = (char) (encodedStrings[begin + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Maps TelephonyManager subtype numbers, named in the inline comments, to a generation of 2, 3
     * or 4. Any other subtype, including 0 and codes above 15, gives -1. Example: 8 sets is2G to
     * false and returns 3, while 13 returns 4 straight from the switch.
     */
    public static int getNetworkGeneration(int subType) {
        // The initial value is never read, since each case that breaks sets it again.
        boolean is2G = true;
        switch (subType) {
            case 1:     //TelephonyManager.NETWORK_TYPE_GPRS:
            case 2:     //TelephonyManager.NETWORK_TYPE_EDGE:
            case 4:     //TelephonyManager.NETWORK_TYPE_CDMA:
            case 7:     //TelephonyManager.NETWORK_TYPE_1xRTT:
            case 11:    //TelephonyManager.NETWORK_TYPE_IDEN:
                is2G = true;
                break;
            case 3:     //TelephonyManager.NETWORK_TYPE_UMTS:
            case 5:     //TelephonyManager.NETWORK_TYPE_EVDO_0:
            case 6:     //TelephonyManager.NETWORK_TYPE_EVDO_A:
            case 8:     //TelephonyManager.NETWORK_TYPE_HSDPA:
            case 9:     //TelephonyManager.NETWORK_TYPE_HSUPA:
            case 10:    //TelephonyManager.NETWORK_TYPE_HSPA:
            case 12:    //TelephonyManager.NETWORK_TYPE_EVDO_B:
            case 14:    //TelephonyManager.NETWORK_TYPE_EHRPD:
            case 15:    //TelephonyManager.NETWORK_TYPE_HSPAP:
                is2G = false;
                break;
            case 13:    //TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            default:
                return -1;
        }
        return is2G ? 2 : 3;
    }

}
