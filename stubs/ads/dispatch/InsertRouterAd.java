package ads.dispatch;

/**
 * Stand-in for the ad wrapper's Insert ad of its configurable router (not in the first commit,
 * served by no registry); it behaves as the placeholder BannerRouterAd.
 */
public class InsertRouterAd extends BannerRouterAd {
    public InsertRouterAd(boolean enabled) {
        super(enabled);
    }
}
