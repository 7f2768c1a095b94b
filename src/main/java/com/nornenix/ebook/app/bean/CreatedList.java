package com.nornenix.ebook.app.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * A list the user made or edits: its id, title, intro, cover, whether it passed review (check) and
 * its items as JSON text (stored through LitePal, handed between screens). CreateBookList holds
 * books, CreateComicList comics.
 */
public abstract class CreatedList extends LitePalSupport implements Serializable {
    /**
     * Subclasses inherit these fields, so adding or renaming one here changes both CreateBookList
     * and CreateComicList.
     */
    private String bookListId;
    private String title;
    private String intro;
    /**
     * False by default.
     */
    private boolean forMen;
    private String cover;
    /** Not named {@code check}, an SQL keyword that cannot be a column name. */
    private boolean checked;
    /**
     * books (JSON text) and bookCount are separate fields, and nothing here derives one from the
     * other, so they must be updated together.
     */
    private String books;
    private int bookCount;
    /**
     * A number here, unlike CollectBook's saveTime, which is text.
     */
    private long saveTime;

    public String getBookListId() {
        return bookListId;
    }

    public void setBookListId(String bookListId) {
        this.bookListId = bookListId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public boolean isForMen() {
        return forMen;
    }

    public void setForMen(boolean forMen) {
        this.forMen = forMen;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isCheck() {
        return checked;
    }

    public void setCheck(boolean check) {
        this.checked = check;
    }

    public String getBooks() {
        return books;
    }

    public void setBooks(String books) {
        this.books = books;
    }

    public int getBookCount() {
        return bookCount;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
