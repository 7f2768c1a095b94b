/*
 * Stand-in for the speech SDK's engine base (Baidu TTS, not served): the engine operations, and
 * the hand-over of each synthesized piece to the listener the client sets.
 */

package com.baidu.tts.engine.offline;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.model.DomainData;
import com.baidu.tts.model.EnglishData;
import com.baidu.tts.model.ReinitData;
import com.baidu.tts.model.SynthesisTask;
import com.baidu.tts.model.SynthesizeRequest;

public abstract class BaseEngine {
    /** Receives each synthesized piece of audio. */
    public interface OnSynthesizeDataListener {
        void onSynthesizeData(SynthesisTask task);
    }

    private volatile OnSynthesizeDataListener listener;

    public void setOnSynthesizeDataListener(OnSynthesizeDataListener listener) {
        this.listener = listener;
    }

    public void notifySynthesizeData(SynthesisTask task) {
        OnSynthesizeDataListener target = listener;
        if (target != null) {
            target.onSynthesizeData(task);
        }
    }

    /** Nothing to set up unless the engine says so. */
    public TtsError initialize() {
        return null;
    }

    public TtsError destroy() {
        return null;
    }

    public abstract <T> void setParams(T params);

    public abstract TtsError synthesize(SynthesizeRequest request) throws InterruptedException;

    public abstract int initDomainData(DomainData data);

    public abstract int destroyDomainData(DomainData data);

    public abstract int reloadData(ReinitData data);

    public abstract int loadEnglishData(EnglishData data);
}
