package ads.dispatch;

/**
 * Stand-in for the ad wrapper's Reward ad loader of one network (not in the first commit,
 * served by no registry); it behaves as the placeholder BannerAdLoader.
 */
public class RewardAdLoader extends BannerAdLoader {
}
