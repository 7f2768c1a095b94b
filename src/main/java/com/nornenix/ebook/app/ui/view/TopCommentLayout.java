/*
 * Shows a book's or chapter's comments with a state line, a post box and a report button on each
 * comment, all driven through a CommentTask. load must run first: it stores the ids, starts a
 * fresh task and asks for the comments. post and report reuse that task and those ids. The task
 * answers through the CommentView callbacks, which update the list and the state line, and the
 * state line shows only while it has something to say.
 */
package com.nornenix.ebook.app.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tr.comment.sdk.bean.TrCommentBean;

import java.util.ArrayList;
import java.util.List;

import app.comment.util.CommentSdkFacade;
import app.comment.util.CommentTask;
import app.comment.util.CommentView;
import app.comment.util.CommonUtils;
import app.comment.util.FaceTextProcessor;
import muguayuedu.xsapps.cn.R;

/**
 * The comments of a book (or of one of its chapters), one under another, through the comment
 * SDK's CommentTask: the list with a state line (loading, failed, empty), a box to post a comment
 * and a report button on each comment.
 */
public class TopCommentLayout extends LinearLayout implements CommentView {
    private final TextView stateView;
    private final EditText inputView;
    private final CommentAdapter adapter = new CommentAdapter();
    /**
     * Null until the first load, so post and report need load to have run.
     */
    private CommentTask task;
    private String source;
    private String bookId;
    private String chapterId;

    public TopCommentLayout(Context context) {
        this(context, null);
    }

    public TopCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_top_comment_comment, this);
        stateView = findViewById(R.id.comment_state_comment);
        inputView = findViewById(R.id.comment_input_comment);
        RecyclerView list = findViewById(R.id.comment_list_comment);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        CommonUtils.addDivider(context, list);
        // convert registers only the report button as a child click, so every child click here is
        // a report.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                report((TrCommentBean) adapter.getItem(position));
            }
        });
        findViewById(R.id.comment_send_comment).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                post(inputView.getText().toString());
            }
        });
    }

    /** Loads the book's comments, or its chapter's when chapterId is not empty. */
    public void load(String bookId, String chapterId) {
        this.bookId = bookId;
        // Null is stored as "", so the same chapter id goes to both loading and posting.
        this.chapterId = chapterId == null ? "" : chapterId;
        source = CommentSdkFacade.getSourceTypeName(null);
        CommentSdkFacade.initOnce();
        if (task != null) {
            task.cancel();
        }
        task = new CommentTask(getContext(), this);
        // The list is emptied before loading because onCommentsLoaded appends.
        adapter.setNewData(new ArrayList<TrCommentBean>());
        showLoading();
        task.loadCachedComments(source, bookId, this.chapterId, "");
    }

    public void post(String content) {
        // Posts under the book and chapter ids stored by load; the box is cleared later, in
        // onCommentAdded.
        task.addComment(source, bookId, chapterId, content, null);
    }

    public void report(TrCommentBean comment) {
        task.reportComment(bookId, comment.getId(), "", comment.getUserId());
    }

    @Override
    public void showAuthorComment(TrCommentBean comment) {
        // The author's comment goes above the others, at index 0.
        adapter.addData(0, comment);
    }

    /** A null list means the request failed. */
    @Override
    public void onCommentsLoaded(List<TrCommentBean> comments, boolean hasMore, boolean fully) {
        hideLoading();
        if (comments == null) {
            showState(CommonUtils.getStringRes(R.string.tr_sdk_comment_request_failed_txt));
            return;
        }
        // Results are appended, so the empty state shows only when nothing at all is in the list,
        // the author's comment included.
        adapter.addData(comments);
        if (adapter.getItemCount() == 0) {
            showState(getContext().getString(R.string.comment_empty_comment));
        }
    }

    @Override
    public void showLoading() {
        showState(getContext().getString(R.string.comment_loading_comment));
    }

    @Override
    public void hideLoading() {
        // Hides the state line whatever it shows, not just the loading text.
        stateView.setVisibility(GONE);
    }

    @Override
    public void onCommentAdded(TrCommentBean comment, String replyId) {
        // The box is cleared here, once the comment has been added, and the new comment goes first
        // in the list.
        inputView.setText("");
        adapter.addData(0, comment);
    }

    @Override
    public void onReportSuccess(String userId) {
        CommentSdkFacade.showMessage(getContext().getString(R.string.comment_reported_comment));
    }

    private void showState(String text) {
        stateView.setText(text);
        stateView.setVisibility(VISIBLE);
    }

    /** One comment: face, name, time, text with its faces and links, report button. */
    private static class CommentAdapter extends BaseQuickAdapter<TrCommentBean, BaseViewHolder> {

        CommentAdapter() {
            super(R.layout.item_top_comment_comment, new ArrayList<TrCommentBean>());
        }

        @Override
        protected void convert(BaseViewHolder helper, TrCommentBean item) {
            Context context = helper.itemView.getContext();
            CommentSdkFacade.loadImage(context, item.getUserFace(), helper.getView(R.id.comment_face_comment));
            helper.setText(R.id.comment_name_comment, item.getUserName());
            // An empty update time shows as blank instead of being formatted.
            helper.setText(R.id.comment_time_comment, TextUtils.isEmpty(item.getUpdateTime()) ? ""
                    : CommonUtils.formatTimeString(item.getUpdateTime()));
            TextView content = helper.getView(R.id.comment_content_comment);
            content.setText(FaceTextProcessor.buildFaceText(context, item.getContent()));
            // LinkMovementMethod makes the link spans in the built text respond to taps.
            content.setMovementMethod(LinkMovementMethod.getInstance());
            helper.addOnClickListener(R.id.comment_report_comment);
        }
    }
}
