/*
 * Pairs a book id with an int reading position in one LitePal row.
 */
package com.nornenix.ebook.app.bean;

import org.litepal.crud.LitePalSupport;

/**
 * The read position saved for one book.
 */
public class ReadPostion extends LitePalSupport {
    private String bookId;
    /**
     * bookId has only a setter here; the position can be both written and read.
     */
    private int readPostion;

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getReadPostion() {
        return readPostion;
    }

    public void setReadPostion(int readPostion) {
        this.readPostion = readPostion;
    }
}
