/*
 * Stand-in for the GroMore mediation SDK's full-screen video ad (com.bytedance.msdk, not served by
 * any registry), built on the SDK's own show controller (the first commit's
 * MediationAdShowController). A load marks the slot as the SDK's full-screen video type and asks
 * the mediation server for its bid through the first commit's BidAdLoader (and so
 * AdRequestManager) with the ad unit's placement from the remote config; it then makes one ready
 * placeholder ad of that type per segment itself (no network adapter is asked): the bid's winners
 * or, when the bid named none, the placement's own waterfall. With no placement (no remote config)
 * the load fails. A show is the controller's: it shows the first ready ad, whose
 * placeholder reports its show, click and close to this ad's listener.
 */

package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.adapter.util.ThreadHelper;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.base.TTBaseAd;

import java.util.ArrayList;
import java.util.List;

import ad.bidding.loader.AdLoadRequest;
import ad.bidding.loader.BidAdLoader;
import ad.bidding.loader.BidResult;
import ad.bidding.loader.Callback;
import ad.mediation.show.MediationAdShowController;
import mediation.sdk.core.ads.model.SegmentConfig;
import privirio.privirio.bykvm_if122.privirio.bykvm_try19.i_2;
import sdk.core.internal.base.AppContext2;

public class GMFullVideoAd extends MediationAdShowController implements TTBaseAd.AdapterCallback {
    /** The SDK's full-screen video ad type (7 is its reward video). */
    private static final int AD_TYPE_FULL_VIDEO = 8;

    private final List<i_2> segments = new ArrayList<>();
    private Listener listener;

    public interface Listener {
        void onAdLoaded();

        void onAdLoadFail(AdError error);

        void onAdShow();

        void onAdClick();

        void onAdClosed();
    }

    public GMFullVideoAd(Context context, String adUnitId) {
        super(context, adUnitId);
        F = this;
    }

    public void loadAd(AdSlot slot, Listener listener) {
        slot.setAdType(AD_TYPE_FULL_VIDEO);
        this.h = slot;
        this.listener = listener;
        final AdLoadRequest request = new AdLoadRequest();
        request.adSlot = slot;
        request.placementConfig = AppContext2.getInstance().getPlacementConfig(f);
        request.configList = request.placementConfig == null ? null : request.placementConfig.getSegmentList();
        request.params = p;
        request.extraParams = slot.getAdCount();
        request.loadOptions = true;
        new BidAdLoader().loadAd(request, new Callback() {
            @Override
            public void onResult(final BidResult result) {
                ThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onBid(request, result);
                    }
                });
            }
        });
    }

    private void onBid(AdLoadRequest request, BidResult result) {
        if (result == null) {
            listener.onAdLoadFail(new AdError(-1, "No placement config"));
            return;
        }
        List<SegmentConfig> toLoad = result.adList == null || result.adList.isEmpty() ? request.configList : result.adList;
        for (SegmentConfig segment : toLoad) {
            TTBaseAd ad = new TTBaseAd();
            ad.setAdNetworkSlotId(segment.getCode());
            ad.setAdType(AD_TYPE_FULL_VIDEO);
            p.add(ad);
            segments.add(new i_2(segment.getCode(), false));
        }
        listener.onAdLoaded();
    }

    /** The segments in the order they were loaded. */
    @Override
    public List<i_2> F() {
        return segments;
    }

    /** Shows the first ready ad; with none, the show is over at once. */
    public void showAd(Activity activity) {
        showReadyAd(activity, new ShowCallback() {
            @Override
            public void onComplete() {
                listener.onAdClosed();
            }
        });
    }

    @Override
    public void onAdShow() {
        listener.onAdShow();
    }

    @Override
    public void onAdClick() {
        listener.onAdClick();
    }

    @Override
    public void onAdClosed() {
        listener.onAdClosed();
    }
}
