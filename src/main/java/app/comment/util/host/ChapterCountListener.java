package app.comment.util.host;

import com.tr.comment.sdk.bean.TrChapterCount;

import java.util.List;

/**
 * Gets a chapter's comment counts; the list is null when the request failed.
 */
public interface ChapterCountListener {

    /**
     * The ids let a listener match the counts to the chapter it asked about.
     */
    void onChapterCountsLoaded(String bookId, String chapterId, List<TrChapterCount> counts);
}
