package com.milalor.data.bean;

import com.nornenix.ebook.app.bean.ListElement;

/**
 * A comic list in one of the user's comic-list tabs (parsed by Gson, stored through LitePal).
 */
public class ComicElement extends ListElement {
}
