/*
 * Checks the change-source screen for one chapter: opening it asks for the chapter's sources by a
 * signed URL built from book name, author and cleaned chapter name, and picking a source either
 * fetches, cleans and caches the chapter text or, for the current source, drops the cache. open()
 * starts the screen from a plain Activity and waits for its source list; the dispatcher logs each
 * request target and answers only the one chapter page.
 */
package com.nornenix.ebook.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.Gson;
import com.milalor.ui.ScreenSupport;
import com.nornenix.ebook.app.bean.ChapterBean;
import com.nornenix.ebook.app.bean.ChapterSource;
import com.nornenix.ebook.app.ui.activity.ChangeSourceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.bigdata.report.UrlBuilder;
import app.cache.chapter.ChapterFileUtil;
import app.net.LocalProxy;
import app.net.MainThreadRule;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** A chapter's source list is asked for it; the current source drops the cached text, another one loads it. */
@RunWith(RobolectricTestRunner.class)
public class ChangeSourceTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    @Rule
    public final LocalProxy proxy = new LocalProxy();
    /**
     * Holds the second token of each request line: the full URL for plain http, host and port for
     * a tunnel.
     */
    private final List<String> requests = new ArrayList<>();

    /**
     * "cs1", "Moon" and "Lee" must match the chapter's novel id and the names used to build the
     * expected URL below.
     */
    private ChangeSourceActivity open(ChapterBean chapter) throws Exception {
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        ChangeSourceActivity.start(reader, "cs1", "Moon", "Lee", chapter);
        ChangeSourceActivity changer = Ui.next(reader, ChangeSourceActivity.class);
        ScreenSupport.waitFor(() -> changer.sourcesLoaded);
        return changer;
    }

    @Test
    public void sourcesAreAskedForTheChapterAndAPickedSourceWritesItsText() throws Exception {
        proxy.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getRequestLine().split(" ")[1]);
                // Every other request, the source list query included, gets a 404.
                return request.getRequestLine().contains("books.test/ch3")
                        ? new MockResponse().setBody("<html><div id=\"c\">First line\nSecond line AD\n</div></html>")
                        : new MockResponse().setResponseCode(404);
            }
        });
        ChapterBean chapter = new ChapterBean();
        chapter.setNovelId("cs1");
        chapter.setOid("3");
        chapter.setName("Three");
        chapter.setUrl("");
        chapter.save();

        ChangeSourceActivity changer = open(chapter);
        HttpUrl asked = HttpUrl.get(UrlBuilder.buildSignedUrl("Moon", "Lee", ChangeSourceActivity.cleanText("Three")));
        String address = asked.toString();
        assertTrue(address.contains("Moon") && address.contains("Lee") && address.contains("Three"));
        // An https request shows at the proxy as its tunnel to the host.
        assertTrue(requests.contains(asked.toString()) || requests.contains(asked.host() + ":" + asked.port()));
        // With the list query failing, one row is shown, the one row 0 later picks as the current
        // source.
        assertEquals(1, changer.sourceAdapter.getItemCount());

        // The added source sits at row 1; its rule takes the text inside the div and its
        // replacement names the word to drop.
        changer.sourceAdapter.addData(new Gson().fromJson("{\"url\":\"http://books.test/ch3\",\"webName\":\"Books\","
                + "\"regRule\":\"<div id=\\\"c\\\">(.*?)</div>\",\"replacement\":\"AD\"}", ChapterSource.class));
        Screens.click(ScreenSupport.row(changer.mRecyclerView, 1));
        ScreenSupport.waitFor(changer::isFinishing);
        // The cleaned text is the chapter's cache file, which the reader reads.
        String text = new String(Files.readAllBytes(new File(ChapterFileUtil.getPath("cs1", null, "3")).toPath()),
                StandardCharsets.UTF_8);
        // "First line" and "Second line AD" come back as two lines, each led by two U+3000 spaces,
        // the second without " AD".
        assertEquals("\u3000\u3000First line\n\u3000\u3000Second line\n", text);

        // A cached text is put in place so that picking the current source has something to drop.
        ChapterFileUtil.writeChapter("cs1", "3", "Cached text\n");
        ChangeSourceActivity again = open(chapter);
        // Row 0 is the current source.
        Screens.click(ScreenSupport.row(again.mRecyclerView, 0));
        ScreenSupport.waitFor(again::isFinishing);
        assertFalse(ChapterFileUtil.isCached("cs1", "3"));
    }
}
