/*
 * Stand-in for the GroMore mediation SDK's user segment info of the older TTAdConfig; the app gives none (com.bytedance.msdk, not served by any
 * registry).
 */

package com.bytedance.msdk.api;

import java.util.Map;

public class UserInfoForSegment {
    private String userId;
    private String channel;
    private String subChannel;
    private int age;
    private String gender;
    private String userValueGroup;
    private Map<String, String> customInfos;

    public String getUserId() { return userId; }
    public String getChannel() { return channel; }
    public String getSubChannel() { return subChannel; }
    public int getAge() { return age; }
    public String getGender() { return gender; }
    public String getUserValueGroup() { return userValueGroup; }
    public Map<String, String> getCustomInfos() { return customInfos; }
}
