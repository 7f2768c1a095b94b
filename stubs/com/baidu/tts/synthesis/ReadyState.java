package com.baidu.tts.synthesis;

/** Stand-in state (Baidu TTS, not served): the worker pool is up; a request launches it. */
public class ReadyState extends SynthesisState {
    public ReadyState(SynthesisController controller) {
        super(controller);
    }

    @Override
    public void launch() {
        controller.setState(controller.getRunningState());
    }

    @Override
    public void destroy() {
        controller.shutdownExecutor();
        controller.setState(controller.getInitState());
    }

    @Override
    public TaskHandle start(SynthesisRequest request) {
        launch();
        return controller.start(request);
    }
}
