/*
 * Loads, validates, registers and initializes custom ad-network adapter configurations by
 * reflection, and reports each outcome. initAll walks the mediation configs and hands each one to
 * initAdn with a callback that records the result in AdapterRegistry. initAdn loads the named
 * class and checks it through isValidAdapter, which uses isSubclassOf and then findMissingMethod.
 * It then reuses an instance registered under the network name, or creates and registers a new
 * one, and calls initConfiguration, which runs checkVersions before starting the inner SDK.
 * Failures surface as exceptions thrown from initAdn, or elsewhere as error events with code
 * 49013.
 */
package ad.custom.init;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import sdk.core.internal.base.AppContext2;
import sdk.core.internal.base.SdkSettings;
import mediation.sdk.core.ads.model.AdNetworkInfo;
import ad.report.AdEventReporter;

import com.bytedance.msdk.adapter.config.IGMInitAdnResult;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Adapter初始化工具
 */
public class AdapterInitializer {
    /**
     * 初始化所有渠道
     */
    public static void initAll(Context context) {
        // A null map is reported once with an empty network name, not once per network.
        Map<String, AdNetworkInfo> adNetworkInfo = AppContext2.getInstance().getMediationConfigs();
        if (adNetworkInfo != null) {
            for (Map.Entry<String, AdNetworkInfo> entry : adNetworkInfo.entrySet()) {
                GMCustomInitConfig adapterConfig = entry.getValue().getInitConfig();
                try {
                    // The callback reports under the mediation map key rather than the ADN name
                    // held in the config.
                    AdapterInitializer.initAdn(context, adapterConfig, new IGMInitAdnResult() {
                        private final short[] encoded = {};

                        @Override
                        public void success() {
                            AdapterRegistry.reportInitResult(entry.getKey(), new Pair<>(true, ""));
                        }

                        @Override
                        public void fail(@NonNull AdError adError) {
                            if (adError != null) {
                                // The failure text is two fixed segments joined with the error's
                                // code and message.
                                AdapterRegistry.reportInitResult(entry.getKey(), new Pair<>(false, decode(0, 12, -10790) + adError.code + decode(12, 28, -8861) + adError.message));
                            }
                        }

                        private String decode(int from, int to, final int codeKey) {
                            char[] chars = new char[to - from];
                            for (int i = 0; i < to - from; ++i) {
                                chars[i] = (char) (encoded[i + from] ^ codeKey);
                            }
                            return new String(chars);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from initAdn, such as a null config, an unknown class or a
                    // failed instantiation, is recorded in the registry as a failure and also sent
                    // as an event.
                    AdapterRegistry.reportInitResult(entry.getKey(), new Pair<>(false, e.toString()));
                    AdEventReporter.sendAdInfoEvent(entry.getKey(), null, null, null, new AdError(49013, e.toString()));
                }

            }
        } else {
            AdEventReporter.sendAdInfoEvent("", null, null, null, new AdError(49013, decode(118, 139, 2572)));

        }
    }

    /**
     * Returns a message naming the first public method of baseClass, other than those sharing a
     * name with an Object method, that cls does not expose with the same parameter types. It
     * returns an empty string when none is missing.
     */
    public static String findMissingMethod(Class<?> cls, Class<?> baseClass) {
        Method[] methods = baseClass.getMethods();
        for (Method method : methods) {
            Set<String> set = new HashSet<>();
            Method[] methodsObject = Object.class.getMethods();
            for (Method objectMethod : methodsObject) {
                set.add(objectMethod.getName());
            }
            if (!set.contains(method.getName())) {
                try {
                    // getMethod also finds inherited public methods; only NoSuchMethodException
                    // counts as a missing method.
                    cls.getMethod(method.getName(), method.getParameterTypes());
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    return decode(449, 488, 779) + method.getName();

                }
            }
        }

        return "";
    }

    /**
     * 初始化中间件类型广告Adn
     */
    public static void initAdn(final Context context, final GMCustomInitConfig adnConfig, IGMInitAdnResult result) throws Exception {
        // A null config is tested first, so the second message only covers a present config with a
        // null or empty class name.
        if (adnConfig == null || TextUtils.isEmpty(adnConfig.getAdnInitClassName())) {
            if (adnConfig == null) {
                throw new Exception(decode(268, 302, 117));
            }

            throw new Exception(decode(302, 338, 4638));
        }
        try {
            Class adnInitClass = Class.forName(adnConfig.getAdnInitClassName());
            //检验渠道AdapterSDK是否合法
            if (!isValidAdapter(adnInitClass)) {
                // The validation failure has already been logged and reported, so neither success
                // nor fail is called on the result.
                return;
            }
            try {
                //已注册过的配置：尚未初始化时再初始化一次，然后回调成功
                GMCustomAdapterConfiguration customAdapterConfiguration = AdapterRegistry.getInstance().getCustomAdapter(adnConfig.getADNName());
                // A configuration already registered under this ADN name is initialized again only
                // if isInit is false, and success follows either way.
                if (customAdapterConfiguration != null) {
                    if (!customAdapterConfiguration.isInit()) {
                        AdapterInitializer.initConfiguration(context, adnConfig, customAdapterConfiguration);
                    }
                    result.success();
                } else {
                    Object instance = adnInitClass.newInstance();
                    if (!(instance instanceof GMCustomAdapterConfiguration)) {
                        throw new Exception(decode(139, 166, 7696) + GMCustomAdapterConfiguration.class.getName());
                    }
                    customAdapterConfiguration = (GMCustomAdapterConfiguration) instance;
                    // It is registered before initialization, so later calls with the same ADN
                    // name reuse this instance whatever initConfiguration does.
                    AdapterRegistry.getInstance().registerCustomAdapter(adnConfig.getADNName(), customAdapterConfiguration);
                    AdapterInitializer.initConfiguration(context, adnConfig, customAdapterConfiguration);
                    // initConfiguration reports version and startup problems as events and returns
                    // normally, so success is still called in those cases.
                    result.success();
                }
            } catch (IllegalAccessException e) {
                // Reflection failures are rethrown as plain Exceptions with fixed messages, which
                // initAll turns into registry failures.
                throw new Exception(decode(200, 234, 1475));
            } catch (InstantiationException e) {
                throw new Exception(decode(166, 200, 9449));
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new Exception(decode(234, 268, 3950));
        }
    }

    /**
     * 初始化带配置信息的第三方AdnSDK
     */
    public static void initConfiguration(Context context, final GMCustomInitConfig adnConfig, GMCustomAdapterConfiguration configuration) {
        // A null context stops initialization before any version check; only an event is sent.
        if (context == null) {
            AdEventReporter.sendAdInfoEvent(adnConfig.getADNName(), null, null, null, new AdError(49013, decode(338, 350, 3524)));
            return;
        }
        String errorMsg = checkVersions(configuration);
        if (!TextUtils.isEmpty(errorMsg)) {
            AdEventReporter.sendAdInfoEvent(adnConfig.getADNName(), null, null, null, new AdError(49013, errorMsg));
            return;
        }
        // The inner SDK receives the application context rather than the caller's context.
        context = context.getApplicationContext();
        try {
            configuration.initializeInnerADN(context, adnConfig, SdkSettings.getInstance().getLocalExtra());
        } catch (Exception e) {
            // Exceptions from the inner SDK are reported by class name only and do not propagate.
            AdEventReporter.sendAdInfoEvent(adnConfig.getADNName(), null, null, null, new AdError(49013, decode(350, 372, 8613) + e.getClass().getName()));
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when no error message was produced. A class that fails the subclass test
     * is rejected without the method check.
     */
    public static boolean isValidAdapter(Class<?> cls) {
        String errorMessage;
        if (!isSubclassOf(cls, GMCustomAdapterConfiguration.class)) {
            errorMessage = decode(372, 401, 1931) + cls.getSimpleName() + decode(401, 426, 9692) + GMCustomAdapterConfiguration.class.getSimpleName();

        } else {
            errorMessage = findMissingMethod(cls, GMCustomAdapterConfiguration.class);
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            Logger.e(decode(426, 449, 588), errorMessage);
            AdEventReporter.sendAdInfoEvent("", null, null, null, new AdError(49013, errorMessage));

            return false;
        }
        return true;
    }

    /**
     * Walks the superclass chain starting above subClass, so a class compared with itself gives
     * false and interfaces are never matched. For example, with A extends B and B extends
     * superClass, it checks B, then superClass, and returns true.
     */
    public static boolean isSubclassOf(Class<?> subClass, Class<?> superClass) {
        Class<?> current = subClass.getSuperclass();
        while (current != null) {
            if (current == superClass) {
                return true;
            }
            current = current.getSuperclass();
        }
        return false;
    }

    /**
     * Returns an empty string when the configuration is present and both version strings are
     * non-empty. Otherwise it returns the message for the first failing check, in the order null,
     * network version, adapter version.
     */
    public static String checkVersions(GMCustomAdapterConfiguration configuration) {
        if (configuration == null) {
            return decode(0, 32, 5864);
        }
        if (TextUtils.isEmpty(configuration.getNetworkSdkVersion())) {
            return decode(32, 75, 7239);
        }
        if (TextUtils.isEmpty(configuration.getAdapterSdkVersion())) {
            return decode(75, 118, 3037);
        }
        return "";
    }

    /**
     * Builds a string of to minus from chars, where each char is the table entry at from plus i
     * XORed with codeKey.
     */
    private static String decode(int from, int to, final int codeKey) {
        char[] chars = new char[to - from];
        for (int i = 0; i < to - from; ++i) {
            chars[i] = (char) (encoded[i + from] ^ codeKey);
        }
        return new String(chars);
    }

    private static short[] encoded = {};
}
