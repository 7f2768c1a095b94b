package com.nornenix.ebook.app.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A book download task (stored through LitePal).
 */
public class TaskInfo extends LitePalSupport {
}
