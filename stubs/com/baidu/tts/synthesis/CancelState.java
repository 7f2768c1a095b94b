package com.baidu.tts.synthesis;

/** Stand-in state (Baidu TTS, not served): stopped; launching again starts a new worker pool. */
public class CancelState extends SynthesisState {
    public CancelState(SynthesisController controller) {
        super(controller);
    }

    @Override
    public void launch() {
        controller.createExecutor();
        controller.setState(controller.getRunningState());
    }

    @Override
    public void destroy() {
        controller.setState(controller.getInitState());
    }
}
