/*
 * Stand-in for the GroMore mediation SDK's ad request description (the slot): what the app asks for, built with its Builder (com.bytedance.msdk, not served by any
 * registry).
 */

package com.bytedance.msdk.api;

import java.util.Map;

public class AdSlot {
    private String adUnitId;
    private String linkedId;
    private int adType;
    private int adCount = 1;
    private int imgAcceptedWidth;
    private int imgAcceptedHeight;
    private int orientation;
    private int bannerSize;
    private int splashButtonType;
    private int downloadType;
    private String rewardName;
    private int rewardAmount;
    private String userID;
    private Map<String, String> customData;
    private TTVideoOption videoOption;
    private boolean supportDeepLink = true;
    private int reqType;
    private String transparentParams;
    private String waterfallExtra;
    private String winCallback;
    private String failCallback;

    public String getAdUnitId() { return adUnitId; }
    public String getLinkedId() { return linkedId; }
    public int getAdType() { return adType; }
    public int getAdCount() { return adCount; }
    public int getImgAcceptedWidth() { return imgAcceptedWidth; }
    public int getImgAcceptedHeight() { return imgAcceptedHeight; }
    public int getOrientation() { return orientation; }
    public int getBannerSize() { return bannerSize; }
    public int getSplashButtonType() { return splashButtonType; }
    public int getDownloadType() { return downloadType; }
    public String getRewardName() { return rewardName; }
    public int getRewardAmount() { return rewardAmount; }
    public String getUserID() { return userID; }
    public Map<String, String> getCustomData() { return customData; }
    public TTVideoOption getTTVideoOption() { return videoOption; }
    public boolean isSupportDeepLink() { return supportDeepLink; }
    public int getReqType() { return reqType; }
    public String getTransparentParams() { return transparentParams; }
    public String getmWaterfallExtra() { return waterfallExtra; }

    public void setAdType(int adType) { this.adType = adType; }
    public void setWinCallback(String winCallback) { this.winCallback = winCallback; }
    public void setFailCallback(String failCallback) { this.failCallback = failCallback; }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String adUnitId) { slot.adUnitId = adUnitId; return this; }
        public Builder setLinkedId(String linkedId) { slot.linkedId = linkedId; return this; }
        public Builder setAdType(int adType) { slot.adType = adType; return this; }
        public Builder setAdCount(int adCount) { slot.adCount = adCount; return this; }
        public Builder setOrientation(int orientation) { slot.orientation = orientation; return this; }

        public AdSlot build() { return slot; }
    }
}
