package com.alretia.videoplayer.bean;

/**
 * A video as the server describes it (parsed by Gson).
 */
public class VideoDetail {
    private String id;
    private String name;
    private String img;
    private String desc;
    /**
     * Kept as text as the server sends it; it stays null when absent.
     */
    private String score;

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

    public String getScore() {
        return score;
    }
}
