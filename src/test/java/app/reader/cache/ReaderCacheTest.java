/*
 * Checks ReaderCache's storage on LitePal rows and chapter files. Chapters load from saved rows,
 * and a failed network fetch returns null without touching them. Each book keeps one read-position
 * row, shelf progress is written asynchronously, and a chosen colour or image becomes the current
 * background. Chapter text is cut into pages whose lines fit the given width and height. field
 * reads private bean fields by reflection. await polls a condition because several writes run on
 * the reader's thread pool.
 */
package app.reader.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nornenix.ebook.app.bean.ChapterBean;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.bean.ReadPostion;
import com.nornenix.ebook.app.bean.RedBgImageBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import muguayuedu.xsapps.cn.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.cache.chapter.ChapterFileUtil;
import app.net.MainThreadRule;
import app.novel.reader.core.ui.read.page.PageLayout;

/** The reader's store: chapter list, read position, shelf progress, backgrounds and pages. */
@RunWith(RobolectricTestRunner.class)
public class ReaderCacheTest {
    /**
     * The body runs on the paused main looper; the toast check idles it.
     */
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    /**
     * getDeclaredField looks only at the bean's own class, so the named field must be declared
     * there and not in a superclass.
     */
    private static Object field(Object bean, String name) throws Exception {
        Field field = bean.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(bean);
    }

    /** Waits for work the reader hands to its thread pool. */
    private static void await(Callable<Boolean> done) throws Exception {
        // Polls at most 100 × 20 ms, about 2 s; the final call fails the test if the condition
        // still does not hold.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    @Test
    public void chapterListComesFromTheRowsAndAFailedFetchKeepsThem() throws Exception {
        ChapterBean chapter = new ChapterBean();
        chapter.setNovelId("123");
        chapter.setOid("0");
        chapter.setHasContent(true);
        // The saved row and the written chapter file together give one stored chapter whose
        // isCache is true.
        chapter.save();
        ChapterFileUtil.writeChapter("123", "0", "text");

        List<ChapterBean> stored = ReaderCache.loadChapters("123");
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).isCache());

        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        // The requests from the app's start must end first, or they could take the queued 500 once
        // the proxy points at this server.
        app.net.LocalProxy.awaitAppStart(); // the app start's requests end first
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
        try {
            // The 500 makes the fetch return null after exactly one request.
            assertNull(ReaderCache.fetchChapters("123"));
            assertEquals(1, server.getRequestCount());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            server.shutdown();
        }
        // The failed fetch leaves the stored row in place.
        assertEquals(1, ReaderCache.loadChapters("123").size());
    }

    @Test
    public void readPositionKeepsOneRowPerBook() throws Exception {
        // The save finishes off the calling thread, so the test waits until the row can be found.
        ReaderCache.saveReadPosition("b1", 42);
        await(() -> ReaderCache.findReadPosition("b1") != null);
        // A second save for the same book replaces the position, and the count below shows that no
        // second row was added.
        ReaderCache.saveReadPosition("b1", 7);
        await(() -> {
            ReadPostion position = ReaderCache.findReadPosition("b1");
            // The private readPostion field holds an Integer, so it is compared with
            // Integer.valueOf(7).
            return position != null && Integer.valueOf(7).equals(field(position, "readPostion"));
        });
        assertEquals(1, LitePal.where("bookId = ?", "b1").count(ReadPostion.class));

        ReaderCache.clearReadPosition("b1");
        // Clearing removes the row asynchronously as well.
        await(() -> ReaderCache.findReadPosition("b1") == null);
    }

    @Test
    public void progressFromTheMainThreadReachesTheShelfRow() throws Exception {
        CollectBook book = new CollectBook();
        book.setCollectId("b2");
        book.save();

        // Only the chapter id "3" and the name "Chapter 3" are checked; the write comes from the
        // main thread and lands on the shelf row later.
        ReaderCache.updateCollectBookAsync("b2", "3", "Chapter 3", 1, "120");

        await(() -> "3".equals(LitePal.where("collectId = ?", "b2").findFirst(CollectBook.class).getReadChapterId()));
        assertEquals("Chapter 3", LitePal.where("collectId = ?", "b2").findFirst(CollectBook.class).getReadChapterName());
    }

    @Test
    public void aChosenColourOrImageIsTheCurrentBackground() throws Exception {
        // The colours are stored as the current background, and a toast with R.string.nf is
        // posted; it shows only after the paused looper is idled.
        ReaderCache.applyColorTheme("#123456", "#654321");
        RedBgImageBean colour = ReaderCache.findCurrentBackground();
        assertEquals("#123456", field(colour, "bgColor"));
        assertEquals("#654321", field(colour, "fColor"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nf), ShadowToast.getTextOfLatestToast());

        // An image theme then becomes the current background in place of the colour.
        ReaderCache.applyImageTheme("paper.png", "#000000");
        assertEquals("paper.png", field(ReaderCache.findCurrentBackground(), "bgImage"));
    }

    /**
     * NATIVE graphics make Paint measure real text widths, so the width check below is meaningful.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aChapterIsCutIntoPagesThatHoldAllItsText() {
        StringBuilder text = new StringBuilder();
        // 60 lines, each "LineN-" followed by 62 characters, give enough text for more than one
        // 600 × 900 page.
        for (int i = 0; i < 60; i++) {
            text.append("Line").append(i).append("-abcdefghijklmnopqrstuvwxyz0123456789abcdefghijklmnop\n");
        }
        ChapterFileUtil.writeChapter("p1", "0", text.toString());
        ReaderCache cache = new ReaderCache();
        float width = 600;
        float height = 900;

        // Reads chapter "0" of book "p1" from its file and stores its pages for getPages and
        // getPageCount.
        cache.paginate("p1", "0", "Title", width, height);

        List<Vector> pages = cache.getPages("0");
        assertNotNull(pages);
        assertTrue(pages.size() > 1);
        assertEquals(pages.size(), cache.getPageCount("0"));
        PageLayout layout = PageLayout.getInstance();
        // A line takes its text size plus the line space, so a page's line count times this height
        // must fit within 900.
        float lineHeight = layout.getLineSpace() + layout.getContentPaint().getTextSize();
        List<String> lines = new ArrayList<>();
        for (Vector page : pages) {
            assertTrue(page.size() * lineHeight <= height);
            for (Object line : page) {
                assertTrue(layout.getContentPaint().measureText((String) line) <= width);
                lines.add((String) line);
            }
        }
        // Joining every page line gives back the text minus its newlines: no character is lost,
        // repeated or reordered by the line breaks.
        assertEquals(text.toString().replace("\n", ""), String.join("", lines));
    }
}
