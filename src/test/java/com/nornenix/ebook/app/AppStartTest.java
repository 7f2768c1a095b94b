/*
 * Checks the app's start under Robolectric. The created Application is the one AppContext hands
 * out, and the launcher intent resolves to WelComeActivity. That splash screen starts MainActivity
 * and finishes, and MainActivity's title then shows the app name.
 */
package com.nornenix.ebook.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.nornenix.ebook.app.app.AppContext;
import com.nornenix.ebook.app.ui.activity.MainActivity;
import com.nornenix.ebook.app.ui.activity.WelComeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.net.LocalProxy;
import app.net.MainThreadRule;
import muguayuedu.xsapps.cn.R;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    /** The home's start-up config check goes to this machine, not to the app's hosts. */
    @Rule
    public final LocalProxy proxy = new LocalProxy();

    /**
     * Robolectric records the splash's started intent without creating the activity, so the test
     * builds MainActivity from that intent itself.
     */
    @Test
    public void launcherGoesOnToMainActivityInTheApplication() {
        Context app = RuntimeEnvironment.getApplication();
        // Both AppContext accessors must return the same Application instance that Robolectric
        // created.
        assertSame(app, AppContext.getContext());
        assertSame(app, AppContext.f());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelComeActivity.class.getName(), launch.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(WelComeActivity.class, launch).setup().get();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash has already finished by the end of setup, leaving the main screen as the only
        // next step.
        assertTrue(splash.isFinishing());
        Activity activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(app.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.main_title)).getText().toString());
    }
}
