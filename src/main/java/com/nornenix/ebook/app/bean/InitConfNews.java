package com.nornenix.ebook.app.bean;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.LitePalSupport;

/**
 * A news item from the start-up config: its title, its delete mark and whether the user has read it. The
 * mark's field is not named {@code delete}, an SQL keyword that cannot be a column name.
 */
public class InitConfNews extends LitePalSupport {
    /**
     * There is no setter, so this keeps the value from the JSON.
     */
    private String nid;
    /**
     * The JSON key stays "delete". Without this mapping, Gson would leave the mark null.
     */
    @SerializedName("delete")
    private String deleteMark;
    /**
     * False by default, so a newly parsed item counts as unread until setRead(true).
     */
    private boolean read;
    private String title;

    public String getNid() {
        return nid;
    }

    public String getDelete() {
        return deleteMark;
    }

    public void setDelete(String deleteMark) {
        this.deleteMark = deleteMark;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getTitle() {
        return title;
    }
}
