package com.tr.comment.sdk.bean;

/**
 * Stand-in for the comment SDK's bean of one chapter comment count: the count of comments at an
 * index of the chapter.
 */
public class TrChapterCount {
    private final int index;
    private final int count;

    public TrChapterCount(int index, int count) {
        this.index = index;
        this.count = count;
    }

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }
}
