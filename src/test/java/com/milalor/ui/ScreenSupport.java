package com.milalor.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nornenix.ebook.app.ui.activity.MainActivity;
import com.nornenix.ebook.app.ui.fragment.HomeFragment;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.net.LocalProxy;
import okhttp3.mockwebserver.RecordedRequest;

import muguayuedu.xsapps.cn.R;

/** Waiting, laying out and finding views for the comic and video screen tests. */
public final class ScreenSupport {
    private ScreenSupport() {
    }

    /**
     * Runs the main looper, its clock going on with the real one, until the condition holds
     * (background tasks post back to it), at most 10 s.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The 10 s bound is wall-clock time, not the looper's clock. A condition that never holds
        // just returns once it passes, so callers must assert afterwards.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // This moves the paused main looper's clock on by 20 ms, so posted and delayed tasks
            // come due. The sleep lets background threads run and post back before the next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Runs any tasks that became due after the last loop pass, so the caller sees everything
        // the last check let through.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Measures and lays the view out on a phone-sized screen. */
    public static <T extends View> T layout(T view) {
        // Uses exact 1080×1920 specs, so every view gets a non-zero size and a RecyclerView binds
        // rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** Shows the home tab and returns its page. */
    public static <T extends Fragment> T homeTab(MainActivity activity, int tab, Class<T> type) throws InterruptedException {
        // The fragment in main_pages must be a HomeFragment. Otherwise the cast throws; if there
        // is none, the next line throws.
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_pages);
        home.mViewPager.setCurrentItem(tab, false);
        waitFor(() -> find(home, type) != null);
        // Still null if the page did not show up within the wait.
        return find(home, type);
    }

    private static <T extends Fragment> T find(HomeFragment home, Class<T> type) {
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            // A page counts only once its view exists, so callers can look up views in it.
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The popup of the type now shown over the activity, or null. */
    public static <T extends View> T popup(Activity activity, Class<T> type) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Searches from the last child down, so the popup added most recently (the topmost) wins.
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(decor.getChildAt(i))) {
                return layout(type.cast(decor.getChildAt(i)));
            }
        }
        return null;
    }

    /** The first text view under root showing exactly the text, or null. */
    public static TextView text(View root, String text) {
        // The text must not be null. Matching is exact, so "Save" does not match "Save ".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row's view at the position, the list laid out first. */
    public static View row(RecyclerView list, int position) {
        layout(list);
        // Throws NullPointerException if no holder is bound at the position, for example a row
        // below the 1920 px screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether, within ten seconds, requests came whose request lines hold each of the texts (any case). */
    public static boolean sees(LocalProxy proxy, String... texts) throws InterruptedException {
        // A set of lower-cased texts, so duplicates collapse and matching ignores case.
        java.util.Set<String> missing = new java.util.HashSet<>();
        for (String text : texts) {
            missing.add(text.toLowerCase(java.util.Locale.ROOT));
        }
        long end = System.currentTimeMillis() + 10_000;
        while (!missing.isEmpty() && System.currentTimeMillis() < end) {
            // Waits only for the time left until the end. On timeout it gets null and the loop
            // ends.
            RecordedRequest request = proxy.server.takeRequest(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            if (request != null) {
                // One request line can satisfy several texts at once.
                missing.removeIf(text -> request.getRequestLine().toLowerCase(java.util.Locale.ROOT).contains(text));
            }
        }
        return missing.isEmpty();
    }

    /**
     * Waits until the app has sent no request for half a second, so that no request of the test
     * is still on its way when the proxy goes.
     */
    public static void settle(LocalProxy proxy) throws InterruptedException {
        int quiet = 0;
        int count = proxy.server.getRequestCount();
        // Ten quiet rounds of 50 ms make the half second. Any new request resets the count, so
        // this waits as long as requests keep coming.
        while (quiet < 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            int now = proxy.server.getRequestCount();
            quiet = now == count ? quiet + 1 : 0;
            count = now;
        }
    }
}
