/*
 * Drives the shelf, book page, group page and search screen under Robolectric against a local
 * proxy, and checks what they show, store and send. Books are written straight to the LitePal
 * store with save(), then a screen is built and its list is awaited with list(), which alternates
 * main-loop idling with short sleeps until the adapter holds the expected row count. Every request
 * the screens make is recorded in sent and answered with 404, unless a test installs its own
 * dispatcher, so the search test can compare the exact request line. text() and open() need rows
 * already laid out by list().
 */
package com.nornenix.ebook.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.bean.SrhConfBean;
import com.nornenix.ebook.app.ui.activity.BookDetailActivity;
import com.nornenix.ebook.app.ui.book.BookReadActivity;
import com.nornenix.ebook.app.ui.activity.BookGroupDetailActivity;
import com.nornenix.ebook.app.ui.activity.BookSearchActivity;
import com.nornenix.ebook.app.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.bigdata.report.UrlBuilder;
import app.config.ConfigManager;
import app.net.LocalProxy;
import app.net.MainThreadRule;
import app.shelf.collect.ShelfManager;
import muguayuedu.xsapps.cn.R;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The shelf opens a book's page (its fields; its button removes and adds the book) and
 * a folder's group page (its books; renaming it renames the shelf folder); the search page lists
 * the answer of its search URL and sends nothing for an empty word.
 */
