package core.comic.data.record;

import android.text.TextUtils;

import com.milalor.data.bean.ComicChapterBean;

/**
 * Comic read records. A comic chapter's pictures are kept in its stored row (content), so a chapter
 * counts as cached when the server has content for it and that stored content is there.
 */
public class ReadRecordManager {

    public static boolean createCache(ComicChapterBean chapter) {
        return chapter != null && chapter.isHasContent() && !TextUtils.isEmpty(chapter.getContent());
    }
}
