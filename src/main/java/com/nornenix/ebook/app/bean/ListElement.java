package com.nornenix.ebook.app.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A list in one of the user's list tabs (parsed by Gson, stored through LitePal): its id, title,
 * cover and count, who made it, when, and which tab (type) it belongs to; itemType picks the row.
 * BookElement holds book lists, ComicElement comic lists.
 */
public abstract class ListElement extends LitePalSupport implements Comparable<ListElement> {
    /**
     * Row kind for the list adapter. It is not transient, unlike TxtCollect.itemType, so Gson
     * reads and writes it like any other field.
     */
    private int itemType;
    private String listId;
    private String title;
    private String description;
    private String cover;
    private int bookCount;
    private String userName;
    private boolean forMan;
    /**
     * Times are longs here, while ListInfo keeps addTime as the server's text.
     */
    private long addTime;
    private long updateTime;
    /**
     * Names the tab the list belongs to.
     */
    private String type;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getBookCount() {
        return bookCount;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isForMan() {
        return forMan;
    }

    public void setForMan(boolean forMan) {
        this.forMan = forMan;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** Lists show the latest updated first. */
    @Override
    public int compareTo(ListElement other) {
        // The arguments are swapped so the larger updateTime sorts first: 200 comes before 100.
        // Long.compare cannot overflow the way an int-cast subtraction of two longs can.
        return Long.compare(other.updateTime, updateTime);
    }
}
