package ads.dispatch;

/**
 * Stand-in for the ad wrapper's Interstitial ad loader of one network (not in the first commit,
 * served by no registry); it behaves as the placeholder BannerAdLoader.
 */
public class InterstitialAdLoader extends BannerAdLoader {
}
