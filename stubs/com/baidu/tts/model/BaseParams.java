/*
 * Stand-in for the speech SDK's player settings base (Baidu TTS, not served): the audio stream
 * and how many progress chunks a second of audio is cut into.
 */

package com.baidu.tts.model;

import android.media.AudioManager;

public class BaseParams<T> {
    private int streamType = AudioManager.STREAM_MUSIC;
    private int chunksPerSecond = 10;

    public int getStreamType() { return streamType; }
    public void setStreamType(int streamType) { this.streamType = streamType; }
    public int getChunksPerSecond() { return chunksPerSecond; }
}
