package com.nornenix.ebook.app.bean;

/**
 * A book-store section setting (parsed by Gson): the section's type and its play page, data,
 * parse and catalogue domains.
 */
public class StoreConfigBean {
    private String type;
    private String play_page;
    /**
     * The three _yu fields are the data, parse and catalogue domains. All are read-only and filled
     * by Gson.
     */
    private String data_yu;
    private String parse_yu;
    private String dir_yu;

    public String getType() {
        return type;
    }

    public String getPlay_page() {
        return play_page;
    }

    public String getData_yu() {
        return data_yu;
    }

    public String getParse_yu() {
        return parse_yu;
    }

    public String getDir_yu() {
        return dir_yu;
    }
}
