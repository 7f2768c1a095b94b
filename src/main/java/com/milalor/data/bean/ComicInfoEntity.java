package com.milalor.data.bean;

import com.nornenix.ebook.app.bean.ListInfo;

/**
 * A comic list's details as the server gives them, with its comics.
 */
public class ComicInfoEntity extends ListInfo<ComicBean> {
}
