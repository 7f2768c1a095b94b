/*
 * Stand-in for the speech SDK's audio piece (Baidu TTS, not served): the audio of one synthesized
 * or played piece of an utterance, where it stands and any error. Total and played lengths are in
 * PCM bytes of the whole utterance.
 */

package com.baidu.tts.model;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.constants.AudioConstants;
import com.baidu.tts.constants.ChunkType;
import com.baidu.tts.constants.EngineMode;
import com.baidu.tts.constants.SampleRate;

public class SynthesisTask implements Cloneable {
    private String utteranceId;
    private String text;
    private byte[] audioData;
    private int audioDataLength;
    private String audioFormat;
    private String audioEncoding;
    private EngineMode engineMode;
    private SampleRate sampleRate = SampleRate.DEFAULT;
    private int progress;
    private int index;
    private int sequence;
    private int status;
    private int totalLength;
    private int playedLength;
    private ChunkType chunkType = ChunkType.DEFAULT;
    private TtsError error;
    private AudioConstants audioConstants;

    public static SynthesisTask fromRequest(SynthesizeRequest request) {
        SynthesisTask task = new SynthesisTask();
        task.utteranceId = request.getUtteranceId();
        task.text = request.getText();
        return task;
    }

    public SynthesisTask copy() {
        try {
            return (SynthesisTask) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getUtteranceId() { return utteranceId; }
    public String getText() { return text; }
    public byte[] getAudioData() { return audioData; }
    public void setAudioData(byte[] audioData) { this.audioData = audioData; }
    public int getAudioDataLength() { return audioDataLength; }
    public void setAudioDataLength(int audioDataLength) { this.audioDataLength = audioDataLength; }
    public String getAudioFormat() { return audioFormat; }
    public void setAudioFormat(String audioFormat) { this.audioFormat = audioFormat; }
    public void setAudioEncoding(String audioEncoding) { this.audioEncoding = audioEncoding; }
    public EngineMode getEngineMode() { return engineMode; }
    public void setEngineMode(EngineMode engineMode) { this.engineMode = engineMode; }
    public SampleRate getSampleRate() { return sampleRate; }
    public void setSampleRate(SampleRate sampleRate) { this.sampleRate = sampleRate; }
    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public void setSequence(int sequence) { this.sequence = sequence; }
    /** 0 for an answer that may be used; the online response handler sets the HTTP failure. */
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getTotalLength() { return totalLength; }
    public void setTotalLength(int totalLength) { this.totalLength = totalLength; }
    public int getPlayedLength() { return playedLength; }
    public void setPlayedLength(int playedLength) { this.playedLength = playedLength; }
    public ChunkType getChunkType() { return chunkType; }
    public void setChunkType(ChunkType chunkType) { this.chunkType = chunkType; }
    public TtsError getError() { return error; }
    public void setError(TtsError error) { this.error = error; }
    public AudioConstants getAudioConstants() { return audioConstants; }
    public void setAudioConstants(AudioConstants audioConstants) { this.audioConstants = audioConstants; }
}
