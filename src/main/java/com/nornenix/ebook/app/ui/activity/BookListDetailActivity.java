/*
 * start puts the list id and the title into the intent. initView titles the screen and sets up an
 * empty adapter. initData asks BookListPresenter for the list by that id, and the presenter
 * answers through showBookInfo, which fills in the description and the books. Tapping a book opens
 * BookDetailActivity under the same title. Of the BookListView callbacks, only showBookInfo has a
 * body here.
 */
package com.nornenix.ebook.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornenix.ebook.app.adapter.BookCategoryAdapter;
import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.BookElement;
import com.nornenix.ebook.app.bean.BookInfoEntity;
import com.nornenix.ebook.app.bean.CreateBookList;
import com.nornenix.ebook.app.ui.BaseActivity;

import java.util.List;

import app.booklist.presenter.BookListPresenter;
import app.booklist.view.BookListView;
import app.net.util.ResourceUtil;
import muguayuedu.xsapps.cn.R;

/**
 * A book list: its description and its books, loaded by id through BookListPresenter; a book
 * opens its detail.
 */
public class BookListDetailActivity extends BaseActivity implements BookListView {
    private static final String LIST_ID = "listId";
    private static final String TITLE = "title";
    private BookCategoryAdapter adapter;

    /**
     * The screen reads both extras back: LIST_ID once in initData for the load, and TITLE in
     * initView and again on every book tap.
     */
    public static void start(Activity activity, String listId, String title) {
        Intent intent = new Intent(activity, BookListDetailActivity.class);
        intent.putExtra(LIST_ID, listId);
        intent.putExtra(TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ui_list_detail_store;
    }

    @Override
    public void initView() {
        setTitle(getIntent().getStringExtra(TITLE));
        RecyclerView recyclerView = findViewById(R.id.detail_list_store);
        ResourceUtil.setupRecyclerView(recyclerView);
        // The adapter starts with no data; the books arrive later through setNewData in
        // showBookInfo.
        adapter = new BookCategoryAdapter(this, null, true, getClass().getSimpleName());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Book book = adapter.getItem(position);
                // The null check means a tap at a position that holds no book opens nothing.
                if (book != null) {
                    BookDetailActivity.start(BookListDetailActivity.this, getIntent().getStringExtra(TITLE), book);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        new BookListPresenter(this, this).loadBookInfo(getIntent().getStringExtra(LIST_ID));
    }

    @Override
    public void showBookInfo(BookInfoEntity info) {
        // A null answer leaves the description and the list as they were.
        if (info != null) {
            ((TextView) findViewById(R.id.detail_info_store)).setText(info.getDescription());
            adapter.setNewData(info.getBooks());
        }
    }

    @Override
    public void showElements(List<BookElement> elements, boolean hasMore) {
    }

    @Override
    public void showLocalElements(List<BookElement> elements, boolean hasMore) {
    }

    @Override
    public void showCreateList(boolean isCheck, CreateBookList list) {
    }
}
