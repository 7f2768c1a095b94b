package app.ads.model;

/**
 * Where an ad stands in AdController: preloading in the background, loading to show, loaded and
 * waiting, expired, or finished.
 */
public enum AdState {
    /**
     * PRELOADING loads without showing; LOADING shows the ad as soon as it loads.
     */
    PRELOADING, LOADING, LOADED, EXPIRED, FINISHED
}
