/*
 * Serializable value object holding one ad's title, URL, weight and priority, with public fields
 * plus accessors. The text getters substitute an empty string for null, and the constructor sets
 * only title and url, so weight and priority stay 0 until their setters are called.
 */
package app.ads.model;

import java.io.Serializable;

/**
 * 广告配置记录
 */
public class AdRecord implements Serializable {
    /**
     * 广告url
     */
    public String url;
    /**
     * 广告标题
     */
    public String title;
    /**
     * 比重
     */
    public int weight;
    /**
     * 优先级
     */
    public int priority;

    public AdRecord(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public int getWeight() {
        return weight;
    }
    public int getPriority() {
        return priority;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
    public void setPriority(int priority) {
        this.priority = priority;
    }
}
