package com.nornenix.ebook.app.bean;

/**
 * The analytics settings from the server config: report host, app id and key, and the report and
 * read intervals in seconds.
 */
public class BigDataAgentBean {
    private String host;
    private String app_id;
    private String app_key;
    /**
     * Both intervals are in seconds, and both are 0 when the config omits them.
     */
    private long rep_interval;
    private long rd_interval;

    public String getHost() {
        return host;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getApp_key() {
        return app_key;
    }

    public long getRep_interval() {
        return rep_interval;
    }

    public long getRd_interval() {
        return rd_interval;
    }
}
