package app.solvinix;

import android.content.Context;

/**
 * Gives a site's current HTTP-DNS config, as its cache store holds it after the last refresh.
 */
public class RemoteConfigLoader {
    private final Context context;
    private final int siteId;

    /**
     * The config is given whether or not HTTP-DNS is enabled; the flag only gates the caller.
     */
    public RemoteConfigLoader(Context context, boolean enable, int siteId) {
        this.context = context;
        this.siteId = siteId;
    }

    public DnsConfig getConfig() {
        // Looks up the store on every call, so the result reflects the latest refresh.
        return MemoryCache.getInstance().getCacheStore(siteId, context).getConfig();
    }
}
