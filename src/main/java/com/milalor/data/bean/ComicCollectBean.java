package com.milalor.data.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A comic on the user's comic shelf, with where the user stopped reading (stored through LitePal).
 */
public class ComicCollectBean extends LitePalSupport {
    private String collectId;
    private int fileType;
    private String readChapterId;
    private String readChapterName;

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    /** Any file type but 0 (a comic from the store) is a local one. */
    public boolean isLocalBook(int fileType) {
        return fileType != 0;
    }

    public String getReadChapterId() {
        return readChapterId;
    }

    public void setReadChapterId(String readChapterId) {
        this.readChapterId = readChapterId;
    }

    public String getReadChapterName() {
        return readChapterName;
    }

    public void setReadChapterName(String readChapterName) {
        this.readChapterName = readChapterName;
    }
}
