package com.nornenix.ebook.app.bean;

/**
 * A book list in one of the user's book-list tabs (parsed by Gson, stored through LitePal).
 */
public class BookElement extends ListElement {
}
