/* Stand-in for the speech SDK's model list (Baidu TTS, not served): each model id and its file ids. */

package com.baidu.tts.client.model;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ModelBags {
    private final Map<String, Set<String>> models = new LinkedHashMap<>();

    public void add(String modelId, Set<String> fileIds) {
        models.put(modelId, fileIds);
    }

    public Set<String> getFileIds(String modelId) {
        return models.get(modelId);
    }

    public boolean isEmpty() {
        return models.isEmpty();
    }
}
