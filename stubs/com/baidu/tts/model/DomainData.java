package com.baidu.tts.model;

/** Stand-in for the speech SDK's domain model data (Baidu TTS, not served): its file path. */
public class DomainData {
    private final String dataPath;

    public DomainData(String dataPath) {
        this.dataPath = dataPath;
    }

    public String getDataPath() {
        return dataPath;
    }
}
