/* Stand-in for the speech SDK's player events (Baidu TTS, not served by any registry). */

package com.baidu.tts.playback.player;

import com.baidu.tts.model.SynthesisTask;

public interface PlayerCallback {
    void onPlayStart(SynthesisTask task);

    void onPlayProgress(SynthesisTask task);

    void onPlayEnd(SynthesisTask task);
}
