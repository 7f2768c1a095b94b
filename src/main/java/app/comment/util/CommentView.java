package app.comment.util;

import com.tr.comment.sdk.bean.TrCommentBean;

import java.util.List;

/**
 * The view a CommentTask reports to, on the main thread.
 */
public interface CommentView {

    void showAuthorComment(TrCommentBean comment);

    /** The list is null when the request failed. */
    void onCommentsLoaded(List<TrCommentBean> comments, boolean hasMore, boolean fully);

    void showLoading();

    void hideLoading();

    void onCommentAdded(TrCommentBean comment, String replyId);

    void onReportSuccess(String userId);
}
