package com.milalor.data.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A comic category the user can order and select (parsed by Gson, stored through LitePal): its id
 * and name, its place and whether it is selected.
 */
public class ComicCategory extends LitePalSupport implements Comparable<ComicCategory> {
    private String cId;
    private String name;
    /**
     * An Integer, so a category can have no place; compareTo sorts those last.
     */
    private Integer sort;
    private boolean select;

    public String getCId() {
        return cId;
    }

    public String getName() {
        return name;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /** By place; categories without one come last. */
    @Override
    public int compareTo(ComicCategory other) {
        // A missing place counts as Integer.MAX_VALUE: 3 against none gives compare(3, MAX_VALUE)
        // < 0. A real place of MAX_VALUE ties with the missing ones.
        int mine = sort == null ? Integer.MAX_VALUE : sort;
        int theirs = other.sort == null ? Integer.MAX_VALUE : other.sort;
        return Integer.compare(mine, theirs);
    }
}