@RunWith(RobolectricTestRunner.class)
public class BookScreensTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    @Rule
    public final LocalProxy proxy = new LocalProxy();
    /**
     * Written on the mock server's thread and read on the test thread, hence a copy-on-write list.
     */
    private final List<String> sent = new CopyOnWriteArrayList<>();

    /**
     * Runs before each test, so any request a screen makes fails but is still logged; the search
     * test replaces this dispatcher with its own.
     */
    @Before
    public void answerEveryRequestWithAnError() {
        proxy.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                sent.add(request.getRequestLine());
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    /**
     * Empty groupId and groupTitle leave a book on its own shelf row; books sharing a groupId show
     * as one folder row named by groupTitle.
     */
    private static void save(String id, String name, String author, String groupId, String groupTitle) {
        CollectBook book = new CollectBook();
        book.setCollectId(id);
        book.setName(name);
        book.setAuthor(author);
        book.setGroupId(groupId);
        book.setGroupTitle(groupTitle);
        book.setSaveTime(String.valueOf(System.currentTimeMillis()));
        book.save();
    }

    /**
     * Ten rounds of running the main loop and sleeping 20 ms, about 200 ms in all, so background
     * work can post its results and the next round runs them.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Gives up after 50 rounds of idle(), about 10 seconds, and then fails the count assertion.
     * The view is looked up again each round and laid out at 1080 by 1920, because RecyclerView
     * binds no rows until it has been laid out.
     */
    private static RecyclerView list(Activity activity, int id, int rows) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        for (int i = 0; i < 50; i++) {
            idle();
            list = activity.findViewById(id);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            if (list.getAdapter().getItemCount() == rows) {
                break;
            }
        }
        assertEquals(rows, list.getAdapter().getItemCount());
        return list;
    }

    /**
     * The row must already be bound by a layout, as list() does; a row outside the laid-out area
     * has no view holder and this throws.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Taps the row and starts the screen it asks for. */
    private static <T extends Activity> T open(MainActivity from, RecyclerView list, int position, Class<T> screen) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return Ui.next(from, screen);
    }

    @Test
    public void shelfBookOpensTheReaderAndItsPageButtonRemovesAndAddsIt() throws Exception {
        save("b1", "Alone", "Ann", "", "");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the only row opens the reader; it is finished so that the next started screen
        // checked is the book page.
        open(home, list(home, R.id.mq, 1), 0, BookReadActivity.class).finish();
        // The book page is started straight from the stored row rather than from a shelf tap.
        BookDetailActivity.start(home, "Shelf", ShelfManager.toBook(ShelfManager.findCollectBookById("b1")));
        BookDetailActivity detail = Ui.next(home, BookDetailActivity.class);

        assertEquals("Alone", ((TextView) detail.findViewById(R.id.b0)).getText().toString());
        assertEquals("Ann", ((TextView) detail.findViewById(R.id.au)).getText().toString());
        TextView button = detail.findViewById(R.id.at);
        // The book is on the shelf, so the button offers removal; each tap flips both the stored
        // row and the label.
        assertEquals(detail.getString(R.string.ui_remove_shelf), button.getText().toString());
        button.performClick();
        idle();
        assertNull(ShelfManager.findCollectBookById("b1"));
        assertEquals(detail.getString(R.string.ui_add_shelf), button.getText().toString());
        button.performClick();
        idle();
        assertEquals("Alone", ShelfManager.findCollectBookById("b1").getName());

        // The tap is checked only through the next started activity, which must be the search
        // screen.
        home.findViewById(R.id.m3).performClick();
        assertEquals(BookSearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shelfFolderOpensItsGroupWhichListsAndRenamesIt() throws Exception {
        save("b2", "First", "", "g1", "Folder");
        save("b3", "Second", "", "g1", "Folder");
        save("b4", "Other", "", "g2", "Elsewhere");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView shelf = list(home, R.id.mq, 2);
        // Shelf row order is not fixed, so the folder row is found by its name; the same index is
        // reused after the rename.
        int folder = "Folder".equals(text(shelf, 0, R.id.book_row_name)) ? 0 : 1;
        BookGroupDetailActivity group = open(home, shelf, folder, BookGroupDetailActivity.class);

        RecyclerView books = list(group, R.id.bc, 2);
        assertEquals("Folder", ((EditText) group.findViewById(R.id.xp)).getText().toString());
        // Either book may come first in the group list.
        assertTrue(java.util.Arrays.asList("First", "Second").contains(text(books, 0, R.id.book_row_name)));
        // xn is tapped once before the name is typed and once after; only the state after the
        // second tap is checked.
        group.findViewById(R.id.xn).performClick();
        idle();
        ((EditText) group.findViewById(R.id.xp)).setText("Renamed");
        group.findViewById(R.id.xn).performClick();
        idle();

        // Both books of g1 now carry the new title, while the g2 book keeps its own.
        assertEquals(2, LitePal.where("groupTitle = ?", "Renamed").count(CollectBook.class));
        assertEquals(1, LitePal.where("groupTitle = ?", "Elsewhere").count(CollectBook.class));
        shelf = list(home, R.id.mq, 2);
        assertEquals("Renamed", text(shelf, folder, R.id.book_row_name));
    }

    /**
     * The search URL's template comes from the server config (ConfigManager, which nothing sets yet);
     * without one it is a hidden default whose host the proxy is not asked for, so the test gives one.
     * Its keyword placeholder is a hidden string, so the word itself cannot be seen in the URL.
     */
    @Test
    public void searchListsTheAnswerForATypedWordAndSendsNothingForAnEmptyOne() throws Exception {
        // searchConfig is private, so it is set by reflection and put back to null in the finally
        // block, keeping the shared ConfigManager instance from carrying this URL into other
        // tests.
        Field config = ConfigManager.class.getDeclaredField("searchConfig");
        config.setAccessible(true);
        config.set(ConfigManager.getInstance(),
                new Gson().fromJson("{\"srh_url\":\"http://search.test/books\"}", SrhConfBean.class));
        // Every request now gets the same one-book answer, so the typed word lists exactly one
        // row.
        proxy.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                sent.add(request.getRequestLine());
                return new MockResponse().setBody("{\"list\":[{\"id\":\"7\",\"name\":\"Dragon Tale\",\"author\":\"Kim\"}]}");
            }
        });
        try {
            BookSearchActivity search = Robolectric.buildActivity(BookSearchActivity.class).setup().get();
            idle();
            EditText box = search.findViewById(R.id.a1b);
            // Two spaces count as an empty word.
            box.setText("  ");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            idle();
            // Nothing reached the proxy, neither from opening the screen nor from the blank
            // search.
            assertTrue(sent.isEmpty());

            box.setText("dragon");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            RecyclerView results = list(search, R.id.a0i, 1);
            assertEquals("Dragon Tale", text(results, 0, R.id.book_row_name));
            // The proxy sees the full URL in the request line, and it must be page 1 of the search
            // URL for "dragon".
            assertEquals("GET " + UrlBuilder.getSearchUrl("dragon", 1) + " HTTP/1.1", sent.get(0));
        } finally {
            config.set(ConfigManager.getInstance(), null);
        }
    }
}
