package com.nornenix.ebook.app.bean;

/**
 * A site a chapter can be loaded from instead (parsed by Gson): its address and name, and the
 * pattern that cuts the chapter text out of its page with the part to drop from that text.
 */
public class ChapterSource {
    private String url;
    private String webName;
    /**
     * regRule and replacement have no setters, so they keep what the JSON gave, or null.
     */
    private String regRule;
    private String replacement;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWebName() {
        return webName;
    }

    public void setWebName(String webName) {
        this.webName = webName;
    }

    public String getRegRule() {
        return regRule;
    }

    public String getReplacement() {
        return replacement;
    }
}
