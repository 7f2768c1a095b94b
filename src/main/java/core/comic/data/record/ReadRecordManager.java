package core.comic.data.record;

import android.text.TextUtils;

import com.milalor.data.bean.ComicChapterBean;
import com.milalor.data.bean.ComicCollectBean;

import app.comic.mvp.data.CollectStore;

/**
 * Comic read records. A comic chapter's pictures are kept in its stored row (content), so a chapter
 * counts as cached when the server has content for it and that stored content is there. A comic's
 * read record is its row on the comic shelf.
 */
public class ReadRecordManager {

    /**
     * Null-safe: a null chapter counts as not cached. Both the server flag and non-empty stored
     * content are needed.
     */
    public static boolean createCache(ComicChapterBean chapter) {
        return chapter != null && chapter.isHasContent() && !TextUtils.isEmpty(chapter.getContent());
    }

    /** Records the comic as read up to the page and chapter, putting it on the shelf if it is not there. */
    public static void saveRecord(String comicId, String name, String cover, int readPage, String chapterName) {
        // A comic already on the shelf is left as it is, so this never updates its read page or
        // chapter. An empty id saves nothing.
        if (TextUtils.isEmpty(comicId) || CollectStore.findCollectBean(comicId) != null) {
            return;
        }
        ComicCollectBean bean = new ComicCollectBean();
        bean.setCollectId(comicId);
        bean.setName(name);
        bean.setIcon(cover);
        bean.setReadPage(readPage);
        bean.setReadChapterName(chapterName);
        // The two clock reads are separate calls and may differ by a millisecond.
        bean.setAddTime(System.currentTimeMillis());
        bean.setSaveTime(String.valueOf(System.currentTimeMillis()));
        bean.save();
    }
}
