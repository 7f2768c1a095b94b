/*
 * Stand-in for the speech SDK's resource download (Baidu TTS, not served): one model file to
 * fetch to its place in the model folder, its state and progress, and the models that wait for it.
 */

package com.baidu.tts.download.model;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.client.model.ModelFileBags;
import com.baidu.tts.synthesis.TaskHandle;

import java.io.File;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ResourceProcess {
    public static final int STATE_IDLE = 0;
    public static final int STATE_QUEUED = 1;
    public static final int STATE_RUNNING = 2;
    public static final int STATE_DONE = 3;
    public static final int STATE_FAILED = -1;
    public static final int STATE_UNKNOWN = -2;

    private final String id;
    private final ModelStore store;
    private final Set<String> modelIds = new CopyOnWriteArraySet<>();
    private volatile ModelFileBags.ModelFile file;
    private volatile int state = STATE_IDLE;
    private volatile long downloaded;
    private volatile long total;
    private TaskHandle future;

    ResourceProcess(String id, ModelStore store) {
        this.id = id;
        this.store = store;
    }

    public String getId() {
        return id;
    }

    public void addModelId(String modelId) {
        modelIds.add(modelId);
    }

    /** Ready when the file's record is known; otherwise its state becomes STATE_UNKNOWN. */
    public boolean prepare(com.baidu.tts.database.ModelDatabase database) {
        file = database.getFile(id);
        if (file == null || file.absPath == null) {
            state = STATE_UNKNOWN;
            return false;
        }
        return true;
    }

    public String getName() {
        return file == null ? id : file.name;
    }

    public String getFilePath() {
        return file.absPath;
    }

    public int getState() {
        return state;
    }

    /** A file that was fetched before, or whose fetch failed, is fetched anew. */
    public boolean needsReset() {
        return state == STATE_DONE || state == STATE_FAILED;
    }

    public void reset() {
        new File(file.absPath).delete();
        state = STATE_IDLE;
        downloaded = 0;
        total = 0;
    }

    public void setFuture(TaskHandle future) {
        this.future = future;
    }

    public TaskHandle getFuture() {
        return future;
    }

    public long getDownloaded() {
        return downloaded;
    }

    public long getTotal() {
        return total;
    }

    public void onSubmit() {
        state = STATE_QUEUED;
    }

    public void onStart() {
        state = STATE_RUNNING;
    }

    public void onProgress(long current, long count) {
        downloaded = current;
        total = count;
        notifyModels(null);
    }

    public void onSuccess() {
        state = STATE_DONE;
        notifyModels(null);
    }

    public void onError(TtsError error) {
        state = STATE_FAILED;
        notifyModels(error);
    }

    private void notifyModels(TtsError error) {
        for (String modelId : modelIds) {
            store.getModelProcess(modelId).onResourceChanged(error);
        }
    }
}
