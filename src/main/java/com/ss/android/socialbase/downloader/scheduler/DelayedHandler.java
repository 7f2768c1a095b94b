/*
 * Runs repeating delayed work on one shared background looper instead of keeping a pool thread
 * asleep. LooperHolder starts a single HandlerThread when the class is first loaded, and every
 * DelayedHandler builds its own Handler on that looper with itself as the callback. postDelayed
 * wraps a Delayable in a message; when it is handled, the Delayable is asked for its next delay
 * and reposted, so it repeats until that delay is not positive or release is called.
 */
package com.ss.android.socialbase.downloader.scheduler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * 延时任务，使用handler而非线程池，不占用线程资源一直sleep
 */
public final class DelayedHandler implements Handler.Callback {

    public static class LooperHolder {
        // Must be initialized before the static block that decodes the thread name
        private static short[] encryptedChars = {11182, 11141, 11165, 11140, 11142, 11141, 11147, 11150, 11197, 11147, 11166, 11145, 11138, 11182, 11141, 11149};

        public static final Looper looper;

        static {
            // The thread is started before getLooper because HandlerThread.getLooper returns null
            // for a thread that is not alive.
            final HandlerThread thread = new HandlerThread(decryptString(0, 16, 11242));
            thread.start();
            looper = thread.getLooper();
        }

        public static Looper getLooper() {
            return looper;
        }

        /**
         * XORs each short in the range [startIndex, endIndex) with key and keeps the low 16 bits
         * as a char, so (0, 16) yields a 16-character name.
         */
        private static String decryptString(int startIndex, int endIndex, int key) {
            char[] chars = new char[(endIndex - startIndex)];
            for (int j = 0; j < (endIndex - startIndex); j++) {
                chars[j] = (char) (encryptedChars[startIndex + j] ^ key);
            }
            return new String(chars);
        }
    }

    /**
     * Volatile so that release's null write is seen by threads calling postDelayed; null means
     * this instance is released.
     */
    public volatile Handler handler;

    public DelayedHandler() {
        handler = new Handler(LooperHolder.getLooper(), this);
    }

    public static Looper getLooper() {
        return LooperHolder.getLooper();
    }

    public void release() {
        // Reading the field once into a local keeps a concurrent release from nulling it between
        // the check and the use.
        Handler localHandler = handler;
        if (localHandler == null) {
            return;
        }
        handler = null;
        // Passing null removes every pending message of this handler only, not of other instances
        // sharing the looper.
        localHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 0:
                try {
                    // A cast failure or an exception from getDelay is printed and swallowed, so
                    // the looper thread survives but that Delayable is not rescheduled.
                    final DelayedHandler.Delayable delayable = (DelayedHandler.Delayable) msg.obj;
                    final long delay = delayable.getDelay();
                    // For example, getDelay returning 1000 reposts it 1000 ms later; 0 or a
                    // negative value ends the chain.
                    if (delay > 0) {
                        postDelayed(delayable, delay);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                break;
            default:
                break;
        }
        return true;
    }

    public void postDelayed(DelayedHandler.Delayable delayable, long delay) {
        Handler localHandler = handler;
        // After release, posts are silently dropped.
        if (localHandler == null) {
            return;
        }
        final Message message = Message.obtain();
        message.what = 0;
        message.obj = delayable;
        localHandler.sendMessageDelayed(message, delay);
    }

    public interface Delayable {
        long getDelay();
    }
}
