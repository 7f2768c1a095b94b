/*
 * Shows a paged, refreshable list of books whose source each subclass supplies through loadPage.
 * initView sets up the pull-to-refresh layout and the list. initData creates the presenter and
 * adapter, hooks up load-more and book taps, and then starts a refresh that loads page 1. Results
 * come back through onBooksLoaded or onLoadFailed, and the adapter follows the fragment's pause,
 * resume and destroy.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.nornenix.ebook.app.adapter.BookCategoryAdapter;
import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.Classify;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.activity.BookDetailActivity;

import java.util.List;

import app.net.util.ResourceUtil;
import base.ebook.app.core.mvp.presenter.BookListPresenter;
import base.ebook.app.core.mvp.view.BookListView;
import muguayuedu.xsapps.cn.R;

/**
 * A paged list of store books, as BookStoreModuleMoreActivity shows a module: a pull loads page 1,
 * the list's end asks for the next page, and a book opens its detail. Subclasses say which list.
 */
public abstract class StoreBooksFragment extends BaseFragment implements BookListView {
    protected PtrClassicFrameLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected BookCategoryAdapter adapter;
    protected BookListPresenter presenter;
    /**
     * The page the next load-more asks for; a pull resets it to 1, and each result sets it to what
     * applyPage returns.
     */
    private int page = 1;

    /** Asks the presenter for one page of this list. */
    protected abstract void loadPage(BookListPresenter presenter, int page);

    /** Whether rows show the author rather than the description. */
    protected boolean showAuthor() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ui_store_books;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.zt);
        recyclerView = findViewById(R.id.a0i);
        ResourceUtil.setupRecyclerView(recyclerView);
        // The handler reads presenter only when a refresh begins, which happens after initData has
        // created it.
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                loadPage(presenter, page);
            }
        });
    }

    @Override
    public void initData() {
        presenter = new BookListPresenter(getSupportActivity(), this);
        // The data starts as null and arrives through onBooksLoaded; the subclass's simple class
        // name is passed both here and to BookDetailActivity.
        adapter = new BookCategoryAdapter(getSupportActivity(), null, showAuthor(), getClass().getSimpleName());
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadPage(presenter, page);
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Book book = adapter.getItem(position);
                if (book != null) {
                    BookDetailActivity.start(getSupportActivity(), getClass().getSimpleName(), book);
                }
            }
        });
        // This must stay the last step: it triggers the first load, which needs the presenter and
        // adapter made above.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onBooksLoaded(List<Book> list, boolean hasMore) {
        refreshLayout.refreshComplete();
        // Both a refresh and a load-more end here, so refreshComplete is called either way.
        page = applyPage(adapter, page, list, hasMore);
    }

    @Override
    public void onLoadFailed() {
        refreshLayout.refreshComplete();
        // Either kind of load can fail, so both the refresh state and the load-more state are
        // ended.
        adapter.loadMoreFail();
    }

    @Override
    public void onClassifiesLoaded(List<Classify> list) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter exists only after initData, and these lifecycle calls can come before it, so
        // each is guarded.
        if (adapter != null) {
            adapter.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
    }
}
