package com.nornenix.ebook.app.bean;

/**
 * A book-store source setting (parsed by Gson).
 */
public class StoreConfigBean {
}
