/*
 * Forwards each interaction of a shown splash to the controller held by its SplashListener, using
 * that listener's posId and callback. A skip and the countdown's end both report a dismiss, so the
 * app hears the same end event for either way out.
 */
package ads.dispatch;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

/** Hears a shown Pangle splash and reports its show, click and end through its load listener. */
public class SplashInteractionListener implements TTSplashAd.AdInteractionListener {
    private final SplashListener listener;

    public SplashInteractionListener(SplashListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked(View view, int type) {
        listener.controller.notifySplashClick(listener.posId, listener.callback);
    }

    @Override
    public void onAdShow(View view, int type) {
        listener.controller.notifySplashExposure(listener.posId, listener.callback);
    }

    @Override
    public void onAdSkip() {
        listener.controller.notifySplashDismiss(listener.posId, listener.callback);
    }

    @Override
    public void onAdTimeOver() {
        listener.controller.notifySplashDismiss(listener.posId, listener.callback);
    }
}
