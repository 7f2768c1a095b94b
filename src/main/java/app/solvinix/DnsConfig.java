package app.solvinix;

import java.util.HashMap;
import java.util.Map;

/**
 * One site's HTTP-DNS settings: the host mapping, the refresh interval and delay, and the
 * failure and block thresholds (count, distinct paths, distinct IPs) that trigger a refresh.
 */
public class DnsConfig {
    /**
     * Public fields let Gson fill them from the stored JSON; fields absent there keep these
     * defaults.
     */
    public Map<String, String> hostMapping = new HashMap<>();
    /**
     * Seconds; 600 is ten minutes.
     */
    public int updateIntervalSeconds = 600;
    public boolean versionCheckEnabled = true;
    public int blockCountThreshold = 3;
    public int blockPathThreshold = 2;
    public int blockIpThreshold = 2;
    public int failCountThreshold = 3;
    public int failPathThreshold = 2;
    public int failIpThreshold = 2;
    public int maxUpdateDelaySeconds = 60;
    /** Statuses not counted as blocks, as text, e.g. "404,503". */
    public String ignoredStatusCodes = "";
}
