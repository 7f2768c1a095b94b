/*
 * Fixes a recommended item's six shared display fields at construction and takes its id, name and
 * typed detail bean through setters. sourceType says which kind of detail applies. Score is text
 * here, so a Book's float score must be turned into text before it is passed in.
 */
package com.nornenix.ebook.app.bean;

import com.alretia.listen.bean.ListenDetail;
import com.alretia.videoplayer.bean.VideoDetail;
import com.milalor.data.bean.ComicBean;

/**
 * One recommended item (video, comic, book or audio) with its source type, urls, cover,
 * description and score, and the detail bean it was built from.
 */
public class CommendMediaBean {
    private String sourceType;
    private String url;
    private String h5Url;
    private String img;
    private String desc;
    private String score;
    private String id;
    private String name;
    /**
     * Each detail setter fills only its own slot and nothing clears the others, so a reused bean
     * keeps any earlier detail.
     */
    private VideoDetail videoDetail;
    private ComicBean comicBean;
    private Book book;
    private ListenDetail listenDetail;

    /**
     * The urls, cover, description and score are fixed here and have no setters.
     */
    public CommendMediaBean(String sourceType, String url, String h5Url, String img, String desc, String score) {
        this.sourceType = sourceType;
        this.url = url;
        this.h5Url = h5Url;
        this.img = img;
        this.desc = desc;
        this.score = score;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVideoDetail(VideoDetail videoDetail) {
        this.videoDetail = videoDetail;
    }

    public void setComicBean(ComicBean comicBean) {
        this.comicBean = comicBean;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    public void setListenDetail(ListenDetail listenDetail) {
        this.listenDetail = listenDetail;
    }
}
