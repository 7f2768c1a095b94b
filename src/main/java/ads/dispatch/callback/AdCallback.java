package ads.dispatch.callback;

/**
 * What every ad request of the dispatch layer reports back: an error with its code, or that the
 * position's frequency limit (interval or count) stopped the request.
 */
public interface AdCallback {
    /**
     * The limit callbacks carry no code or message, unlike onError.
     */
    void onError(int code, String message);

    void onIntervalLimited();

    void onCountLimited();
}
