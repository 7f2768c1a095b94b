/*
 * Static entry points for fetching device identifiers through ConfigManager and for probing
 * whether a support service package is installed. The getters read the cached
 * ConfigManager.baseValue, firstValue or secondValue. Only while that cache is null do they call
 * requestValue with type 0, 1 or 2, then register an observer for that type. isSupportedDevice
 * finds a Context by reflection and defers to SdkSupportChecker. checkServicePackage must run
 * before getIdentifierIfAvailable, which returns an empty string until both checked and available
 * are true.
 */
package oaid.client;

import app.settings.ConfigManager;
import sdk.core.support.SdkSupportChecker;
import id.service.client.IdServiceClient;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * OAID获取辅助类
 */
public class OaidHelper {

    /**
     * 是否已检查服务包
     */
    public static boolean checked;
    
    /**
     * 服务包是否可用
     */
    public static boolean available;

    /**
     * Returns null when ConfigManager.getInstance gives null or on API level 28
     * (Build.VERSION_CODES.P); otherwise returns the cached secondValue, requesting it for this
     * app's package name if it is still null.
     */
    public static String getAaidForPackage(Context context){
        ConfigManager configManager = ConfigManager.getInstance(context);

        if (configManager == null || Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            return null;
        }

        if (ConfigManager.secondValue == null) {
            // The package name comes from ConfigManager.appContext, not from the context argument.
            String packageName = ConfigManager.appContext.getPackageName();
            configManager.requestValue(2, packageName);

            // secondValue is re-read after requestValue; an observer is registered only if none
            // exists and that request produced a value, so an empty result registers nothing and
            // the next call requests again.
            if (ConfigManager.secondaryObserver == null && ConfigManager.secondValue != null) {
                ConfigManager.registerObserver(ConfigManager.appContext, 2, packageName);
            }
        }

        return ConfigManager.secondValue;
    }

    /**
     * Mirror of getAaidForPackage for type 1, using firstValue and primaryObserver.
     */
    public static String getOaidForPackage(Context context){
        ConfigManager configManager = ConfigManager.getInstance(context);

        if (configManager == null || Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            return null;
        }

        if (ConfigManager.firstValue == null) {
            String packageName = ConfigManager.appContext.getPackageName();
            configManager.requestValue(1, packageName);

            if (ConfigManager.primaryObserver == null && ConfigManager.firstValue != null) {
                ConfigManager.registerObserver(ConfigManager.appContext, 1, packageName);
            }
        }

        return ConfigManager.firstValue;
    }

    /**
     * Unlike getOaidForPackage, this makes no API-level check, and the caller supplies the
     * provider string passed to requestValue and registerObserver.
     */
    public static String getOaid(Context context, String provider){
        ConfigManager configManager = ConfigManager.getInstance(context);

        if (configManager == null) {
            return null;
        }

        if (ConfigManager.firstValue == null) {
            configManager.requestValue(1, provider);

            if(ConfigManager.primaryObserver == null && ConfigManager.firstValue != null) {
                ConfigManager.registerObserver(ConfigManager.appContext, 1, provider);
            }
        }

        return ConfigManager.firstValue;
    }

    /**
     * Type-2 counterpart of getOaid; the cache is shared, so a value stored under one provider, or
     * by getAaidForPackage, is returned for any provider.
     */
    public static String getAaid(Context context, String provider){
        ConfigManager configManager = ConfigManager.getInstance(context);

        if (configManager == null) {
            return null;
        }

        if (ConfigManager.secondValue == null) {
            configManager.requestValue(2, provider);

            if(ConfigManager.secondaryObserver == null && ConfigManager.secondValue != null) {
                ConfigManager.registerObserver(ConfigManager.appContext, 2, provider);
            }
        }

        return ConfigManager.secondValue;
    }

    public static String getVaid(Context context){
        ConfigManager configManager = ConfigManager.getInstance(context);

        if (configManager == null) {
            return null;
        }

        if (ConfigManager.baseValue == null) {
            configManager.requestValue(0, null);

            // Unlike the other getters, this registers the observer whenever rootObserver is null,
            // even if requestValue left baseValue null.
            if(ConfigManager.rootObserver == null) {
                ConfigManager.registerObserver(ConfigManager.appContext, 0, null);
            }
        }

        return ConfigManager.baseValue;
    }

