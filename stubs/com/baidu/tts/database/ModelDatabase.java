/*
 * Stand-in for the speech SDK's model database (Baidu TTS, not served): the models and model
 * files already looked up, kept in memory for the run.
 */

package com.baidu.tts.database;

import com.baidu.tts.client.model.ModelFileBags;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ModelDatabase {
    private final Map<String, Set<String>> models = new ConcurrentHashMap<>();
    private final Map<String, ModelFileBags.ModelFile> files = new ConcurrentHashMap<>();

    public Set<String> getModelFileIds(String modelId) {
        return models.get(modelId);
    }

    public void putModel(String modelId, Set<String> fileIds) {
        models.put(modelId, fileIds);
    }

    public ModelFileBags.ModelFile getFile(String fileId) {
        return files.get(fileId);
    }

    public void putFile(ModelFileBags.ModelFile file) {
        files.put(file.id, file);
    }
}
