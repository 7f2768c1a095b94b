package com.nornenix.ebook.app.bean;

/**
 * One item of a shelf menu: its icon and title, whether it is an on/off switch (and its state), and
 * the tag the menu hands back when it is tapped.
 */
public class BookMenuItem {
    private final int icon;
    private final String title;
    private final boolean isSwitch;
    /**
     * Every field is final, so a switch's new state needs a new item.
     */
    private final boolean checked;
    private final int indexTag;

    /**
     * checked matters only when isSwitch is true.
     */
    public BookMenuItem(int icon, String title, boolean isSwitch, boolean checked, int indexTag) {
        this.icon = icon;
        this.title = title;
        this.isSwitch = isSwitch;
        this.checked = checked;
        this.indexTag = indexTag;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getIndexTag() {
        return indexTag;
    }
}
