package com.nornenix.ebook.app.bean;

import java.io.Serializable;

/**
 * A book category or store module (parsed by Gson): its id and name.
 */
public class Classify implements Serializable {
    /**
     * Gson maps by field name, so the JSON key must be "cId".
     */
    private String cId;
    private String name;

    public String getCId() {
        return cId;
    }

    public void setCId(String cId) {
        this.cId = cId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
