/*
 * Lists one shelf group's books and lets the user rename the group. start puts the group id and
 * title into the intent, initView reads them and sets up the adapter, initData loads the group's
 * books by id, and a tap opens that book's detail page with the group title passed as its from
 * value. The edit button switches the title field between editing and display; leaving edit mode
 * applies the rename to every listed book and refreshes the shelf.
 */
package com.nornenix.ebook.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornenix.ebook.app.adapter.BookGroupAdapter;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.widget.ToggleEditTextView;

import app.booklist.presenter.CollectBookPresenter;
import app.net.util.ResourceUtil;
import app.shelf.collect.ShelfManager;
import muguayuedu.xsapps.cn.R;

/**
 * A shelf group opened from its folder: the group's books, and its title, which the edit button
 * lets the user rename.
 */
public class BookGroupDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private static final String EXTRA_GROUP_ID = "groupId";
    private static final String EXTRA_GROUP_TITLE = "groupTitle";

    public ToggleEditTextView mTitleETView;
    public ImageView mMoreView;
    public TextView mEditFinishTView;
    public RecyclerView mRecyclerView;
    private BookGroupAdapter adapter;
    private String groupId;
    private String groupTitle;

    public static void start(Context context, String groupId, String groupTitle) {
        Intent intent = new Intent(context, BookGroupDetailActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_GROUP_TITLE, groupTitle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_activity_group_detail;
    }

    @Override
    public void initView() {
        // groupId and groupTitle come from the intent here; rename later updates groupTitle, so
        // taps made after a rename pass the new title.
        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        groupTitle = getIntent().getStringExtra(EXTRA_GROUP_TITLE);
        mTitleETView.setText(groupTitle);
        ResourceUtil.setupRecyclerView(mRecyclerView);
        adapter = new BookGroupAdapter(this, null, true, false, R.layout.ec, false);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The list holds what getGroupBooks returns at this point; rename writes the rows by
        // collect id but does not reload this list.
        adapter.setNewData(CollectBookPresenter.getGroupBooks(groupId));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads through this.adapter, the field, because the parameter named adapter shadows it;
        // the row is turned into a Book with ShelfManager.toBook before the detail page opens.
        CollectBook book = this.adapter.getItem(position);
        BookDetailActivity.start(this, groupTitle, ShelfManager.toBook(book));
    }

    public void menuClick(View view) {
        int id = view.getId();
        if (id == R.id.xm) {
            finish();
        } else if (id == R.id.xn) {
            // In edit mode the click means finish: the rename is applied first, then the field
            // locks and the button goes back to the edit label. Otherwise the field unlocks and
            // the button shows the finish label.
            if (mTitleETView.isEditable()) {
                rename(mTitleETView.getTextString());
                mTitleETView.setEditable(false);
                mEditFinishTView.setText(R.string.ui_edit);
            } else {
                mTitleETView.setEditable(true);
                mEditFinishTView.setText(R.string.ui_finish);
            }
        }
    }

    /** Gives every book of the group the new title; an empty title keeps the old one. */
    private void rename(String title) {
        // A title equal to the current one also returns early, so no rows are written; in both
        // cases the field is reset to the stored title. For example, clearing "Fantasy" shows
        // "Fantasy" again.
        if (TextUtils.isEmpty(title) || title.equals(groupTitle)) {
            mTitleETView.setText(groupTitle);
            return;
        }
        for (CollectBook book : adapter.getData()) {
            // Each book is rewritten by its collect id, keeping the same group id and taking the
            // new title.
            CollectBookPresenter.updateCollectBookFields(book.getCollectId(), groupId, title, false);
        }
        // groupTitle changes only after every row is written, so later empty or equal checks
        // compare against the new name.
        groupTitle = title;
        // The shelf is refreshed once, after the loop, rather than once per book.
        ResourceUtil.refreshShelf();
    }
}
