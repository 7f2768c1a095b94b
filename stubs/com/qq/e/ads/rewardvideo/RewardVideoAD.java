/*
 * Stand-in for the GDT ad SDK's reward video (com.qq.e, not served by any registry), built on the
 * SDK's own ad loader base (AbstractAD), so a load goes through the SDK's service manager and
 * plugin factory. It never goes to a network: a finished load answers loaded and cached on the
 * main thread, a failed one an error with the loader's code; a show plays the blank placeholder
 * video at once: shown, exposed, completed, rewarded, closed.
 */

package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.ads.AbstractAD;
import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class RewardVideoAD extends AbstractAD<POFactory> {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        load(context, posId);
    }

    public boolean isValid() {
        return result != null && !shown;
    }

    public void showAD() {
        shown = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                listener.onVideoComplete();
                listener.onReward(new HashMap<String, Object>());
                listener.onADClose();
            }
        });
    }

    @Override
    public POFactory createAd(Context context, POFactory poFactory, String appId, String posId, String token) {
        return poFactory;
    }

    @Override
    public void onAdLoaded(POFactory result) {
        listener.onADLoad();
        listener.onVideoCached();
    }

    @Override
    public void onError(int cause) {
        listener.onError(new AdError(cause, "No ad"));
    }
}
