package com.nornenix.ebook.app.bean;

/**
 * A new app version offered by the update check (parsed by Gson), with the state the check adds:
 * whether the user must update and how many days are left before the update is forced.
 */
public class NewVersionBean {
    private int newVersion;
    /**
     * Kept as the server's string. isForce() turns it into a boolean.
     */
    private String isForce;
    private boolean force_user;
    private int xgDay_user;
    /**
     * maxdays and showcounts have no setters, so they come only from the parsed JSON.
     */
    private int maxdays;
    private int showcounts;
    private String file;
    private String md5;
    private String filePkg;
    private String other_pkg;
    private String tips2;
    private String landingtype;

    public int getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(int newVersion) {
        this.newVersion = newVersion;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    /** The server marks a forced update with "1". */
    public boolean isForce() {
        // The constant goes first, so a null or missing value reads as not forced instead of
        // throwing.
        return "1".equals(isForce);
    }

    public boolean isForce_user() {
        return force_user;
    }

    public void setForce_user(boolean force_user) {
        this.force_user = force_user;
    }

    public int getXgDay_user() {
        return xgDay_user;
    }

    public void setXgDay_user(int xgDay_user) {
        this.xgDay_user = xgDay_user;
    }

    public int getMaxdays() {
        return maxdays;
    }

    public int getShowcounts() {
        return showcounts;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setFilePkg(String filePkg) {
        this.filePkg = filePkg;
    }

    public String getOther_pkg() {
        return other_pkg;
    }

    public String getTips2() {
        return tips2;
    }

    public void setTips2(String tips2) {
        this.tips2 = tips2;
    }

    public String getLandingtype() {
        return landingtype;
    }
}
