package com.milalor.data.bean;

import com.nornenix.ebook.app.bean.CreatedList;

/**
 * A comic list the user made or edits.
 */
public class CreateComicList extends CreatedList {
}
