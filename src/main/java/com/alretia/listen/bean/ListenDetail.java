package com.alretia.listen.bean;

/**
 * An audio book as the server describes it (parsed by Gson).
 */
public class ListenDetail {
    private String id;
    private String name;
    private String img;
    private String desc;
    /**
     * A float, unlike VideoDetail's text score; it stays 0 when the answer has none.
     */
    private float score;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getDesc() {
        return desc;
    }

    public float getScore() {
        return score;
    }
}
