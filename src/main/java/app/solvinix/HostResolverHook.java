package app.solvinix;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Hook of the HTTP-DNS layer into the request path: rewrites a URL's host before the request and
 * hears how each request ended.
 */
public interface HostResolverHook {
    /**
     * Returns the URL to send; it must parse as a URL, or building the request throws.
     */
    String rewriteUrl(String url);

    void onRequestSuccess(Request request, Response response);

    void onRequestFailure(Request request, Exception exception);
}
