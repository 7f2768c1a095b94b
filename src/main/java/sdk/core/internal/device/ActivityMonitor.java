/*
 * Counts started activities through the application's lifecycle callbacks and calls the stored
 * callback only when that count moves between zero and one. register stores the callback before
 * subscribing, so it is in place before the first event.
 */
package sdk.core.internal.device;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app comes to the foreground (its first activity starts) and goes to the
 * background (its last started activity stops).
 */
public class ActivityMonitor implements Application.ActivityLifecycleCallbacks {

    public interface Callback {
        void onStart();

        void onStop();
    }

    private Callback callback;
    private int started;

    public void register(Application application, Callback callback) {
        this.callback = callback;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void unregister(Application application) {
        application.unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The old count is compared: the first start (0 to 1) fires onStart, while a second
        // activity starting before the first stops (1 to 2) fires nothing.
        if (started++ == 0) {
            callback.onStart();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Keeps the count from going below zero on a stop with no matching start; only the step
        // from 1 to 0 fires onStop.
        if (started > 0 && --started == 0) {
            callback.onStop();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
