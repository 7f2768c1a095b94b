/*
 * Keeps a lazily filled cache of built-in adapter configuration objects, created by reflection
 * from class names supplied by DefaultAdapterClasses, beside a separate map of custom adapters
 * registered by network name. getAdapter and getAdapterMap both fill the same cache keyed by class
 * name, one entry on demand or all defaults in bulk. getBiddingToken delegates to whatever
 * getAdapter returns.
 */
package app.ads.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.adapter.config.DefaultAdapterClasses;
import com.bytedance.msdk.adapter.config.ITTAdapterConfiguration;
import com.bytedance.msdk.adapter.util.Preconditions;
import com.bytedance.msdk.adapter.util.Reflection;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdapterConfigRegistry {
    /**
     * Keyed by adapter class name, not by network name.
     */
    public final Map<String, ITTAdapterConfiguration> adaptersByName = new ConcurrentHashMap<>();
    public final Map<String, GMCustomAdapterConfiguration> customAdapters = new ConcurrentHashMap<>();

    public void registerCustomAdapter(String adnName, GMCustomAdapterConfiguration adapter) {
        customAdapters.put(adnName, adapter);
    }

    public GMCustomAdapterConfiguration getCustomAdapter(String adnName) {
        return customAdapters.get(adnName);
    }

    public String getBiddingToken(Context context, Map<String, Object> config, String adnName) {
        // Checked before the lookup, so a null context fails even when no adapter would be found.
        Preconditions.checkNotNull(context);
        final ITTAdapterConfiguration adapter = getAdapter(adnName);
        if (adapter == null) {
            return null;
        }
        return adapter.getBiddingToken(context, config);
    }

    public Map<String, ITTAdapterConfiguration> getAdapterMap() {
        // Names that throw or yield null are skipped and retried on the next call; the live cache
        // map is returned, not a copy.
        for (String key : DefaultAdapterClasses.getClassNamesSet()) {
            ITTAdapterConfiguration value = null;
            try {
                if (adaptersByName.containsKey(key)) {
                    value = adaptersByName.get(key);
                }
                if (value == null) {
                    value = Reflection.instantiateClassWithEmptyConstructor(key, ITTAdapterConfiguration.class);
                    if (value != null) {
                        adaptersByName.put(key, value);
                    }
                }
            } catch (Exception e) {
                // 无法实例化的适配器直接跳过
            }
        }
        return adaptersByName;
    }

    public ITTAdapterConfiguration getAdapter(String adnName) {
        String adapterClassName = DefaultAdapterClasses.getClassNameByAdnName(adnName);
        // Returning early here keeps a null key out of the ConcurrentHashMap lookup below, which
        // would throw.
        if (TextUtils.isEmpty(adapterClassName)) {
            return null;
        }
        ITTAdapterConfiguration adapter = adaptersByName.get(adapterClassName);
        if (adapter == null) {
            try {
                // Failures are swallowed and nothing is cached, so a later call retries the
                // reflection.
                adapter = Reflection.instantiateClassWithEmptyConstructor(adapterClassName, ITTAdapterConfiguration.class);
            } catch (Throwable ignored) {

            }
            if (adapter != null) {
                try {
                    adaptersByName.put(adapterClassName, adapter);
                } catch (Throwable ignored) {

                }
            }
        }
        return adapter;
    }
}
