package com.nornenix.ebook.app.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A book in one of the user's book lists (parsed by Gson, stored through LitePal).
 */
public class BookElement extends LitePalSupport {
}
