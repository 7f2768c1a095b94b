package com.nornenix.ebook.app.bean;

/**
 * A web site entry (parsed by Gson): its name, address and button colour.
 */
public class WebSite {
    private String sitename;
    private String siteurl;
    private String tagcolor;

    public String getSitename() {
        return sitename;
    }

    public String getSiteurl() {
        return siteurl;
    }

    public String getTagcolor() {
        return tagcolor;
    }
}
