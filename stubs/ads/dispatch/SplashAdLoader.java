package ads.dispatch;

/**
 * Stand-in for the ad wrapper's splash ad loader of one network (not in the first commit, served by
 * no registry); it behaves as the placeholder BannerAdLoader and has no sound to switch.
 */
public class SplashAdLoader extends BannerAdLoader {
    public void setSoundEnabled(boolean enabled) {
    }
}
