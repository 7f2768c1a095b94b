package app.solvinix;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts a client's requests through a HostResolverHook: the hook rewrites each URL before the
 * request and hears how the request ended, with a response or with a failure.
 */
public class HostHookInterceptor implements Interceptor {
    private final HostResolverHook hook;

    public HostHookInterceptor(HostResolverHook hook) {
        this.hook = hook;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The hook rewrites the whole URL as text, and the rewritten request is what is sent and
        // reported.
        Request request = chain.request().newBuilder().url(hook.rewriteUrl(chain.request().url().toString())).build();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // Only an IOException reaches the failure callback, and it is rethrown so the caller
            // still sees it.
            hook.onRequestFailure(request, e);
            throw e;
        }
        // Any response counts, whatever its status code.
        hook.onRequestSuccess(request, response);
        return response;
    }
}
