/*
 * Keeps the signed-in account's data as one LitePal row behind plain getters and setters. No
 * accessor here validates, converts or combines a value, so each caller decides what a value means
 * and which fields must be filled.
 */
package com.nornenix.ebook.app.bean;

import org.litepal.crud.LitePalSupport;

/**
 * The signed-in account, one row: login name, password and type, profile, vip and ad-free state,
 * balance and sign-in record.
 */
public class User extends LitePalSupport {
    private String userid;
    private String name;
    /**
     * setPwd and getPwd store and return the given string unchanged; no transformation happens in
     * this class.
     */
    private String pwd;
    private int loginType;
    private String phone;
    private String messageCode;
    private String nickName;
    private String email;
    /**
     * avatar has a getter but no setter, so nothing in this class changes it once the row is
     * filled.
     */
    private String avatar;
    private int vipLevel;
    private String noAdTitle;
    /**
     * The accessors drop the "is" prefix from the field name: isNoAd reads it and setNoAd writes
     * it, and isFirstLogin and setFirstLogin do the same for isFirstLogin.
     */
    private boolean isNoAd;
    private boolean kingPower;
    private String extInfo;
    private boolean isFirstLogin;
    /**
     * balance is text rather than a number, so any arithmetic needs the caller to parse it first,
     * and an empty or null value must be handled there.
     */
    private String balance;
    /**
     * KPTime is also kept as a string; its format is whatever the setter was given.
     */
    private String KPTime;
    private boolean needChanagePwd;
    /**
     * signDate, signdays and signHistory have getters only, so this class cannot change the
     * sign-in record after the row is filled.
     */
    private String signDate;
    private int signdays;
    private String signHistory;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getNoAdTitle() {
        return noAdTitle;
    }

    public void setNoAdTitle(String noAdTitle) {
        this.noAdTitle = noAdTitle;
    }

    public boolean isNoAd() {
        return isNoAd;
    }

    public void setNoAd(boolean isNoAd) {
        this.isNoAd = isNoAd;
    }

    public boolean isKingPower() {
        return kingPower;
    }

    public void setKingPower(boolean kingPower) {
        this.kingPower = kingPower;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public boolean isFirstLogin() {
        return isFirstLogin;
    }

    public void setFirstLogin(boolean isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getKPTime() {
        return KPTime;
    }

    public void setKPTime(String KPTime) {
        this.KPTime = KPTime;
    }

    public boolean isNeedChanagePwd() {
        return needChanagePwd;
    }

    public void setNeedChanagePwd(boolean needChanagePwd) {
        this.needChanagePwd = needChanagePwd;
    }

    public String getSignDate() {
        return signDate;
    }

    public int getSigndays() {
        return signdays;
    }

    public String getSignHistory() {
        return signHistory;
    }
}
