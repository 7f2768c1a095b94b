package app.net;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;

/**
 * Runs the test body on the main thread. The tests run in Robolectric's INSTRUMENTATION_TEST
 * looper mode, where the main looper has a thread of its own, as on a device; activities, services
 * and views are driven there, with the looper paused as in the default mode, so that the body runs
 * what is posted to it when it idles the looper. A failure is carried back to the test thread, so
 * that the app's crash catcher, which loops on the main thread, does not take it for a crash.
 */
public class MainThreadRule implements TestRule {
    @Override
    public Statement apply(Statement base, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                // An array, so that the posted lambda can store the failure.
                Throwable[] failure = new Throwable[1];
                // What the app's start posted runs first, unpaused: the crash catcher's loop.
                CountDownLatch started = new CountDownLatch(1);
                new Handler(Looper.getMainLooper()).post(started::countDown);
                // Waits until the main thread has reached this post, after what the start queued.
                started.await();
                ShadowLooper main = shadowOf(Looper.getMainLooper());
                // Paused, so that work the body posts runs only when the body idles the looper.
                main.pause();
                try {
                    main.post(() -> {
                        try {
                            base.evaluate();
                        } catch (Throwable t) {
                            failure[0] = t;
                        }
                    }, 0);
                    // Runs the posted body on the main thread and returns once the queue is empty.
                    main.idle();
                } finally {
                    // Unpaused even when the body failed, so the looper is not left paused.
                    main.unPause();
                }
                if (failure[0] != null) {
                    // Rethrown on the test thread so JUnit reports it.
                    throw failure[0];
                }
            }
        };
    }
}
