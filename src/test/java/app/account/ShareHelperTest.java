package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalor.data.bean.ComicBean;
import com.nornenix.ebook.app.bean.TopBook;
import com.nornenix.ebook.app.ui.activity.MainActivity;
import com.nornenix.ebook.app.widget.LieBianBottomShareDlg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.concurrent.TimeUnit;

import app.net.util.PrefsUtil;
import app.net.LocalProxy;
import app.net.MainThreadRule;
import muguayuedu.xsapps.cn.R;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** ShareHelper's stored counters, its book-list sync from the app's start through a local server, and the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    @Rule
    public final LocalProxy proxy = new LocalProxy();
    private final MockWebServer server = proxy.server;



    @Test
    public void dailyCounterCountsTodayAndRestartsOnAnotherDay() {
        String key = "share_count";
        // Later counts are compared with the first value, not with a fixed 1.
        ShareHelper.incrementDailyCounter(key);
        int first = ShareHelper.getUserPairIntForKey(key);
        ShareHelper.incrementDailyCounter(key);
        assertEquals(first + 1, ShareHelper.getUserPairIntForKey(key));
        // A count kept from another day reads as 0 and starts over.
        PrefsUtil.putString(key, "2000-01-01");
        assertEquals(0, ShareHelper.getUserPairIntForKey(key));
        ShareHelper.incrementDailyCounter(key);
        // After the restart the count starts from the same base as a fresh key.
        assertEquals(first, ShareHelper.getUserPairIntForKey(key));
        // The shelf page is stored where getStoredCountC reads it.
        ShareHelper.updateStoredCountIfChanged(2);
        assertEquals(2, ShareHelper.getStoredCountC());
    }

    /** The app is started in the test, after the local server is up. */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void theAppsStartSyncsTheBookListsAndAFailedSyncTriesAgainLater() throws Exception {
        // Four failures: two for the lists asked at the app's start, and two for the retry.
        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse().setResponseCode(500));
        }
        // With lazy loading, the app is created only here, after the server is up, so the start's
        // sync reaches it.
        RuntimeEnvironment.getApplication();
        // Both lists are asked for: the recommended and the subscribed books.
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        // No book arrived, so the day is not marked done: once the start's sync is over, the next
        // call asks again and empties the lists.
        TopBook old = new TopBook();
        old.setName("old");
        old.save();
        // A call made while the start's sync is still running asks nothing, so the sync is called
        // again every 20 ms, for up to 5 s, until the retry's two requests arrive.
        for (int i = 0; i < 250 && server.getRequestCount() < 4; i++) {
            ShareHelper.syncBookLists();
            Thread.sleep(20);
        }
        assertEquals(4, server.getRequestCount());
        // The failed retry empties the table, including the row saved above.
        assertEquals(0, LitePal.count(TopBook.class));
    }

    @Test
    public void shareSheetShowsOverTheScreenAndAChoiceClosesIt() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The card is built by hand with the ids that the share dialog fills: images a26 and a27,
        // texts a28 and a25.
        LinearLayout card = new LinearLayout(activity);
        for (int id : new int[]{R.id.a26, R.id.a27}) {
            ImageView image = new ImageView(activity);
            image.setId(id);
            card.addView(image);
        }
        for (int id : new int[]{R.id.a28, R.id.a25}) {
            TextView text = new TextView(activity);
            text.setId(id);
            card.addView(text);
        }
        ComicBean comic = new ComicBean();
        comic.setName("Comic");
        comic.setDesc("About it");
        comic.setImg("");

        ShareHelper.showComicShareDialog(activity, card, comic);
        // Runs posted main-thread work before the card and the sheet are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Comic", ((TextView) card.findViewById(R.id.a28)).getText().toString());
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The sheet is the last view added to the decor view.
        LieBianBottomShareDlg sheet = (LieBianBottomShareDlg) decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(sheet.isShow());
        assertTrue(sheet.findViewById(R.id.share_copy).isShown());

        sheet.findViewById(R.id.share_copy).performClick();
        assertFalse(sheet.isShow());
    }
}
