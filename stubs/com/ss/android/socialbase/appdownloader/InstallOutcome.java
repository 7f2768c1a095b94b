package com.ss.android.socialbase.appdownloader;

// Stand-in for the ad SDK download library's install attempt result (no registry serves it).
public class InstallOutcome {
    public String type;
    public int errorCode = -1;
    public String errorMessage;
    public String matchedType;
    public String candidateTypes;

    public String describe() {
        return "type=" + type + ", code=" + errorCode + ", matched=" + matchedType
                + ", candidates=" + candidateTypes + ", message=" + errorMessage;
    }
}
