package app.solvinix;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Holds one site's HTTP-DNS config, kept as JSON in that site's preferences file; refresh reads
 * the stored config again.
 */
public class DnsCacheStore {
    private final Context context;
    private final int siteId;
    private DnsConfig config;

    public DnsCacheStore(Context context, int siteId) {
        this.context = context;
        this.siteId = siteId;
        // config is still null here, so load falls back to a new default DnsConfig when nothing is
        // stored.
        this.config = load();
    }

    public DnsConfig getConfig() {
        return config;
    }

    /**
     * Reloads the stored config while the network is up; the refresh is skipped offline.
     */
    public void refresh(boolean networkAvailable) {
        if (networkAvailable) {
            config = load();
        }
    }

    private DnsConfig load() {
        // There is one preferences file per site, named after the site id, with the JSON under
        // "config".
        SharedPreferences prefs = context.getSharedPreferences("dns_config_" + siteId, Context.MODE_PRIVATE);
        String json = prefs.getString("config", null);
        if (!TextUtils.isEmpty(json)) {
            try {
                DnsConfig stored = new Gson().fromJson(json, DnsConfig.class);
                if (stored != null) {
                    return stored;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When nothing valid is stored, the config held now is kept, so a bad stored value never
        // replaces a loaded one.
        return config != null ? config : new DnsConfig();
    }
}
