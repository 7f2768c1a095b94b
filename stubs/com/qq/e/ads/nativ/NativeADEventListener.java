/*
 * Stand-in for the GDT ad SDK's native ad event listener (com.qq.e, not served by any registry).
 */

package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
