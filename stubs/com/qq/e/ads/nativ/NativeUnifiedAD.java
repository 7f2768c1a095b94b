/*
 * Stand-in for the GDT ad SDK's native (self-rendered) ad loader (com.qq.e, not served by any
 * registry), built on the SDK's own ad loader base (AbstractAD), so a load goes through the SDK's
 * service manager and plugin factory. It never goes to a network: a finished load answers on the
 * main thread with placeholder ads, a failed one no ad with the loader's error code.
 */

package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.AbstractAD;
import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD extends AbstractAD<POFactory> {
    private final Context context;
    private final String posId;
    private final NativeADUnifiedListener listener;
    private int count;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        this.count = count;
        load(context, posId);
    }

    @Override
    public POFactory createAd(Context context, POFactory poFactory, String appId, String posId, String token) {
        return poFactory;
    }

    @Override
    public void onAdLoaded(POFactory result) {
        List<NativeUnifiedADData> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new NativeUnifiedADData());
        }
        listener.onADLoaded(list);
    }

    @Override
    public void onError(int cause) {
        listener.onNoAD(new AdError(cause, "No ad"));
    }
}
