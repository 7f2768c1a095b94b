package com.baidu.tts.audio.chunk;

/**
 * Stand-in for the speech SDK's playback chunk (Baidu TTS, not served): a slice of the current
 * audio buffer and, when it ends a progress step, the share of the utterance played by its end.
 */
public class AudioChunk {
    private final int offset;
    private final int length;
    private final boolean progressMarker;
    private final float percent;

    public AudioChunk(int offset, int length, boolean progressMarker, float percent) {
        this.offset = offset;
        this.length = length;
        this.progressMarker = progressMarker;
        this.percent = percent;
    }

    public int getOffset() {
        return offset;
    }

    public int getLength() {
        return length;
    }

    public boolean isProgressMarker() {
        return progressMarker;
    }

    public float getPercent() {
        return percent;
    }
}
