package com.baidu.tts.audio.chunk;

/**
 * Stand-in for the speech SDK's playback slicer (Baidu TTS, not served). It cuts each audio
 * buffer handed to the player into chunks of the chunk size; a chunk that ends a full chunk-size
 * step of the utterance is a progress marker with the played share of the total length.
 */
public class AudioDataQueue {
    private int chunkSize;
    private int totalLength;
    private int bufferLength;
    private int bufferOffset;
    private int played;

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    /** Starts a new utterance. */
    public void reset() {
        totalLength = 0;
        bufferLength = 0;
        bufferOffset = 0;
        played = 0;
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }

    /** A new buffer of this many bytes is to be played from its start. */
    public void appendLength(int length) {
        bufferLength = length;
        bufferOffset = 0;
    }

    public boolean hasNext() {
        return bufferOffset < bufferLength;
    }

    public AudioChunk nextChunk() {
        int step = chunkSize > 0 ? chunkSize - played % chunkSize : bufferLength - bufferOffset;
        int length = Math.min(step, bufferLength - bufferOffset);
        played += length;
        boolean marker = totalLength > 0 && (chunkSize <= 0 || played % chunkSize == 0 || played >= totalLength);
        float percent = totalLength > 0 ? Math.min(1f, played / (float) totalLength) : 0f;
        AudioChunk chunk = new AudioChunk(bufferOffset, length, marker, percent);
        bufferOffset += length;
        return chunk;
    }

    /** The bytes of the utterance played so far. */
    public int getProgress() {
        return played;
    }

    /** The utterance ended: nothing is left to play. */
    public void finish() {
        bufferLength = 0;
        bufferOffset = 0;
    }
}
