package ads.dispatch;

/**
 * Stand-in for the ad wrapper's SplashVideo ad holder of its media router (not in the first commit,
 * served by no registry); it behaves as the placeholder VideoAdHolder.
 */
public class SplashVideoAdHolder extends VideoAdHolder {
}
