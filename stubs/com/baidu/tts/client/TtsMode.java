package com.baidu.tts.client;

/** Stand-in for the speech SDK's engine mode (Baidu TTS, not served): MIX uses online and offline. */
public enum TtsMode {
    /**
     * Only MIX here; the SDK also has ONLINE.
     */
    MIX
}
