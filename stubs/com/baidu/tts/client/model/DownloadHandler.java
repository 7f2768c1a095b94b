/*
 * Stand-in for the speech SDK's model download handle (Baidu TTS, not served): the model asked
 * for, the running check, and the listener told of progress and of the end (error or null).
 */

package com.baidu.tts.client.model;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.download.model.ModelProcess;

import java.util.concurrent.Future;

public class DownloadHandler {
    /** Told of a model download's progress and end. */
    public interface OnDownloadListener {
        void onProgress(String modelId, long downloaded, long total);

        void onFinish(String modelId, TtsError error);
    }

    private final String modelId;
    private final OnDownloadListener listener;
    private Future<?> checkFuture;

    public DownloadHandler(String modelId, OnDownloadListener listener) {
        this.modelId = modelId;
        this.listener = listener;
    }

    public String getModelId() {
        return modelId;
    }

    public void setCheckFuture(Future<?> checkFuture) {
        this.checkFuture = checkFuture;
    }

    public void updateProgress(ModelProcess process) {
        listener.onProgress(modelId, process.getDownloaded(), process.getTotal());
    }

    public void finish(TtsError error) {
        listener.onFinish(modelId, error);
    }
}
