package ads.dispatch;

import com.fenrelia.gg.sdk.TrAdSdk;

import ads.dispatch.callback.AdCallback;

/**
 * Base of the ad routers: whether the networks' SDKs are ready for a request, and how a request
 * of a type no loader serves is answered. The networks start with the wrapper SDK, so each is
 * ready once TrAdSdk has the app; a request before that fails through the callback.
 */
public class AdLoaderBase extends AdReporter {

    /**
     * The three checks share one test, since every network starts with the wrapper SDK.
     */
    public boolean isPrimarySdkReady(AdCallback callback) {
        return isSdkReady(callback);
    }

    public boolean isSecondarySdkReady(AdCallback callback) {
        return isSdkReady(callback);
    }

    public boolean isTertiarySdkReady(AdCallback callback) {
        return isSdkReady(callback);
    }

    /** No loader serves the type, so no ad can fill the request. */
    public void reportUnsupported(AdCallback callback) {
        reportNoFill(callback);
    }

    /**
     * On false the callback has already heard the failure, so the caller only has to stop.
     */
    private boolean isSdkReady(AdCallback callback) {
        if (TrAdSdk.getApp() != null) {
            return true;
        }
        reportFailure(callback);
        return false;
    }
}
