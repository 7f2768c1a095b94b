// Stand-in for the ad SDK download library's handler (no registry serves it): hands messages to a
// callback it holds weakly.

package com.ss.android.socialbase.downloader.scheduler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakMessageHandler extends Handler {
    public interface MessageCallback {
        void handleMsg(Message msg);
    }

    private final WeakReference<MessageCallback> callback;

    public WeakMessageHandler(Looper looper, MessageCallback callback) {
        super(looper);
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback target = callback.get();
        if (target != null) {
            target.handleMsg(msg);
        }
    }
}
