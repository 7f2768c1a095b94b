package com.nornenix.ebook.app.bean;

/**
 * The speech settings of the server config.
 */
public class BaiduTtsConfigBean {

    /** One voice of the speech settings. */
    public static class YyconfBean {
    }
}
