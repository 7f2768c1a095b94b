package com.nornenix.ebook.app.bean;

/**
 * The share settings of the server config: the landing page shared links point to.
 */
public class NewShareDisBean {
    private String landing_page;

    public String getLanding_page() {
        return landing_page;
    }
}
