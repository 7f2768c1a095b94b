package com.nornenix.ebook.app.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A news item from the start-up config: its delete mark and whether the user has read it.
 */
public class InitConfNews extends LitePalSupport {
    private String delete;
    private boolean read;

    public String getDelete() {
        return delete;
    }

    public boolean isRead() {
        return read;
    }
}
