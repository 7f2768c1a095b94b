/* Stand-in for the speech SDK's player base (Baidu TTS, not served): the player's operations. */

package com.baidu.tts.playback.track;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.model.SynthesisTask;
import com.baidu.tts.playback.player.PlayerCallback;

public abstract class AbstractPlayer {
    protected PlayerCallback callback;

    public abstract void setCallback(PlayerCallback callback);

    public abstract <T> void setParams(T params);

    public abstract TtsError createAudioTrack();

    public abstract void play();

    public abstract void pause();

    public abstract void resume();

    public abstract void stop();

    public abstract TtsError release();

    public abstract int setSampleRate2(int sampleRate);

    public abstract int setStreamType(int streamType);

    public abstract int setAttributes(int usage, int contentType);

    public abstract int setVolume(float leftVolume, float rightVolume);

    public abstract TtsError writeAudio(SynthesisTask task);
}
