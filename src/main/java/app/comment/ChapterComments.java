package app.comment;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.nornenix.ebook.app.ui.view.TopCommentLayout;

import muguayuedu.xsapps.cn.R;

/**
 * The reader's comment button: the chapter's comments in a bottom popup over the reader.
 */
public final class ChapterComments {

    /**
     * Only static entry points; never instantiated.
     */
    private ChapterComments() {
    }

    /** Shows the chapter's comments over the given activity. */
    public static void open(Context activity, String bookId, String chapterId) {
        // A new popup is built for each call, so it always carries the ids given now.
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
            // The list exists only once the popup's layout is inflated, so loading waits for
            // onCreate rather than the constructor.
            TopCommentLayout comments = findViewById(R.id.comment_popup_list_comment);
            comments.load(bookId, chapterId);
        }
    }
}
