/*
 * Detects when the app as a whole moves to the foreground or background by counting started
 * activities in one ActivityLifecycleCallbacks object registered on the Application. The count
 * rising from 0 to 1 calls Listener.onForeground, and falling back to 0 calls onBackground.
 * Neither fires if the activity in that callback is a WelComeActivity or ToforegroundActivity.
 */
package app.bigdata.report;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.nornenix.ebook.app.ui.activity.ToforegroundActivity;
import com.nornenix.ebook.app.ui.activity.WelComeActivity;

public class ForegroundMonitor {

    /**
     * The listener for App went to foreground or background.
     */
    public Listener listener;

    /**
     * 是否需要忽略的无关activity
     */
    public final boolean isExcludedActivity(Activity activity) {
        return activity != null
                && (activity instanceof WelComeActivity
                || activity instanceof ToforegroundActivity);
    }

    public final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {


        // Started minus stopped activities, only changed from lifecycle callbacks on the main
        // thread. Example: A starts (count 1, onForeground(A)). A opens B, and B starts (2) before
        // A stops (1), so nothing fires. Leaving B stops it (0, onBackground(B)).
        public int startedCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (++startedCount == 1) {
                // The count has already changed here, so an excluded activity only suppresses this
                // notification; the next crossing of 0 and 1 is reported normally.
                if (isExcludedActivity(activity)) {
                    return;
                }
                if (listener != null) {
                    listener.onForeground(activity);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--startedCount == 0) {
                if (isExcludedActivity(activity)) {
                    return;
                }
                if (listener != null) {
                    listener.onBackground(activity);
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public void register(Application application, Listener listener) {
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(callbacks);
    }


    /**
     * The listener for App went to foreground or background.
     */
    public interface Listener {

        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }
}
