/*
 * Stand-in for the speech SDK's download controller state (Baidu TTS, not served): what each
 * operation does in one state; by default nothing.
 */

package com.baidu.tts.synthesis;

import com.baidu.tts.aop.tts.TtsError;

public abstract class SynthesisState {
    protected final SynthesisController controller;

    public SynthesisState(SynthesisController controller) {
        this.controller = controller;
    }

    public TtsError initialize() {
        return null;
    }

    public void launch() {
    }

    public void stop() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    /** Requests are refused (null) unless the state takes them. */
    public TaskHandle start(SynthesisRequest request) {
        return null;
    }
}
