/*
 * Stand-in for the speech SDK's model check result (Baidu TTS, not served): whether a download
 * was started, and the resources that could not be, with their states.
 */

package com.baidu.tts.download;

import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadResult {
    private boolean started;
    private final Map<String, Integer> failures = new LinkedHashMap<>();

    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isStarted() {
        return started;
    }

    public void addFailure(String resourceId, int state) {
        failures.put(resourceId, state);
    }

    public boolean hasFailures() {
        return !failures.isEmpty();
    }
}
