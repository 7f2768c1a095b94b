/*
 * Stand-in for the GDT ad SDK's reward video (com.qq.e, not served by any registry). It never goes
 * to a network: a load answers loaded and cached on the main thread; a show plays the blank
 * placeholder video at once: shown, exposed, completed, rewarded, closed.
 */

package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class RewardVideoAD {
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public void showAD() {
        shown = true;
        handler.post(new Runnable() {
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
}
