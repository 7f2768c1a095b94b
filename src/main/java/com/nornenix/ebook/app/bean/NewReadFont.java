package com.nornenix.ebook.app.bean;

/**
 * A downloadable reader font (parsed by Gson).
 */
public class NewReadFont {
}
