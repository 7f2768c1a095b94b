package com.alretia.videoplayer.bean;

/**
 * One year filter of the video catalogue: the value the list request takes and the name shown.
 */
public class CategoryYear {
    private final String value;
    private final String name;

    /**
     * value goes into the list request and name is shown; neither is checked for null.
     */
    public CategoryYear(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
