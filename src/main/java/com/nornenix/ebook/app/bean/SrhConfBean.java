package com.nornenix.ebook.app.bean;

/**
 * The search settings of the server config: the novel and comic search urls.
 */
public class SrhConfBean {
    private String srh_url;
    /**
     * Read-only, filled by Gson from the search config.
     */
    private String mh_srh_url;

    public String getSrh_url() {
        return srh_url;
    }

    public String getMh_srh_url() {
        return mh_srh_url;
    }
}
