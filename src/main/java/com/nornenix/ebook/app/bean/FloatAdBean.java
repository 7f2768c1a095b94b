package com.nornenix.ebook.app.bean;

/**
 * A floating ad entry of the server config (parsed by Gson).
 */
public class FloatAdBean {
}
