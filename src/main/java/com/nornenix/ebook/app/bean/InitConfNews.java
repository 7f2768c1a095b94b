package com.nornenix.ebook.app.bean;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.LitePalSupport;

/**
 * A news item from the start-up config: its title, its delete mark and whether the user has read it. The
 * mark's field is not named {@code delete}, an SQL keyword that cannot be a column name.
 */
public class InitConfNews extends LitePalSupport {
    @SerializedName("delete")
    private String deleteMark;
    private boolean read;
    private String title;

    public String getDelete() {
        return deleteMark;
    }

    public boolean isRead() {
        return read;
    }

    public String getTitle() {
        return title;
    }
}
