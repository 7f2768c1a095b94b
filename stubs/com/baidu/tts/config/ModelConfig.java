/*
 * Stand-in for the speech SDK's model settings (Baidu TTS, not served): the model folder, the
 * database, and the model catalogue that the model server would answer from, given by the
 * caller with addModel and addModelFile. Queries answer from that catalogue.
 */

package com.baidu.tts.config;

import com.baidu.tts.client.model.Conditions;
import com.baidu.tts.client.model.ModelBags;
import com.baidu.tts.client.model.ModelFileBags;
import com.baidu.tts.database.ModelDatabase;
import com.baidu.tts.provider.ModelInfoProvider;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class ModelConfig implements ModelInfoProvider {
    private final ModelDatabase database;
    private final String modelDir;
    private final Map<String, Set<String>> models = new LinkedHashMap<>();
    private final Map<String, ModelFileBags.ModelFile> files = new LinkedHashMap<>();

    public ModelConfig(ModelDatabase database, String modelDir) {
        this.database = database;
        this.modelDir = modelDir;
    }

    public synchronized void addModel(String modelId, Set<String> fileIds) {
        models.put(modelId, fileIds);
    }

    public synchronized void addModelFile(String fileId, String name, String url) {
        files.put(fileId, new ModelFileBags.ModelFile(fileId, name, url));
    }

    public ModelDatabase getDatabase() {
        return database;
    }

    public String getModelDir() {
        return modelDir;
    }

    public synchronized Future<ModelBags> queryModels(Conditions conditions) {
        ModelBags bags = new ModelBags();
        for (String id : conditions.getIds()) {
            if (models.containsKey(id)) {
                bags.add(id, models.get(id));
            }
        }
        return CompletableFuture.completedFuture(bags);
    }

    public synchronized Future<ModelFileBags> queryModelFiles(Set<String> fileIds) {
        ModelFileBags bags = new ModelFileBags();
        for (String id : fileIds) {
            ModelFileBags.ModelFile file = files.get(id);
            if (file != null) {
                bags.add(new ModelFileBags.ModelFile(file.id, file.name, file.url));
            }
        }
        return CompletableFuture.completedFuture(bags);
    }

    @Override
    public Future<ModelFileBags> getModelFileBags(Set<String> fileIds) {
        return queryModelFiles(fileIds);
    }
}
