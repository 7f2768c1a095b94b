package ads.dispatch;

/**
 * Stand-in for the ad wrapper's insert ad holder of its router (not in the first commit, served by
 * no registry); it behaves as the placeholder BannerAdHolder.
 */
public class InsertAdHolder extends BannerAdHolder {
}
