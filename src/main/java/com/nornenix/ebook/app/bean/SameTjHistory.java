package com.nornenix.ebook.app.bean;

import org.litepal.crud.LitePalSupport;

/**
 * One play-history row of a video or audio book: its section type and id, what the history list
 * shows, the item's own JSON to open it again, when it was last opened and its progress text.
 */
public class SameTjHistory extends LitePalSupport {
    private String type;
    private String sId;
    private String img;
    private String name;
    private String desc;
    /**
     * The item's full JSON, kept apart from img, name and desc, which hold only what the history
     * row shows.
     */
    private String data;
    /**
     * A long, set through the setter, since there is no getter here.
     */
    private long readTime;
    /**
     * Progress is stored as ready-made text, not a number.
     */
    private String protxt;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public String getProtxt() {
        return protxt;
    }

    public void setProtxt(String protxt) {
        this.protxt = protxt;
    }
}
