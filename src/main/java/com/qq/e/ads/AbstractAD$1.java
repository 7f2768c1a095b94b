/*
 * Carries out the asynchronous part of an AbstractAD load. It runs on ServiceManager.executor,
 * fetches the plugin factory there, then posts to the owner's main handler. On the main thread,
 * createAd builds the ad into owner.result. The owner is then notified through onAdLoaded or an
 * error code. The loaded flag is set on every path: success, null result, missing factory or any
 * exception.
 */
package com.qq.e.ads;

import android.content.Context;

import com.qq.e.comm.managers.ServiceManager;
import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.util.GDTLogger;

public class AbstractAD$1 implements Runnable {

    private static short[] encoded = {-3284, -1798, -3545, 13352, 10974, 24107, -3284, -1798, -3545, -15645, -4153,
            -15161, -3360, -11218, -461, -247};

    public final Context context;
    public final String appId;
    public final String posId;
    public final String token;
    public final AbstractAD owner;

    // XOR-decodes encoded[start, end) with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    public AbstractAD$1(AbstractAD owner, Context context, String appId, String posId, String token) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.token = token;
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // The factory lookup happens on the worker thread; the resulting final reference is
            // what the posted runnable captures.
            final POFactory poFactory = ServiceManager.getInstance().getPluginManager().getPOFactory();
            AbstractAD.getMainHandler(owner).post(new Runnable() {
                private static short[] encoded = {-1349, -3731, -1104, 15807, 9033, 22460, -1349, -3731, -1104,
                        -2343, -788, -3272, -6355, -12976, -1161, -8775, -2140, -2402};

                // XOR-decodes encoded[start, end) with the given key
                private static String decode(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for (int i = 0; i < chars.length; i++) {
                        chars[i] = (char) (encoded[start + i] ^ key);
                    }
                    return new String(chars);
                }

                @Override
                public void run() {
                    try {
                        if (poFactory != null) {
                            owner.result = owner.createAd(context, poFactory, appId, posId, token);
                            // loaded becomes true before the result is checked, so isLoaded
                            // reports true even when a null result leads to error 200103.
                            AbstractAD.setLoaded(owner, true);
                            if (owner.result == null) {
                                owner.notifyError(200103);
                            } else {
                                owner.onAdLoaded(owner.result);
                            }
                        } else {
                            // A null factory reports 200102, the same code used when the lookup
                            // itself throws below.
                            AbstractAD.setLoaded(owner, true);
                            owner.notifyError(200102);
                        }
                    } catch (Throwable e) {
                        // This catch also covers onAdLoaded, so a throw from the subclass callback
                        // produces error 2001 after the load callback has already started.
                        GDTLogger.e(decode(0, 18, -22362),
                                e);
                        AbstractAD.setLoaded(owner, true);
                        owner.notifyError(2001);
                    }
                }
            });
        } catch (Throwable e) {
            GDTLogger.e(decode(0, 16, -24271),
                    e);
            AbstractAD.setLoaded(owner, true);
            owner.notifyError(200102);
        }
    }
}
