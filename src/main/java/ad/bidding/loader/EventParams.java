/*
 * Declares the single call a bid loader offers: load a request, answer through the listener.
 */
package ad.bidding.loader;

import androidx.annotation.NonNull;

/**
 * A bid loader.
 */
public interface EventParams {
    void loadAd(AdLoadRequest request, @NonNull Callback listener);
}
