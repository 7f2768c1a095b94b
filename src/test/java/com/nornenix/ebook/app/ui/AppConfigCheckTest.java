package com.nornenix.ebook.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.lxj.xpopup.core.BasePopupView;
import com.nornenix.ebook.app.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import app.bigdata.report.ThreadPoolManager;
import app.net.LocalProxy;
import app.net.MainThreadRule;
import muguayuedu.xsapps.cn.R;

/**
 * MainActivity runs AppConfigPresenter's config check at start. The notify URL is one okhttp
 * rejects (README, "Jobs known to fail"), so the check ends on its failed-request path.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConfigCheckTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    @Rule
    public final LocalProxy proxy = new LocalProxy();

    @Test
    public void aFailedConfigCheckAtStartLeavesTheHomeUsable() throws Exception {
        // The same shared pool the config check runs on. Its counts are read before and after the
        // check's tasks.
        ThreadPoolExecutor pool = ThreadPoolManager.getInstance().getDefaultPool();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The check runs in the background; wait for it and for what it hands to the main loop.
        for (int i = 0; i < 100 && pool.getCompletedTaskCount() < pool.getTaskCount(); i++) {
            Thread.sleep(20);
        }
        // Fails if the check's background work is still running after 2 s.
        assertEquals(pool.getTaskCount(), pool.getCompletedTaskCount());
        // Moves the main looper on 1 s, so the results posted by the check, delayed ones included,
        // are run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(activity.isFinishing());
        // The home's list is still shown after the failed check.
        assertTrue(activity.findViewById(R.id.mq).isShown());
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // No XPopup view was added to the window, so the failure opened no dialog.
        for (int i = 0; i < decor.getChildCount(); i++) {
            assertFalse(decor.getChildAt(i) instanceof BasePopupView);
        }
    }
}
