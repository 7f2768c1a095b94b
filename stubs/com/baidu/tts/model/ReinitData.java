package com.baidu.tts.model;

/** Stand-in for the speech SDK's ReinitData (Baidu TTS, not served): a model file and its config file. */
public class ReinitData {
    private final String configPath;
    private final String filePath;

    public ReinitData(String configPath, String filePath) {
        this.configPath = configPath;
        this.filePath = filePath;
    }

    public String getConfigPath() {
        return configPath;
    }

    public String getFilePath() {
        return filePath;
    }
}
