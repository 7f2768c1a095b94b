/*
 * Stand-in for the speech SDK's download bookkeeping (Baidu TTS, not served): one process object
 * per model, model file and resource, kept for the run.
 */

package com.baidu.tts.download.model;

import com.baidu.tts.database.ModelDatabase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModelStore {
    private static final ModelStore INSTANCE = new ModelStore();
    private final Map<String, ModelProcess> models = new ConcurrentHashMap<>();
    private final Map<String, FileProcess> files = new ConcurrentHashMap<>();
    private final Map<String, ResourceProcess> resources = new ConcurrentHashMap<>();
    private volatile ModelDatabase database;

    public static ModelStore getInstance() {
        return INSTANCE;
    }

    public void setDatabase(ModelDatabase database) {
        this.database = database;
    }

    public ModelProcess getModelProcess(String modelId) {
        return models.computeIfAbsent(modelId, ModelProcess::new);
    }

    public FileProcess getFileProcess(String fileId) {
        return files.computeIfAbsent(fileId, FileProcess::new);
    }

    public ResourceProcess getResourceProcess(String resourceId) {
        return resources.computeIfAbsent(resourceId, id -> new ResourceProcess(id, this));
    }

    public void clear() {
        models.clear();
        files.clear();
        resources.clear();
    }
}
