package app.comment.util;

/**
 * One face (emoji) of the asset table: its markup id, its image name and drawable id.
 */
public class FaceInfo {
    /**
     * Fields are public and mutable. id is the markup form, and the getters cover only name and
     * resId.
     */
    public String id;
    public String name;
    public int resId;

    public FaceInfo(String id, String name, int resId) {
        this.id = id;
        this.name = name;
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }
}
