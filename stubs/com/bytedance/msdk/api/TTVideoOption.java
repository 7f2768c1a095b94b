package com.bytedance.msdk.api;

/**
 * Stand-in for the GroMore mediation SDK's video playback option of a slot (com.bytedance.msdk, not served by any
 * registry).
 */
public class TTVideoOption {
    private final boolean muted;

    public TTVideoOption(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
