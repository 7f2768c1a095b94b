package app.comment;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.nornenix.ebook.app.ui.view.TopCommentLayout;
import com.tr.comment.sdk.bean.TrChapterCount;

import java.util.List;

import app.comment.util.ChapterCountCache;
import app.comment.util.CommentSdkFacade;
import app.comment.util.host.ChapterCountListener;
import muguayuedu.xsapps.cn.R;

/**
 * The reader's comment button: the comment count of the chapter shown, and the chapter's comments
 * in a bottom popup over the reader.
 */
public final class ChapterComments {

    /** Gets the chapter's comment count on the main thread. */
    public interface CountCallback {
        void onCount(int count);
    }

    private ChapterComments() {
    }

    /**
     * The sum of the chapter's counts, asked once per chapter and then taken from
     * ChapterCountCache; a failed request, or a call while the chapter's request is in flight,
     * gives no callback.
     */
    public static void loadCount(String bookId, String chapterId, final CountCallback callback) {
        CommentSdkFacade.initOnce();
        ChapterCountCache.getInstance().loadChapterCounts(CommentSdkFacade.getSourceTypeName(null), bookId, chapterId,
                new ChapterCountListener() {
                    @Override
                    public void onChapterCountsLoaded(String bookId, String chapterId, List<TrChapterCount> counts) {
                        if (counts == null) {
                            return;
                        }
                        int sum = 0;
                        for (TrChapterCount count : counts) {
                            sum += count.getCount();
                        }
                        callback.onCount(sum);
                    }
                });
    }

    /** Shows the chapter's comments over the given activity. */
    public static void open(Context activity, String bookId, String chapterId) {
        new XPopup.Builder(activity).asCustom(new ChapterCommentPopup(activity, bookId, chapterId)).show();
    }

    /** A bottom popup holding the chapter's comment list. */
    public static class ChapterCommentPopup extends BottomPopupView {
        private final String bookId;
        private final String chapterId;

        public ChapterCommentPopup(Context context, String bookId, String chapterId) {
            super(context);
            this.bookId = bookId;
            this.chapterId = chapterId;
        }

        @Override
        public int getImplLayoutId() {
            return R.layout.popup_chapter_comment_comment;
        }

        @Override
        public void onCreate() {
            TopCommentLayout comments = findViewById(R.id.comment_popup_list_comment);
            comments.load(bookId, chapterId);
        }
    }
}
