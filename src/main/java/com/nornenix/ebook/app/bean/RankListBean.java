package com.nornenix.ebook.app.bean;

/**
 * One ranking list: its id and shown name.
 */
public class RankListBean {
    private String id;
    private String name;

    /**
     * Built in code, not parsed. With no setters, both fields never change after construction.
     */
    public RankListBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
