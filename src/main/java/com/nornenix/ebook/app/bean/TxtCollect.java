package com.nornenix.ebook.app.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A site row of the TXT page's collected and history lists (stored through LitePal). itemType is
 * only the row kind the list shows.
 */
public class TxtCollect extends LitePalSupport {
    private String title;
    private String url;
    private String type;
    /**
     * transient keeps it out of Gson's JSON. It stays 0 unless setItemType is called.
     */
    private transient int itemType;

    public TxtCollect(String title, String url, String type) {
        this.title = title;
        this.url = url;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
