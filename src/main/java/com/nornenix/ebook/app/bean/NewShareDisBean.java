package com.nornenix.ebook.app.bean;

/**
 * The share settings of the server config: the landing page shared links point to.
 */
public class NewShareDisBean {
    private String landing_page;
    /**
     * Both fields are read-only and filled only by Gson.
     */
    private int next_spgg;

    public String getLanding_page() {
        return landing_page;
    }

    public int getNext_spgg() {
        return next_spgg;
    }
}
