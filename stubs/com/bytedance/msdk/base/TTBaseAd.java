/*
 * Stand-in for the GroMore mediation SDK's loaded-ad base (com.bytedance.msdk, not served by any
 * registry). No network SDK is bundled, so an ad is a blank placeholder: it is ready as soon as a
 * network adapter made it; shown, it lies over the activity and reports its show, and a tap reports
 * a click and closes it, to the adapter callback its loader set. Adapters set what they know of it.
 */

package com.bytedance.msdk.base;

import android.app.Activity;

import com.bytedance.msdk.api.TTAdConstant;

import java.util.Map;

import ads.dispatch.BannerRouterAd;

public class TTBaseAd {
    /** What the network adapter tells the mediation loader about a shown ad. */
    public interface AdapterCallback {
        void onAdShow();

        void onAdClick();

        void onAdClosed();
    }

    private String adNetWorkName;
    private int adNetworkPlatformId;
    private String adNetworkSlotId;
    private int adNetworkSlotType;
    private int adType;
    private String levelTag;
    private int loadSort;
    private int showSort;
    private double exchangeRate;
    private String reqId;
    private double cpm;
    private boolean ready = true;
    private boolean hasShown;
    private boolean destroyed;
    private boolean cacheSuccess;
    private boolean canReuse;
    private long expireAt;
    private AdapterCallback adapterCallback;
    private Object rewardPlayAgainCallback;

    public String getAdNetWorkName() { return adNetWorkName; }
    public int getAdNetworkPlatformId() { return adNetworkPlatformId; }
    public String getAdNetworkSlotId() { return adNetworkSlotId; }
    public void setAdNetworkSlotId(String slotId) { this.adNetworkSlotId = slotId; }
    public int getAdNetworkSlotType() { return adNetworkSlotType; }
    public int getAdType() { return adType; }
    public void setAdType(int adType) { this.adType = adType; }
    public String getLevelTag() { return levelTag; }
    public int getLoadSort() { return loadSort; }
    public int getShowSort() { return showSort; }
    public double getExchangeRate() { return exchangeRate; }
    public String getReqId() { return reqId; }
    public double getCpm() { return cpm; }
    public boolean isCustomAd() { return false; }

    public boolean isReady() { return ready && !destroyed; }
    public void setReady(boolean ready) { this.ready = ready; }
    public boolean isHasShown() { return hasShown; }
    public void setHasShown(boolean hasShown) { this.hasShown = hasShown; }
    public boolean hasDestroyed() { return destroyed; }
    public boolean isCacheSuccess() { return cacheSuccess; }
    public boolean canAdReuse() { return canReuse; }

    /** Networks that report their own expiry; a placeholder expires at the time its adapter set. */
    public boolean adnHasAdExpiredApi() { return expireAt > 0; }
    public boolean isAdExpired() { return expireAt > 0 && System.currentTimeMillis() > expireAt; }
    public void setExpireAt(long expireAt) { this.expireAt = expireAt; }

    /** A placeholder has no video to cache. */
    public boolean adnHasAdVideoCachedApi() { return false; }

    public void setTTAdatperCallback(AdapterCallback callback) { this.adapterCallback = callback; }
    public void setTTAdatperRewardPlayAgainCallback(Object callback) { this.rewardPlayAgainCallback = callback; }

    /** Puts the placeholder over the activity's content; with no activity or callback it only stays shown. */
    public void showAd(Activity activity, Map<TTAdConstant.GroMoreExtraKey, Object> extras) {
        if (activity == null || adapterCallback == null) {
            return;
        }
        BannerRouterAd.showOverlay(activity, new Runnable() {
            @Override
            public void run() {
                adapterCallback.onAdClick();
                adapterCallback.onAdClosed();
            }
        });
        adapterCallback.onAdShow();
    }
}
