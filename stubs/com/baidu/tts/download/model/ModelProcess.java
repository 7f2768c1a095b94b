/*
 * Stand-in for the speech SDK's model download process (Baidu TTS, not served): one model's files
 * and resources (one resource per file) and the handlers waiting for it. The handlers hear of
 * the end once: an error, or null when every resource is downloaded.
 */

package com.baidu.tts.download.model;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.client.model.DownloadHandler;
import com.baidu.tts.client.model.ModelBags;
import com.baidu.tts.database.ModelDatabase;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class ModelProcess {
    private final String modelId;
    private final List<DownloadHandler> handlers = new CopyOnWriteArrayList<>();
    private Set<String> fileIds;
    private final Set<String> resourceIds = new LinkedHashSet<>();

    public ModelProcess(String modelId) {
        this.modelId = modelId;
    }

    public void addHandler(DownloadHandler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public boolean loadInfo(ModelDatabase database) {
        fileIds = database.getModelFileIds(modelId);
        return fileIds != null;
    }

    public void saveInfo(ModelBags bags, ModelDatabase database) {
        fileIds = bags.getFileIds(modelId);
        if (fileIds != null) {
            database.putModel(modelId, fileIds);
        }
    }

    public Set<String> getFileIds() {
        return fileIds;
    }

    public void buildResources() {
        resourceIds.clear();
        if (fileIds != null) {
            resourceIds.addAll(fileIds);
        }
    }

    public Set<String> getResourceIds() {
        return resourceIds;
    }

    public void notifyError(DownloadHandler handler, TtsError error) {
        handlers.remove(handler);
        handler.finish(error);
    }

    public long getDownloaded() {
        long sum = 0;
        for (String id : resourceIds) {
            sum += ModelStore.getInstance().getResourceProcess(id).getDownloaded();
        }
        return sum;
    }

    public long getTotal() {
        long sum = 0;
        for (String id : resourceIds) {
            sum += ModelStore.getInstance().getResourceProcess(id).getTotal();
        }
        return sum;
    }

    /** A resource of this model moved on: tell the handlers of progress, an error or the end. */
    void onResourceChanged(TtsError error) {
        boolean done = true;
        for (String id : resourceIds) {
            done &= ModelStore.getInstance().getResourceProcess(id).getState() == ResourceProcess.STATE_DONE;
        }
        for (DownloadHandler handler : handlers) {
            handler.updateProgress(this);
            if (error != null || done) {
                handlers.remove(handler);
                handler.finish(error);
            }
        }
    }
}
