package com.baidu.tts.synthesis;

/** Stand-in state (Baidu TTS, not served): requests are downloaded; stop cancels them all. */
public class RunningState extends SynthesisState {
    public RunningState(SynthesisController controller) {
        super(controller);
    }

    @Override
    public void stop() {
        controller.setState(controller.getCancelState());
        controller.shutdownExecutor();
    }

    @Override
    public void destroy() {
        controller.setState(controller.getInitState());
        controller.shutdownExecutor();
    }

    @Override
    public TaskHandle start(SynthesisRequest request) {
        return controller.submitTask(request);
    }
}
