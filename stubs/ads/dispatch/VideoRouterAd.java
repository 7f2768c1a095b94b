package ads.dispatch;

/**
 * Stand-in for the ad wrapper's Video ad of its configurable router (not in the first commit,
 * served by no registry); it behaves as the placeholder BannerRouterAd.
 */
public class VideoRouterAd extends BannerRouterAd {
    public VideoRouterAd(boolean enabled) {
        super(enabled);
    }
}
