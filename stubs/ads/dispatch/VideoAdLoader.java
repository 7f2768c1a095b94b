package ads.dispatch;

/**
 * Stand-in for the ad wrapper's Video ad loader of one network (not in the first commit,
 * served by no registry); it behaves as the placeholder BannerAdLoader.
 */
public class VideoAdLoader extends BannerAdLoader {
}
