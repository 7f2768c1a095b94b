/*
 * Stand-in for the speech SDK's state-driven component base (Baidu TTS, not served): created
 * means initialized, and a component is alive while it runs.
 */

package com.baidu.tts.lifecycle;

import com.baidu.tts.aop.tts.TtsError;

public abstract class AbstractLifecycle {
    public void create() {
        initialize();
    }

    public boolean isAlive() {
        return isRunning();
    }

    public abstract TtsError initialize();

    public abstract void launch();

    public abstract void stop();

    public abstract void pause();

    public abstract void resume();

    public abstract void destroy();

    public abstract boolean isRunning();

    public abstract boolean isCanceled();
}
