package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nornenix.ebook.app.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ThreadPoolExecutor;

import app.ads.model.AdRecord;
import app.ads.state.RewardAdManager;
import app.bigdata.report.ThreadPoolManager;
import app.booklist.presenter.PopupAdHelper;
import app.net.LocalProxy;
import app.net.MainThreadRule;

/**
 * Ad9: the insert ads of MainActivity. Ads stay off (AppSettings' ad switch ends in the licence
 * check, README), so the screen asks for none; the interval and daily-limit rules are checked on
 * InsertAdManager itself.
 */
@RunWith(RobolectricTestRunner.class)
public class InsertAdManagerTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    @Rule
    public final LocalProxy proxy = new LocalProxy();

    private static void waitFor(ThreadPoolExecutor pool) throws InterruptedException {
        // Waits up to 100 rounds of 20 ms until the pool has finished every task given to it. A
        // null pool goes straight to running the main looper.
        for (int i = 0; i < 100 && pool != null && pool.getCompletedTaskCount() < pool.getTaskCount(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void insertAdsKeepTheirIntervalAndDailyLimit() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(ThreadPoolManager.getInstance().getDefaultPool());
        // Starting MainActivity registers it with the reward ad manager.
        assertSame(activity, RewardAdManager.getInstance().getActivity());
        // With ads off, the popup ad is not shown.
        assertFalse(PopupAdHelper.shouldShow());

        // A record's priority is its interval: 60 means 60 s, so a second show at once is skipped.
        AdRecord record = new AdRecord("none", "p");
        record.setPriority(60);
        InsertAdManager manager = InsertAdManager.getInstance();
        int launches = AppSettings.getInstance().getLaunchCount();
        manager.showInterstitialAd(activity, record);
        manager.showInterstitialAd(activity, record);
        // The launch count tracks shows: two calls give one increment.
        assertEquals(launches + 1, AppSettings.getInstance().getLaunchCount());

        // Each closed ad counts for today; with a limit of 2 the second one reaches it.
        InsertAdManager.onInterstitialClosed();
        // The closed count is written on the task pool, so the test waits for it before checking.
        waitFor(ThreadPoolManager.getInstance().taskPool);
        assertFalse(InsertAdManager.isOverDailyLimit(2));
        InsertAdManager.onInterstitialClosed();
        waitFor(ThreadPoolManager.getInstance().taskPool);
        assertTrue(InsertAdManager.isOverDailyLimit(2));
        assertFalse(InsertAdManager.isOverDailyLimit(3));
        // A limit of 0 never counts as reached.
        assertFalse(InsertAdManager.isOverDailyLimit(0));
    }
}
