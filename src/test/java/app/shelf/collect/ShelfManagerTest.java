/*
 * Checks that deleting a book locally removes everything the test sets up under the same id "s1":
 * the shelf row, its chapter rows in the LitePal database, the cached chapter file and the chapter
 * cache's per-book flag.
 */
package app.shelf.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nornenix.ebook.app.bean.ChapterBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import app.cache.chapter.ChapterCache;
import app.cache.chapter.ChapterFileUtil;

/** The shelf lookups the reader uses, and a book leaving the shelf with its chapters. */
@RunWith(RobolectricTestRunner.class)
public class ShelfManagerTest {

    @Test
    public void aDeletedBookLosesItsRowFilesAndChapterRecord() {
        ShelfManager.createCollectBook("s1", "Local.txt", "", 1);
        // Before deleting, the new row must count as a local book for its own file type.
        assertTrue(ShelfManager.findCollectBookById("s1").isLocalBook(ShelfManager.findCollectBookById("s1").getFileType()));
        ChapterBean chapter = new ChapterBean();
        chapter.setNovelId("s1");
        chapter.setOid("0");
        chapter.save();
        ChapterFileUtil.writeChapter("s1", "0", "text");
        // This call sets the per-book flag checked next, so the deletion has a flag to clear.
        ChapterCache.notifyChaptersChanged("s1");
        assertTrue(ChapterCache.hasBookFlag("s1"));

        ShelfManager.deleteBooksLocally(new String[]{"s1"});

        assertNull(ShelfManager.findCollectBookById("s1"));
        // Chapter rows are linked to the book only through novelId, so the count must fall to
        // zero.
        assertEquals(0, LitePal.where("novelId = ?", "s1").count(ChapterBean.class));
        assertFalse(ChapterFileUtil.isCached("s1", "0"));
        assertFalse(ChapterCache.hasBookFlag("s1"));
    }
}
