/*
 * Stores a book's id, name, author and an int type in one LitePal row; name is the only field with
 * a getter.
 */
package com.nornenix.ebook.app.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A recommended book (type 0) or a subscribed one (type 1).
 */
public class TopBook extends LitePalSupport {
    private String bId;
    private String name;
    private String author;
    /**
     * setType accepts any int; only 0 and 1 are given a meaning above.
     */
    private int type;

    public void setbId(String bId) {
        this.bId = bId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setType(int type) {
        this.type = type;
    }
}
