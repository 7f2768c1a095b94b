/*
 * Shows one book handed in through the intent. initView reads the serializable Book extra,
 * initData fills the text views from it and loads its comments, and menuClick toggles whether the
 * book is on the shelf. BaseActivity runs initView before initData, so book is set before initData
 * reads it. Shelf state is not cached; it is looked up through ShelfManager by book id each time
 * the button label is drawn or the button is clicked.
 */
package com.nornenix.ebook.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.milalor.ui.widget.PublicLoadingView;
import com.nornenix.ebook.app.ad.ads.AdViewBangDan;
import com.nornenix.ebook.app.ad.ads.AdViewRectangle;
import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.ui.view.TopCommentLayout;
import com.nornenix.ebook.app.widget.ExpandableTextView;

import app.net.util.ResourceUtil;
import app.shelf.collect.ShelfManager;
import muguayuedu.xsapps.cn.R;

/**
 * A book's page: the fields of the book it is started with, a button that adds the book to the
 * shelf or removes it, and the book's comments.
 */
public class BookDetailActivity extends BaseActivity {
    /**
     * The same keys are used by start to write the extras and by initView to read them, so they
     * must stay in step.
     */
    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_BOOK = "book";

    public PublicLoadingView mPublicLoadingView;
    public ImageView blurImageView;
    public RelativeLayout headerLayout;
    public RecyclerView mAuthorRecyclerView;
    public RecyclerView mRecommendRecyclerView;
    public ExpandableTextView mBookIntroExpandeTxt;
    public TextView mAddOrDelShelfBT;
    public ImageView mHeadImage;
    public TextView mNameTxt;
    public TextView mAuthorTxt;
    public TextView mAuthorOtherBookTxt;
    public TextView mSourceTxt;
    public TextView mTypeTxt;
    public TextView mNewChapterTimeTxt;
    public TextView mNewChapterTitleTxt;
    public TextView mAuthorMoreTxt;
    public TextView mStarValueTxt;
    public TextView mUploadAuthorTv;
    public TextView mMajorTv;
    public FlexboxLayout mTagFlexboxLayout;
    public TopCommentLayout mTopCommentLayout;
    public AdViewBangDan mAdViewBangDan;
    public View mAdViewBangDanLineView;
    public AdViewRectangle mAdRectangleView;
    private Book book;

    /** Opens the page of the book; from tells where it was opened. */
    public static void start(Context context, String from, Book book) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        // The book travels as a Serializable extra, which initView reads back with
        // getSerializableExtra.
        intent.putExtra(EXTRA_BOOK, book);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_activity_detail;
    }

    @Override
    public void initView() {
        book = (Book) getIntent().getSerializableExtra(EXTRA_BOOK);
        // A missing extra falls back to an empty Book, so the getters in initData are not called
        // on null; the page then shows whatever the empty Book returns.
        if (book == null) {
            book = new Book();
        }
    }

    @Override
    public void initData() {
        mNameTxt.setText(book.getName());
        mAuthorTxt.setText(book.getAuthor());
        mTypeTxt.setText(book.getCName());
        mNewChapterTitleTxt.setText(book.getLastChapter());
        // Prefers lastTime; when it is null or empty, updateTime is shown instead.
        mNewChapterTimeTxt.setText(TextUtils.isEmpty(book.getLastTime()) ? book.getUpdateTime() : book.getLastTime());
        // String.valueOf turns the score into text before it reaches setText.
        mStarValueTxt.setText(String.valueOf(book.getScore()));
        mBookIntroExpandeTxt.setText(book.getDesc());
        showShelfState();
        mTopCommentLayout.load(book.getId(), null);
    }

    private boolean isOnShelf() {
        // A book counts as on the shelf when ShelfManager finds a collected book with this id; a
        // null result means it is not.
        return ShelfManager.findCollectBookById(book.getId()) != null;
    }

    private void showShelfState() {
        mAddOrDelShelfBT.setText(isOnShelf() ? R.string.ui_remove_shelf : R.string.ui_add_shelf);
    }

    public void menuClick(View view) {
        // Only a click on the view with id at acts; clicks from any other view do nothing.
        if (view.getId() == R.id.at) {
            if (isOnShelf()) {
                ShelfManager.removeCollectBook(book.getId());
                // Removal is followed by notifyDataChanged(true), while adding relies on
                // addBookToShelf alone.
                ResourceUtil.notifyDataChanged(true);
            } else {
                ShelfManager.addBookToShelf(book, true);
            }
            // Redraws the label from a fresh lookup, so it shows whether the add or remove took
            // effect.
            showShelfState();
        }
    }
}
