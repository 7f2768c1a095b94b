package com.nornenix.ebook.app.bean;

/**
 * A share-promotion entry of the server config (parsed by Gson).
 */
public class ShareTgBean {
}
