/*
 * Imports local TXT books through ChapterManager and checks the results: the chapter rows in
 * LitePal, the chapter files under ChapterFileUtil paths, and the in-memory copy the manager
 * keeps. One book splits on a marker, one text with no marker falls back to 5000-character parts,
 * and one load of a missing file must not hold up a second load.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nornenix.ebook.app.bean.ChapterBean;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.chapter.ChapterCache;
import app.cache.chapter.ChapterFileUtil;
import app.net.MainThreadRule;

/** Local TXT import: chapter rows, chapter files, and the lookup of an imported chapter. */
@RunWith(RobolectricTestRunner.class)
public class ChapterManagerTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    /**
     * Every call writes the same cache-dir file, book.txt, so each test's import replaces the text
     * of the one before.
     */
    private static String importFile(String text, Charset charset) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "book.txt");
        Files.write(file.toPath(), text.getBytes(charset));
        return file.getPath();
    }

    /**
     * Chapter files are read as UTF-8 whatever the source charset was, so a match with the Java
     * string shows the GBK source was decoded correctly.
     */
    private static String chapterText(String novelId, String oid) throws Exception {
        return new String(Files.readAllBytes(new File(ChapterFileUtil.getPath(novelId, null, oid)).toPath()),
                StandardCharsets.UTF_8);
    }

    @Test
    public void splitsByTheBookNameIntoLinkedRowsAndFiles() throws Exception {
        // A GBK file: read in any other charset its bodies would come out garbled.
        String first = "一 故事从一个小镇开始讲起。\n";
        String second = "二 故事在第二天继续发展。\n";
        // Each chapter begins with the marker Part, so the text splits into two bodies: first and
        // second, without their leading marker.
        String path = importFile("Part" + first + "Part" + second, Charset.forName("GBK"));
        ChapterManager manager = ChapterManager.getInstance();

        LinkedList<ChapterBean> chapters = manager.loadChapters("n1", path, "Part", "10", "Part");

        // The rows form a chain by id, with -1 at each end: row 0 has no previous row and its next
        // is 1, and row 1 points back to 0 and has no next.
        assertEquals(2, chapters.size());
        assertEquals("-1", chapters.get(0).getPid());
        assertEquals("1", chapters.get(0).getNid());
        assertEquals("0", chapters.get(1).getPid());
        assertEquals("-1", chapters.get(1).getNid());
        assertEquals(2, LitePal.where("novelId = ?", "n1").count(ChapterBean.class));
        assertEquals(first, chapterText("n1", "0"));
        assertEquals(second, chapterText("n1", "1"));
        // The chapter lookup reads the stored row.
        assertEquals("-1", ChapterCache.getInstance().getChapter("n1", "1").getNid());
        assertTrue(ChapterCache.hasBookFlag("n1"));

        // Parsed once, then served from memory until the cache is cleared.
        assertSame(chapters, manager.loadChapters("n1", path, "Part", "10", "Part"));
        manager.clearCache("n1");
        assertNotSame(chapters, manager.loadChapters("n1", path, "Part", "10", "Part"));
    }

    @Test
    public void textWithoutChaptersFallsBackToPartsOf5000Chars() throws Exception {
        StringBuilder text = new StringBuilder();
        // Ten characters per round make exactly 12000, so the parts run 0 to 5000, 5000 to 10000
        // and 10000 to 12000.
        while (text.length() < 12000) {
            text.append("abcdefghij");
        }
        String path = importFile(text.toString(), StandardCharsets.UTF_8);
        ChapterManager manager = ChapterManager.getInstance();

        // Limit 1: the first body is written at once, the others by a background task. That task
        // writes every body again from the first, so the bodies are read once it is done.
        LinkedList<ChapterBean> chapters = manager.loadChapters("n2", path, "Book", "1", "");

        // The middle part links back to 0 and forward to 2.
        assertEquals(3, chapters.size());
        assertEquals("0", chapters.get(1).getPid());
        assertEquals("2", chapters.get(1).getNid());
        assertTrue(new File(ChapterFileUtil.getPath("n2", null, "0")).exists());
        File last = new File(ChapterFileUtil.getPath("n2", null, "2"));
        // Waits up to 100 rounds of 20 ms, running main-thread work each round, until the last
        // file exists and the book has left the cache.
        for (int i = 0; i < 100 && (!last.exists() || manager.chapterCache.containsKey("n2")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text.substring(0, 5000), chapterText("n2", "0"));
        assertEquals(text.substring(10000), chapterText("n2", "2"));
        // When the task is done it drops the book from memory.
        assertFalse(manager.chapterCache.containsKey("n2"));
    }

    @Test
    public void aFailedLoadDoesNotBlockTheNextOne() throws Exception {
        ChapterManager manager = ChapterManager.getInstance();
        // A missing file makes the load return null rather than throw.
        assertNull(manager.loadChapters("n3", "/no/such/book.txt", "Book", "10", ""));
        // The second load runs on a daemon thread joined for at most 5 seconds. If the failed load
        // had left the next one waiting, the thread would still be alive, and being a daemon it
        // does not keep the JVM running.
        Thread again = new Thread(() -> manager.loadChapters("n3", "/no/such/book.txt", "Book", "10", ""));
        again.setDaemon(true);
        again.start();
        again.join(5000);
        assertFalse(again.isAlive());
    }
}
