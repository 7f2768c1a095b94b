package app.callback;

/** Hears the read-aloud playback of TtsEngine: start, progress in the text, finish or error. */
public interface TtsCallback {
    void onStart();

    /**
     * progress is a position in the text of that utterance.
     */
    void onProgress(String utteranceId, int progress);

    void onFinish();

    void onError();
}
