package com.milalor.data.bean;

import java.util.HashMap;

/**
 * A comic image host setting: its key and label, the image domain, and the host per key.
 */
public class ComicImageConifg {
    private String key;
    private String label;
    private String domain;
    /**
     * Maps each key to its host. Gson fills it from a JSON object of string values.
     */
    private HashMap<String, String> hostKeys;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setHostKeys(HashMap<String, String> hostKeys) {
        this.hostKeys = hostKeys;
    }
}
