/*
 * Stand-in for the GDT ad SDK's splash listener with zoom-out (com.qq.e, not served by any
 * registry); it carries the plain splash listener's calls too.
 */

package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADZoomOutListener {
    void onADLoaded(long expireTimestamp);

    void onADPresent();

    void onNoAD(AdError error);

    void onZoomOut();

    boolean isSupportZoomOut();

    void onZoomOutPlayFinish();

    void onADDismissed();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();
}
