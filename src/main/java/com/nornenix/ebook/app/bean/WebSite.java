package com.nornenix.ebook.app.bean;

/**
 * A web site entry (parsed by Gson).
 */
public class WebSite {
}
