package com.nornenix.ebook.app.bean;

/**
 * A site a chapter can be loaded from instead (parsed by Gson).
 */
public class ChapterSource {
}
