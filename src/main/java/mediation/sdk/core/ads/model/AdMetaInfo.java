package mediation.sdk.core.ads.model;

/**
 * The meta part of an ad answer: the answer type (type code), the advertised app and its links,
 * and for a bidding answer its win and fail callbacks and bid info, which the answer parser does
 * not read.
 */
public class AdMetaInfo {
    private int type;
    private String appName;
    private String packageName;
    private String iconUrl;
    private String version;
    private String channel;
    private String landingUrl;
    private String deeplink;
    private String description;
    private String winCallback;
    private String failCallback;
    private String bidInfo;

    /**
     * Returns the value set through setTypeCode.
     */
    public int getType() { return type; }
    public void setTypeCode(int type) { this.type = type; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public void setVersion(String version) { this.version = version; }
    public void setChannel(String channel) { this.channel = channel; }
    public void setLandingUrl(String landingUrl) { this.landingUrl = landingUrl; }
    public void setDeeplink(String deeplink) { this.deeplink = deeplink; }
    public void setDescription(String description) { this.description = description; }
    /**
     * Nothing in this class sets these three, so they stay null unless a subclass or reflection
     * fills them.
     */
    public String getWinCallback() { return winCallback; }
    public String getFailCallback() { return failCallback; }
    public String getBidInfo() { return bidInfo; }
}
