package ad.adapter;

import android.content.Context;

import com.bytedance.msdk.adapter.config.ITTAdapterConfiguration;

import java.util.Map;

import ad.custom.init.AdapterInitializer;
import ad.custom.init.AdapterRegistry;
import app.params.NetworkInitBase;

/**
 * Starts the network adapters when the mediation SDK starts.
 */
public class AdapterManager {
    /**
     * Created with the class, so every caller shares one Initializer.
     */
    private static final AdapterManager instance = new AdapterManager();
    private final Initializer initializer = new Initializer();

    public static AdapterManager get() {
        return instance;
    }

    public Initializer getInitializer() {
        return initializer;
    }

    public static class Initializer {

        /**
         * Builds the network adapters; with force, initialises every network even when no config
         * names it yet; with custom, initialises the publisher's own networks the stored config
         * names. The callback hears how many adapters there are.
         */
        public void initialize(Context context, boolean force, boolean custom, InitCallback callback) {
            // The map is taken before any network is initialised; its size counts registered
            // adapters, not ones that started.
            Map<String, ITTAdapterConfiguration> adapters = AdapterRegistry.getAdapters();
            if (force) {
                for (NetworkInitBase config : AdapterRegistry.createNetworkConfigs(context)) {
                    config.initForced();
                }
            }
            if (custom) {
                AdapterInitializer.initAll(context);
            }
            // The callback must not be null; it hears the count even when neither force nor custom
            // ran.
            callback.onAdaptersReady(adapters.size());
        }
    }
}
