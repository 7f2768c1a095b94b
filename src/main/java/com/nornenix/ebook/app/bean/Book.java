/*
 * Carries one novel's id, name, cover, author, description, category name, score, chapter markers
 * and times as plain fields with accessors. Nothing is computed: every value is whatever the
 * parser or a caller last set. Keys missing from the JSON leave object fields null and leave score
 * and itemType at 0.
 */
package com.nornenix.ebook.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A novel as the server describes it (parsed by Gson) and as the shelf and share code copy it;
 * screens pass it in intents.
 */
public class Book implements Serializable {
    /**
     * Instances travel in intents through Java serialization, so every field must stay
     * serializable; adding one that is not would make passing a book fail at run time.
     */
    private String id;
    private String name;
    private String img;
    /**
     * The latest chapter's name; its id is kept separately in lastChapterId.
     */
    private String lastChapter;
    private String lastChapterId;
    private String firstChapterId;
    /**
     * The times are kept as the server's text, not parsed.
     */
    private String lastTime;
    private String updateTime;
    private String author;
    private String desc;
    private String cName;
    /**
     * A missing score parses as 0, which cannot be told apart from a real score of zero.
     */
    private float score;
    /**
     * Has a getter but no setter, so only the JSON parser, which writes fields directly, fills it;
     * otherwise it stays null.
     */
    private List<String> cloudList;
    /**
     * The row kind for lists that mix books with other rows; 0 unless set.
     */
    private int itemType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public String getLastChapterId() {
        return lastChapterId;
    }

    public void setLastChapterId(String lastChapterId) {
        this.lastChapterId = lastChapterId;
    }

    public String getFirstChapterId() {
        return firstChapterId;
    }

    public void setFirstChapterId(String firstChapterId) {
        this.firstChapterId = firstChapterId;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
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

    public String getCName() {
        return cName;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public List<String> getCloudList() {
        return cloudList;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
