/* Stand-in for the speech SDK's component lifecycle (Baidu TTS, not served by any registry). */

package com.baidu.tts.lifecycle;

import com.baidu.tts.aop.tts.TtsError;

public interface Lifecycle {
    void cancel();

    void pause();

    void release();

    void awaitIdle();

    TtsError getError();
}
