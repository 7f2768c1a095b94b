package com.nornenix.ebook.app.bean;

/**
 * A book category (parsed by Gson).
 */
public class Classify {
}
