package mediation.sdk.core.common;

/**
 * Where the mediation SDK's config polling reads a config value and hands it on. The SDK's start
 * (AppContext2.init) sets the remote config as provider and handler; until then no config is ready
 * and nothing is handled.
 */
public class ConfigHolder {

    public interface Provider {
        /** The config value, or null/empty while none is ready. */
        String getConfig();
    }

    public interface Handler {
        void handleConfig(String config);
    }

    /**
     * The default provider and handler do nothing, so polling before init reads null and drops the
     * value instead of failing. Volatile makes a value set on one thread visible to the polling
     * thread.
     */
    private static volatile Provider provider = () -> null;
    private static volatile Handler handler = config -> { };

    public static Provider getProvider() {
        return provider;
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * Passing null replaces the default, and callers would then get null back.
     */
    public static void setProvider(Provider value) {
        provider = value;
    }

    public static void setHandler(Handler value) {
        handler = value;
    }
}
