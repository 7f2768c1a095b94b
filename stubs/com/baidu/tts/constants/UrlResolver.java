package com.baidu.tts.constants;

/**
 * Stand-in for the speech SDK's online server address book (Baidu TTS, not served). It names no
 * real host: without a server URL set in the params, requests go to a reserved ".invalid" name
 * that never resolves.
 */
public enum UrlResolver {
    INSTANCE;

    public String getIpUrl(String serverType) {
        return getDomainUrl(serverType);
    }

    public String getDomainUrl(String serverType) {
        return "http://tts-" + serverType + ".invalid/synthesize";
    }
}
