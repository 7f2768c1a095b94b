package com.nornenix.ebook.app.bean;

/**
 * A book list's details as the server gives them, with its books.
 */
public class BookInfoEntity extends ListInfo<Book> {
}
