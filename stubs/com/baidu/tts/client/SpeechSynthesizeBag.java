package com.baidu.tts.client;

/** Stand-in for the speech SDK's batch item (Baidu TTS, not served): a text and its utterance id. */
public class SpeechSynthesizeBag {
    private String text;
    private String utteranceId;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUtteranceId() {
        return utteranceId;
    }

    public void setUtteranceId(String utteranceId) {
        this.utteranceId = utteranceId;
    }
}
