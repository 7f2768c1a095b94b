/*
 * Pages through book lists for one sort key and the selected sex. initView builds the list and its
 * handlers, and initData then creates the presenter and starts a refresh. The pull handler loads
 * page 1 through refresh, and load-more asks for the current page. The presenter answers in
 * showElements, which ends the refresh, marks load-more as failed when given null, and otherwise
 * stores the next page number that applyPage returns. initView must run before initData, because
 * initData uses refreshLayout.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.nornenix.ebook.app.adapter.BookListAdapter;
import com.nornenix.ebook.app.bean.BookElement;
import com.nornenix.ebook.app.bean.BookInfoEntity;
import com.nornenix.ebook.app.bean.CreateBookList;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.activity.BookListDetailActivity;

import java.util.List;

import app.booklist.presenter.BookListPresenter;
import app.booklist.view.BookListView;
import app.net.util.ResourceUtil;
import muguayuedu.xsapps.cn.R;

/**
 * One order of the book-list square for the selected sex: pages of book lists through
 * BookListPresenter; a list opens its detail.
 */
public class BookListChildFragment extends BaseFragment implements BookListView {
    private static final String SORT_KEY = "sortKey";
    private PtrClassicFrameLayout refreshLayout;
    private BookListAdapter adapter;
    private BookListPresenter presenter;
    private boolean maleSelected = true;
    /**
     * The next page to request; refresh resets it to 1 and showElements replaces it with what
     * applyPage returns.
     */
    private int page = 1;

    public static BookListChildFragment newInstance(String sortKey) {
        BookListChildFragment fragment = new BookListChildFragment();
        Bundle args = new Bundle();
        args.putString(SORT_KEY, sortKey);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only changes which sex later loads ask for; call refresh to reload with it.
     */
    public void setMaleSelected(boolean maleSelected) {
        this.maleSelected = maleSelected;
    }

    /** Loads page 1 again, clearing the rows first when asked to. */
    public void refresh(boolean clear) {
        // Does nothing until initData has created the presenter.
        if (presenter != null) {
            page = 1;
            presenter.loadBookListElements(maleSelected, getArguments().getString(SORT_KEY), page, clear);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ui_store_books;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.zt);
        final RecyclerView recyclerView = findViewById(R.id.a0i);
        ResourceUtil.setupRecyclerView(recyclerView);
        adapter = new BookListAdapter(getSupportActivity(), null, null);
        recyclerView.setAdapter(adapter);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh(false);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the current value of page, with clear false.
                presenter.loadBookListElements(maleSelected, getArguments().getString(SORT_KEY), page, false);
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                BookElement element = adapter.getItem(position);
                // Positions without a row are ignored.
                if (element != null) {
                    BookListDetailActivity.start(getSupportActivity(), element.getListId(), element.getTitle());
                }
            }
        });
    }

    @Override
    public void initData() {
        presenter = new BookListPresenter(getSupportActivity(), this);
        // Starts the pull-to-refresh; its handler loads page 1 through refresh(false).
        refreshLayout.autoRefresh();
    }

    /** An empty page 1 clears the rows while a refresh loads; a page of more moves on. */
    @Override
    public void showElements(List<BookElement> elements, boolean hasMore) {
        // The spinner is closed for every answer, including a failed one.
        refreshLayout.refreshComplete();
        // A null list is treated as a failed load.
        if (elements == null) {
            adapter.loadMoreFail();
            return;
        }
        page = applyPage(adapter, page, elements, hasMore);
    }

    /**
     * The remaining BookListView callbacks have no job on this screen.
     */
    @Override
    public void showBookInfo(BookInfoEntity info) {
    }

    @Override
    public void showLocalElements(List<BookElement> elements, boolean hasMore) {
    }

    @Override
    public void showCreateList(boolean isCheck, CreateBookList list) {
    }
}
