/* Stand-in state (Baidu TTS, not served): created, no worker pool yet. */

package com.baidu.tts.synthesis;

import com.baidu.tts.aop.tts.TtsError;

public class InitState extends SynthesisState {
    public InitState(SynthesisController controller) {
        super(controller);
    }

    @Override
    public TtsError initialize() {
        controller.createExecutor();
        controller.setState(controller.getReadyState());
        return null;
    }

    @Override
    public void launch() {
        initialize();
        controller.launch();
    }

    @Override
    public TaskHandle start(SynthesisRequest request) {
        initialize();
        return controller.start(request);
    }
}
