/*
 * Holds one shelf entry as a LitePal row that also travels between screens through Java
 * serialization. Plain fields carry the book's identity, the reading position (chapter id and
 * name, page and max), the newest chapter, and the group data a folder row needs. Only two methods
 * derive anything: isGroup turns the int flag into a boolean, and isLocalBook judges a given file
 * type. readPage, max, saveTime, lastUpdateTime and loginName have setters but no getters, so in
 * this class they can only be written.
 */
package com.nornenix.ebook.app.bean;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;
import java.util.List;

/**
 * A book on the shelf: the collected book's id and description, the chapter read last and the
 * latest one, its group, and when it was added, saved, updated and stuck to the top.
 */
public class CollectBook extends LitePalSupport implements Serializable {
    /**
     * The id of the book this entry was collected from.
     */
    private String collectId;
    private String name;
    private String icon;
    private String author;
    private String desc;
    private String bookType;
    private String firstChapterId;
    /**
     * The newest chapter's id and name, kept beside the reading position (readChapterId,
     * readChapterName), so the two can differ.
     */
    private String lastCapterId;
    private String lastCapterName;
    private String readChapterId;
    private String readChapterName;
    /**
     * Page within the read chapter, with max as its bound. Both are write-only here.
     */
    private int readPage;
    private int max;
    private int fileType;
    /**
     * addTime alone is a number; saveTime, stickTime and lastUpdateTime are text, so any ordering
     * by them needs the text parsed or written in one fixed form.
     */
    private long addTime;
    private String saveTime;
    private String stickTime;
    private String lastUpdateTime;
    private String loginName;
    /**
     * Field and accessors are named isNew / setNew; renaming either would change how the column or
     * JSON key is matched.
     */
    private boolean isNew;
    private String groupId;
    private String groupTitle;
    /**
     * Kept as an int rather than a boolean; the accessor below turns it into yes or no.
     */
    private int isGroup;
    private int itemType;
    /**
     * A count held as text, for example "3", not a number.
     */
    private String groupBookCount;
    /**
     * A folder row's member books and their covers. The nested books are serialized with this
     * entry when it is passed between screens.
     */
    private List<CollectBook> groupBooks;
    private List<String> groupIcons;

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public String getFirstChapterId() {
        return firstChapterId;
    }

    public void setFirstChapterId(String firstChapterId) {
        this.firstChapterId = firstChapterId;
    }

    public String getLastCapterId() {
        return lastCapterId;
    }

    public void setLastCapterId(String lastCapterId) {
        this.lastCapterId = lastCapterId;
    }

    public String getLastCapterName() {
        return lastCapterName;
    }

    public void setLastCapterName(String lastCapterName) {
        this.lastCapterName = lastCapterName;
    }

    public String getReadChapterId() {
        return readChapterId;
    }

    public void setReadChapterId(String readChapterId) {
        this.readChapterId = readChapterId;
    }

    public String getReadChapterName() {
        return readChapterName;
    }

    public void setReadChapterName(String readChapterName) {
        this.readChapterName = readChapterName;
    }

    public void setReadPage(int readPage) {
        this.readPage = readPage;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public String getStickTime() {
        return stickTime;
    }

    public void setStickTime(String stickTime) {
        this.stickTime = stickTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    /** 1 when the book is in a group (the shelf shows the group's first book as its folder). */
    public boolean isGroup() {
        // Only the exact value 1 counts as grouped; 0, 2 or -1 all give false.
        return isGroup == 1;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }

    /** The shelf row kind: 2 a book, 3 a group folder. */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getGroupBookCount() {
        return groupBookCount;
    }

    public void setGroupBookCount(String groupBookCount) {
        this.groupBookCount = groupBookCount;
    }

    public List<CollectBook> getGroupBooks() {
        return groupBooks;
    }

    public void setGroupBooks(List<CollectBook> groupBooks) {
        this.groupBooks = groupBooks;
    }

    public List<String> getGroupIcons() {
        return groupIcons;
    }

    public void setGroupIcons(List<String> groupIcons) {
        this.groupIcons = groupIcons;
    }

    /** A book imported from a local file (fileType set) rather than one from the server (0). */
    public boolean isLocalBook(int fileType) {
        // Decides on the argument alone, not this entry's own fileType: 0 gives false, and any
        // other value, for example 2, gives true.
        return fileType != 0;
    }
}
