package com.milalor.data.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A comic in one of the user's comic lists (parsed by Gson, stored through LitePal).
 */
public class ComicElement extends LitePalSupport {
}
