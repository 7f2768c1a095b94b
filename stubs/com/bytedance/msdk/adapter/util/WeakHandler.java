/*
 * Stand-in for the GroMore mediation SDK's handler that holds its message receiver weakly (com.bytedance.msdk, not served by any
 * registry).
 */

package com.bytedance.msdk.adapter.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    public interface IHandler {
        void handleMsg(Message message);
    }

    private final WeakReference<IHandler> receiver;

    public WeakHandler(Looper looper, IHandler handler) {
        super(looper);
        this.receiver = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = receiver.get();
        if (handler != null) {
            handler.handleMsg(msg);
        }
    }
}
