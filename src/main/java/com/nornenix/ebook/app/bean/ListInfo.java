/*
 * Carries a list's header fields and its entries in one object; subclasses fix T to the entry
 * type, so getBooks returns a typed list without casts.
 */
package com.nornenix.ebook.app.bean;

import java.util.List;

/**
 * A list's details as the server gives them, with its items: BookInfoEntity with books,
 * ComicInfoEntity with comics.
 */
public abstract class ListInfo<T> {
    private String cover;
    private String title;
    private boolean forMan;
    private String description;
    /**
     * addTime is kept as the text the server sends, unlike the long addTime of ListElement;
     * nothing here parses it.
     */
    private String addTime;
    /**
     * bookCount is stored apart from books and is not derived from it, so it need not equal
     * books.size().
     */
    private int bookCount;
    /**
     * books stays null until set, and getBooks returns this same list object.
     */
    private List<T> books;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isForMan() {
        return forMan;
    }

    public void setForMan(boolean forMan) {
        this.forMan = forMan;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getBookCount() {
        return bookCount;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public List<T> getBooks() {
        return books;
    }

    public void setBooks(List<T> books) {
        this.books = books;
    }
}
