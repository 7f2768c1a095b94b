/* Stand-in for the speech SDK's model query (Baidu TTS, not served): the model ids asked for. */

package com.baidu.tts.client.model;

import java.util.LinkedHashSet;
import java.util.Set;

public class Conditions {
    private final Set<String> ids = new LinkedHashSet<>();

    public void appendId(String id) {
        ids.add(id);
    }

    public Set<String> getIds() {
        return ids;
    }
}
