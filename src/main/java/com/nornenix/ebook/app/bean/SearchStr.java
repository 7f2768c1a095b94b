package com.nornenix.ebook.app.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A suggested search word, tagged with the list it came from (type).
 */
public class SearchStr extends LitePalSupport {
    private String name;
    private int type;

    /**
     * Only the name is set here. type stays 0 until setType is called.
     */
    public SearchStr(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
