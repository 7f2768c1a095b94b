/*
 * Stand-in for the speech SDK's file download request (Baidu TTS, not served): the file of one
 * resource, whose download events it hands to that resource.
 */

package com.baidu.tts.synthesis;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.download.model.ResourceProcess;

public class SynthesisRequest {
    private ResourceProcess resource;

    public void setResource(ResourceProcess resource) {
        this.resource = resource;
    }

    public String getKey() {
        return resource.getId();
    }

    public String getFilePath() {
        return resource.getFilePath();
    }

    public void onSubmit() {
        resource.onSubmit();
    }

    public void onStart() {
        resource.onStart();
    }

    public void onProgress(long current, long total) {
        resource.onProgress(current, total);
    }

    public void onSuccess() {
        resource.onSuccess();
    }

    public void onError(TtsError error) {
        resource.onError(error);
    }
}
