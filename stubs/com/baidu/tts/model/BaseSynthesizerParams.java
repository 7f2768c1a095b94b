package com.baidu.tts.model;

/**
 * Stand-in for the speech SDK's offline voice settings base (Baidu TTS, not served): speaker
 * volume, speed and pitch as number strings and the synthesis option flags.
 */
public class BaseSynthesizerParams<T> {
    private String speakerVolume = "5";
    private String speakerSpeed = "5";
    private String speakerPitch = "5";
    private long synthesizeOption;

    public String getSpeakerVolume() { return speakerVolume; }
    public void setSpeakerVolume(String speakerVolume) { this.speakerVolume = speakerVolume; }
    public String getSpeakerSpeed() { return speakerSpeed; }
    public void setSpeakerSpeed(String speakerSpeed) { this.speakerSpeed = speakerSpeed; }
    public String getSpeakerPitch() { return speakerPitch; }
    public void setSpeakerPitch(String speakerPitch) { this.speakerPitch = speakerPitch; }
    public long getSynthesizeOption() { return synthesizeOption; }
}
