/*
 * Stand-in for the GDT ad SDK's native (self-rendered) ad loader (com.qq.e, not served by any
 * registry). It never goes to a network: a load answers on the main thread with placeholder ads.
 */

package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public void loadData(final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<NativeUnifiedADData> list = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    list.add(new NativeUnifiedADData());
                }
                listener.onADLoaded(list);
            }
        });
    }
}
