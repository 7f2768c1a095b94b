package com.alretia.videoplayer.bean;

/**
 * One rank category of the video catalogue (parsed by Gson): its id, which the list request takes,
 * and its name.
 */
public class RankCategory {
    /**
     * Filled by Gson; both fields stay null when the answer lacks them.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
