/*
 * Checks the home screen's shelf list against CollectBook rows saved straight to the store, and
 * that a logged-in account makes the shelf send a request to the login URL's host. shelf() runs
 * the main loop and lays the list out; waitForRows() repeats it with sleeps until the row count
 * matches. The sync test records every proxied request line and polls for one naming that host.
 */
package com.nornenix.ebook.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.bean.User;
import com.nornenix.ebook.app.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.account.AccountManager;
import app.bigdata.report.UrlBuilder;
import app.net.LocalProxy;
import app.net.MainThreadRule;
import app.shelf.collect.ShelfManager;
import muguayuedu.xsapps.cn.R;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;

/**
 * The shelf page of MainActivity shows the CollectBook rows, grouped books as one folder; its
 * first show sends a logged-in account's shelf sync.
 */
@RunWith(RobolectricTestRunner.class)
public class BookShelfTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    @Rule
    public final LocalProxy proxy = new LocalProxy();
    /**
     * Filled on the mock server's thread and read on the test thread.
     */
    private final List<String> sent = new CopyOnWriteArrayList<>();

    /**
     * Clears the account singleton so the user set in the sync test is not seen by later tests.
     */
    @After
    public void logOut() {
        AccountManager.instance = null;
    }

    /**
     * Books with the same groupId show as one folder row titled groupTitle; empty values leave a
     * book on its own row.
     */
    private static void save(String id, String name, String groupId, String groupTitle) {
        CollectBook book = new CollectBook();
        book.setCollectId(id);
        book.setName(name);
        book.setGroupId(groupId);
        book.setGroupTitle(groupTitle);
        book.setSaveTime(String.valueOf(System.currentTimeMillis()));
        book.save();
    }

    /**
     * Twenty rounds of two main-loop idles, with no sleep, then a 1080 by 1920 layout so rows are
     * bound and can be read.
     */
    private static RecyclerView shelf(MainActivity activity) {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        RecyclerView list = activity.findViewById(R.id.mq);
        assertNotNull(list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String rowName(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.book_row_name))
                .getText().toString();
    }

    @Test
    public void shelfShowsBooksAndGroupFolderAndDeleteChangesIt() throws Exception {
        save("b1", "Alone", "", "");
        save("b2", "First", "g1", "Folder");
        save("b3", "Second", "g1", "Folder");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // b1 alone plus the g1 folder holding b2 and b3 give two rows.
        RecyclerView list = waitForRows(activity, 2);
        assertEquals(2, list.getAdapter().getItemCount());
        java.util.Set<String> names = new java.util.HashSet<>();
        names.add(rowName(list, 0));
        names.add(rowName(list, 1));
        // Compared as a set since row order is not fixed.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("Alone", "Folder")), names);

        // The row is removed from the store only; the shelf changes after the refresh call.
        ShelfManager.deleteBooksLocally(new String[]{"b1"});
        app.net.util.ResourceUtil.refreshShelf();
        list = waitForRows(activity, 1);
        assertEquals("Folder", rowName(list, 0));
    }

    /**
     * Returns after at most 50 extra rounds of 50 ms plus shelf(), about 2.5 seconds of sleep,
     * even if the count never matches; the caller asserts it.
     */
    private static RecyclerView waitForRows(MainActivity activity, int rows) throws InterruptedException {
        RecyclerView list = shelf(activity);
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() != rows; i++) {
            Thread.sleep(50);
            list = shelf(activity);
        }
        return list;
    }

    @Test
    public void loggedInShelfSendsItsSyncRequest() throws Exception {
        proxy.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                sent.add(request.getRequestLine());
                return new MockResponse().setResponseCode(404);
            }
        });
        // A bare User is enough for the shelf to send its sync.
        AccountManager.getInstance().setUser(new User());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The sync is recognised by the login URL's host, not its full path.
        String host = HttpUrl.get(UrlBuilder.getLoginUrl()).host();
        // Up to 100 rounds of 50 ms, each also idling the main loop through shelf(), so work
        // posted by the request thread runs.
        for (int i = 0; i < 100 && !sentTo(host); i++) {
            Thread.sleep(50);
            shelf(activity);
        }
        assertTrue(sentTo(host));
    }

    /**
     * Matches the host as a substring of any recorded request line.
     */
    private boolean sentTo(String host) {
        for (String line : sent) {
            if (line.contains(host)) {
                return true;
            }
        }
        return false;
    }
}
