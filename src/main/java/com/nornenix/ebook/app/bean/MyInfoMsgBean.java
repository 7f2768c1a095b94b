package com.nornenix.ebook.app.bean;

/**
 * The server's info message for the "my" page; its version tells a new message from one seen.
 */
public class MyInfoMsgBean {
    /**
     * Filled by Gson through reflection, since there is no setter.
     */
    private int ver;

    public int getVer() {
        return ver;
    }
}
