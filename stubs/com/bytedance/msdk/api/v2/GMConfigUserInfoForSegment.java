/*
 * Stand-in for the GroMore mediation SDK's user info the publisher gives for traffic segmentation (com.bytedance.msdk, not served by any
 * registry).
 */

package com.bytedance.msdk.api.v2;

import java.util.Map;

public class GMConfigUserInfoForSegment {
    private String userId;
    private String channel;
    private String subChannel;
    private int age;
    private String gender;
    private String userValueGroup;
    private Map<String, String> customInfos;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public String getSubChannel() { return subChannel; }
    public int getAge() { return age; }
    public String getGender() { return gender; }
    public String getUserValueGroup() { return userValueGroup; }
    public Map<String, String> getCustomInfos() { return customInfos; }
}
