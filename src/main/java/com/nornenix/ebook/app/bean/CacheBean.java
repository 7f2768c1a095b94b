package com.nornenix.ebook.app.bean;

import org.litepal.crud.LitePalSupport;

/**
 * One cached response: the (possibly encoded) URL, when it was stored, the data, the server's
 * Last-Modified value and the clear tag. Stored by CacheStore.
 */
public class CacheBean extends LitePalSupport {
    private String url;
    private long time;
    private String data;
    private String lastModified;
    private String clear;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setClear(String clear) {
        this.clear = clear;
    }
}
