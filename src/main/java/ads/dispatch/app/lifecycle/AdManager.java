/*
 * Counts the ad networks' screens by class-name prefix: creation and destruction move aliveAds,
 * while resume and pause move resumedAds and notify the listeners. getInstance creates the
 * instance lazily and retries registering with the application on every call. A call made before
 * the wrapper SDK has the app therefore returns an instance that counts nothing until a later call
 * registers. Listeners are iterated over a copy, so one may register another during a callback
 * without a ConcurrentModificationException.
 */
package ads.dispatch.app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fenrelia.gg.sdk.TrAdSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the ad networks' own screens (the GDT and Pangle SDK activities): whether one is alive
 * (busy) or in front (showing), and tells listeners when one resumes or pauses. It starts
 * following once the wrapper SDK has the app.
 */
public class AdManager implements Application.ActivityLifecycleCallbacks {
    private static AdManager instance;

    private final List<ForegroundListener> listeners = new ArrayList<>();
    private int aliveAds;
    private int resumedAds;
    private boolean registered;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        // Runs on every call, not only the first, since the app may still be null at first; the
        // registered flag keeps it to one registration.
        instance.register();
        return instance;
    }

    private void register() {
        if (!registered && TrAdSdk.getApp() != null) {
            registered = true;
            TrAdSdk.getApp().registerActivityLifecycleCallbacks(this);
        }
    }

    public boolean isAdBusy() {
        // Counts screens created and not yet destroyed, including ones paused behind another
        // screen; isAdShowing counts only resumed ones.
        return aliveAds > 0;
    }

    public boolean isAdShowing() {
        return resumedAds > 0;
    }

    public void registerListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    /**
     * A prefix match on the package: any activity under com.bytedance.sdk.openadsdk. counts, while
     * an activity of the app itself never does.
     */
    private static boolean isAdScreen(Activity activity) {
        String name = activity.getClass().getName();
        return name.startsWith("com.qq.e.") || name.startsWith("com.bytedance.sdk.openadsdk.");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (isAdScreen(activity)) {
            aliveAds++;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isAdScreen(activity)) {
            resumedAds++;
            for (ForegroundListener listener : new ArrayList<>(listeners)) {
                listener.onResume(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (isAdScreen(activity)) {
            resumedAds--;
            for (ForegroundListener listener : new ArrayList<>(listeners)) {
                listener.onPause(activity);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (isAdScreen(activity)) {
            aliveAds--;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /** Told when an ad network's screen comes to the front or leaves it. */
    public interface ForegroundListener {
        void onResume(Activity activity);

        void onPause(Activity activity);
    }
}
