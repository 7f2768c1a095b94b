package ads.dispatch;

/**
 * Stand-in for the ad wrapper's insert ad holder of its router (not in the first commit, served by
 * no registry); like BannerAdHolder, its request goes through AdDispatcher.
 */
public class InsertAdHolder extends BannerAdHolder {
}
