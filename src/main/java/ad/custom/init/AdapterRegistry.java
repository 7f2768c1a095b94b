package ad.custom.init;

import android.content.Context;
import android.util.Pair;

import com.bytedance.msdk.adapter.config.ITTAdapterConfiguration;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ads.adapter.AdapterConfigRegistry;
import app.params.AltAppIdKeyParams;
import app.params.AppIdKeyParams;
import app.params.AppIdParams;
import app.params.BasicNetworkConfig;
import app.params.ExtendedDeviceParams;
import app.params.ExtendedNetworkConfig;
import app.params.MiniAppIdParams;
import app.params.NetworkInitBase;
import app.params.PlainNetworkConfig;
import app.params.PrimaryNetworkConfig;
import sdk.core.internal.mediation.callback.AdapterCheckCallback;

/**
 * The mediation core's static front over the one adapter registry, with the init result of each
 * network. A config check builds every network's init config, which initialises the networks the
 * remote config names.
 */
public class AdapterRegistry {
    private static final AdapterConfigRegistry registry = new AdapterConfigRegistry();
    /**
     * Concurrent because networks may report from other threads; it also rejects null keys and
     * values, hence the check below.
     */
    private static final Map<String, Pair<Boolean, String>> initResults = new ConcurrentHashMap<>();

    public static AdapterConfigRegistry getInstance() {
        return registry;
    }

    /** The network adapters by class name, built on first use. */
    public static Map<String, ITTAdapterConfiguration> getAdapters() {
        return registry.getAdapterMap();
    }

    /** Records whether a network's init worked, and why not. */
    public static void reportInitResult(String adnName, Pair<Boolean, String> result) {
        // A null name or result is dropped; a later result for the same name replaces the earlier
        // one.
        if (adnName != null && result != null) {
            initResults.put(adnName, result);
        }
    }

    /** How many networks initialised without error. */
    public static int getAdapterCount() {
        int count = 0;
        for (Pair<Boolean, String> result : initResults.values()) {
            // A result whose first is null or false counts as failed.
            if (Boolean.TRUE.equals(result.first)) {
                count++;
            }
        }
        return count;
    }

    /** Ends a check round: the next round counts afresh. */
    public static void finishCheck() {
        // Results left from the previous round would otherwise be counted again.
        initResults.clear();
    }

    /** The init config of every network the app can mediate. */
    public static List<NetworkInitBase> createNetworkConfigs(Context context) {
        // Each call builds new config objects in a fixed-size list; adding or removing entries
        // throws.
        return Arrays.asList(new PrimaryNetworkConfig(context), new BasicNetworkConfig(context),
                new PlainNetworkConfig(context), new ExtendedNetworkConfig(context), new AppIdParams(context),
                new MiniAppIdParams(context), new AppIdKeyParams(context), new AltAppIdKeyParams(context),
                new ExtendedDeviceParams(context));
    }

    /**
     * Initialises the networks and custom networks the loaded config names, then hands over to
     * the callback.
     */
    public void runCheck(Context context, AdapterCheckCallback callback) {
        // Without a context nothing is initialised, but the callback still loads the config.
        if (context != null) {
            for (NetworkInitBase config : createNetworkConfigs(context)) {
                config.initWithoutForce();
            }
            AdapterInitializer.initAll(context);
        }
        callback.loadConfig();
    }
}
