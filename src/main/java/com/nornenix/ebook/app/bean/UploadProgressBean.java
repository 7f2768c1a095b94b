package com.nornenix.ebook.app.bean;

/**
 * An upload-progress entry (parsed by Gson).
 */
public class UploadProgressBean {
}