    /**
     * 检查设备是否支持OAID
     * 
     * @return 是否支持
     */
    public static final boolean isSupportedDevice() {
        Context context = null;
        try {
            // A class name and a no-argument static method name are decoded, then the method is
            // invoked with a null receiver and its result cast to Context.
            Class<?> clazz = Class.forName(OaidHelper.decodeHelperString(0, 26, 8740));
            Method method = clazz.getMethod(OaidHelper.decodeHelperString(26, 44, 9867));
            method.setAccessible(true);
            context = (Context) method.invoke(null);
        } catch (Exception e) {
            String str = OaidHelper.decodeHelperString(44, 82, 9628) + e.toString();
        }

        if (context == null) {
            return false;
        }
        return SdkSupportChecker.getInstance().isSupported(context, false);
    }

    /**
     * 获取Application Context
     */
    public static Context resolveAppContext(Context context) {
        // Falls back to the given context when it is null or has no application context, so null
        // in gives null out.
        if (context == null || context.getApplicationContext() == null) {
            return context;
        }
        return context.getApplicationContext();
    }
    
    /**
     * 服务包可用时获取标识符
     * 
     * @param context 上下文
     * @return 标识符字符串，不可用返回空字符串
     */
    public static String getIdentifierIfAvailable(Context context) {
        // Both flags must be true; before checkServicePackage has run, the result is an empty
        // string rather than null.
        if (!checked || !available) {
            return "";
        }
        IdServiceClient provider = IdServiceClient.InstanceHolder.instance;
        // Uses the shared client held in IdServiceClient.InstanceHolder, the application context
        // and a fixed four-char decoded key.
        return provider.fetchId(resolveAppContext(context), decodeHelperString(82, 86, 648));
    }
    

    /**
     * 检查服务包是否可用（已安装且版本号不低于1）
     */
    public static void checkServicePackage(Context context) {
        // The lookup runs once per process: checked is set even when the package is missing, so a
        // later install goes unseen while these static fields live.
        if (!checked) {
            Context appContext = resolveAppContext(context);
            boolean found = false;
            try {
                PackageManager packageManager = appContext.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(decodeHelperString(86, 103, 4980), 0);
                // versionCode 0 counts as unavailable; 1 or higher counts as available.
                if (packageInfo != null && packageInfo.versionCode >= 1) {
                    found = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // 未安装时视为不可用
            }
            // Only NameNotFoundException is caught; any other exception escapes before these
            // assignments, leaving checked false so the next call retries.
            available = found;
            checked = true;
        }
    }

    /**
     * Same XOR decoding as the other helpers, over encodedTableHelper; the ranges used are 0-26,
     * 26-44, 44-82, 82-86 and 86-103.
     */
    private static String decodeHelperString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedTableHelper[start + i] ^ key);
        }
        return new String(chars);
    }

    private static short[] encodedTableHelper = {8773, 8778, 8768, 8790, 8779, 8781, 8768, 8714, 8773, 8788, 8788, 8714, 8805, 8775,
            8784, 8781, 8786, 8781, 8784, 8797, 8816, 8780, 8790, 8769, 8773, 8768, 9960, 9982, 9977, 9977, 9966, 9957,
            9983, 9930, 9979, 9979, 9959, 9954, 9960, 9962, 9983, 9954, 9956, 9957, 9693, 9727, 9704, 9717, 9706, 9717,
            9704, 9701, 9672, 9716, 9710, 9721, 9725, 9720, 9638, 9727, 9705, 9710, 9710, 9721, 9714, 9704, 9693, 9708,
            9708, 9712, 9717, 9727, 9725, 9704, 9717, 9715, 9714, 9660, 9649, 9649, 9634, 9660, 711, 733, 705, 716,
            4887, 4891, 4889, 4954, 4892, 4881, 4877, 4864, 4885, 4868, 4954, 4891, 4868, 4881, 4890, 4893, 4880};
}
