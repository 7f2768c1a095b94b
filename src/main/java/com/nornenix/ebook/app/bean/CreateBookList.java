package com.nornenix.ebook.app.bean;

/**
 * A book list the user made or edits.
 */
public class CreateBookList extends CreatedList {
}
