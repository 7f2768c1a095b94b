/*
 * Stand-in for the GDT ad SDK's native express ad loader (com.qq.e, not served by any registry),
 * built on the SDK's own ad loader base (AbstractAD), so a load goes through the SDK's service
 * manager and plugin factory. It never goes to a network: a finished load answers on the main
 * thread with placeholder ad views, a failed one no ad with the loader's error code.
 */

package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.AbstractAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD extends AbstractAD<POFactory> {
    private final Context context;
    private final String posId;
    private final NativeExpressADListener listener;
    private int count;

    /**
     * The size is ignored in this stub, unlike the SDK, which renders the express ad at that size.
     */
    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadAD(int count) {
        this.count = count;
        load(context, posId);
    }

    @Override
    public POFactory createAd(Context context, POFactory poFactory, String appId, String posId, String token) {
        return poFactory;
    }

    @Override
    public void onAdLoaded(POFactory result) {
        List<NativeExpressADView> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new NativeExpressADView(context, listener));
        }
        listener.onADLoaded(list);
    }

    @Override
    public void onError(int cause) {
        listener.onNoAD(new AdError(cause, "No ad"));
    }

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> list);

        void onRenderSuccess(NativeExpressADView view);

        void onRenderFail(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onNoAD(AdError error);
    }
}
