/*
 * Describes one reader background as a LitePal row with its colours held as strings. Only bgImage
 * can be read back through this class; the other fields have setters alone.
 */
package com.nornenix.ebook.app.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A reader background: its type, drawable id, name, background colour or image, and font colour.
 */
public class RedBgImageBean extends LitePalSupport {
    private String type;
    /**
     * sId is an int here, unlike the String sId of SameTjHistory.
     */
    private int sId;
    private String name;
    private String bgColor;
    private String fColor;
    private String bgImage;

    public void setType(String type) {
        this.type = type;
    }

    public void setsId(int sId) {
        this.sId = sId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setfColor(String fColor) {
        this.fColor = fColor;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }
}
