package com.nornenix.ebook.app.bean;

/**
 * One entry of a recommendation list: the detail url, the web page url and the source type.
 */
public class CommendMediaListNameBean {
    /**
     * Getters only, so each value comes from the parsed JSON and is null when the JSON lacks it.
     */
    private String url;
    private String h5Url;
    private String sourceType;

    public String getUrl() {
        return url;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getSourceType() {
        return sourceType;
    }
}
