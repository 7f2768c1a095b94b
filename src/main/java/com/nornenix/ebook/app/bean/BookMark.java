package com.nornenix.ebook.app.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A bookmark in a book (stored through LitePal).
 */
public class BookMark extends LitePalSupport {
}
