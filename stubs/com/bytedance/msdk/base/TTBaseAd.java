/*
 * Stand-in for the GroMore mediation SDK's loaded-ad base (com.bytedance.msdk, not served by any
 * registry). No network SDK is bundled, so an ad is a blank placeholder: it is ready as soon as a
 * network adapter made it, and showing it only marks it shown. Adapters set what they know of it.
 */

package com.bytedance.msdk.base;

import android.app.Activity;

import com.bytedance.msdk.api.TTAdConstant;

import java.util.Map;

public class TTBaseAd {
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
    private Object adapterCallback;
    private Object rewardPlayAgainCallback;

    public String getAdNetWorkName() { return adNetWorkName; }
    public int getAdNetworkPlatformId() { return adNetworkPlatformId; }
    public String getAdNetworkSlotId() { return adNetworkSlotId; }
    public void setAdNetworkSlotId(String slotId) { this.adNetworkSlotId = slotId; }
    public int getAdNetworkSlotType() { return adNetworkSlotType; }
    public int getAdType() { return adType; }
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

    public void setTTAdatperCallback(Object callback) { this.adapterCallback = callback; }
    public void setTTAdatperRewardPlayAgainCallback(Object callback) { this.rewardPlayAgainCallback = callback; }

    /** Shows nothing: the placeholder has no network view. */
    public void showAd(Activity activity, Map<TTAdConstant.GroMoreExtraKey, Object> extras) {
    }
}
