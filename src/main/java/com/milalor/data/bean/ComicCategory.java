package com.milalor.data.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A comic category the user can order and select (parsed by Gson, stored through LitePal).
 */
public class ComicCategory extends LitePalSupport {
}
