package com.fenrelia.gg.sdk.gdt.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.milalor.ui.ScreenSupport;

import app.net.MainThreadRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ads.sdk.core.dispatch.callback.AdEventCallback;

/** Ad4: a native (self-rendered) banner loads through the GDT SDK, fills with the placeholder ad, takes the theme and closes. */
@RunWith(RobolectricTestRunner.class)
public class NativeUnifiedViewTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();


    @Test
    public void bannerFillsWithTheAdTakesDayAndNightAndReleases() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        // Callbacks are recorded in order. A failed load adds "error" with its code, which the
        // list assert then shows.
        TrGdtNativeUnifiedBanner banner = new TrGdtNativeUnifiedBanner(activity, new AdEventCallback() {
            @Override public void onAdLoaded(View view) { events.add("loaded " + view.getClass().getSimpleName()); }
            @Override public void onAdError(int code, String message) { events.add("error " + code); }
            @Override public void onAdExposed() { events.add("exposed"); }
            @Override public void onAdClick() { events.add("click"); }
        });
        activity.setContentView(banner);
        // The ad loads through the GDT SDK that the app's start started (its loader base, service
        // manager and plugin files); not started, the load would end in error 2003.
        banner.loadAd("pos-1");
        // Waits for the first callback, whether success or error.
        ScreenSupport.waitFor(() -> !events.isEmpty());
        assertEquals("Ad", banner.titleText.getText().toString());
        assertNotNull(banner.posterImage.getDrawable());
        // A click on the ad layout must report once, after the exposure.
        banner.adLayout.performClick();
        assertEquals(List.of("loaded TrGdtNativeUnifiedBanner", "exposed", "click"), events);

        int day = banner.titleText.getCurrentTextColor();
        // false is night: the title color changes and the description takes the same color.
        banner.setThemeDayNight(false);
        int night = banner.titleText.getCurrentTextColor();
        assertNotEquals(day, night);
        assertEquals(night, banner.descText.getCurrentTextColor());
        banner.setThemeDayNight(true);
        assertNotEquals(night, banner.titleText.getCurrentTextColor());

        banner.release();
        // release removes every child view.
        assertEquals(0, banner.getChildCount());
    }
}
