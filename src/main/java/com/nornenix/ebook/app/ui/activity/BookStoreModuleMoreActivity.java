/*
 * Shows a paged, pull-to-refresh book list for one store module. start puts a title and a module
 * id into the intent. initView reads them back, sets the title bar, and wires the RecyclerView and
 * the refresh handler to reloadFirstPage. initData builds the presenter and the adapter, hooks
 * load-more to loadNextPage, and posts an automatic refresh. The presenter answers through
 * onBooksLoaded or onLoadFailed, and applyBooks then replaces or appends the data. pageIndex is
 * the state shared by every step: it chooses the page requested next and whether a result counts
 * as the first page.
 */
package com.nornenix.ebook.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nornenix.ebook.app.adapter.BookCategoryAdapter;
import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.Classify;
import com.nornenix.ebook.app.ui.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;

import app.config.AppSettings;
import base.ebook.app.core.mvp.presenter.BookListPresenter;
import base.ebook.app.core.mvp.view.BookListView;
import app.net.util.ResourceUtil;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrHandler;

import java.util.List;

import muguayuedu.xsapps.cn.R;

import org.json.JSONObject;

public class BookStoreModuleMoreActivity extends BaseActivity implements BookListView, BaseQuickAdapter.OnItemClickListener {
    /**
     * Every string this class uses is a slice of this table, decoded by $ with a per-call key.
     */
    private static short[] $ = {11583, 11554, 11566, 11560, 11579, 11557, 11566, 11571, 11566, 11574, 11583, 11557,
            11569, 11583, 11555, 2788, 2809, 2805, 2803, 2784, 2814, 2804, 2803, 2797, 2814, 2794, 2788, 2808, -14912,
            -14885, -14908, -14909, -14895, -14895, -14881, 3980, 3985, 3997, 3995, 3976, 3990, 3997, 3968, 3997, 3973,
            3980, 3990, 3970, 3980, 3984, 2597, 2616, 2612, 2610, 2593, 2623, 2613, 2610, 2604, 2623, 2603, 2597, 2617,
            -16203, -9955, -6926, -9852, -29009, -21817, -13233, -3167, -21883, -21817};
    /**
     * Created in initData, so the lifecycle callbacks below null-check it before use.
     */
    public BookCategoryAdapter bookAdapter;

    @BindView(R.id.zt)
    public PtrClassicFrameLayout mPtrClassicFrameLayout;

    @BindView(R.id.a0i)
    public RecyclerView mRecyclerView;
    public BookListPresenter presenter;
    /**
     * The next page to request, starting at 1. It rises only when a load reports more data, so a
     * failed or final load leaves it unchanged and a retry asks for the same page.
     */
    public int pageIndex = 1;
    public String moduleId;
    public String moduleTitle;
    /**
     * Stays null unless AppSettings reports a game config. When set, it is handed to the adapter
     * and makes onBooksLoaded insert an extra item.
     */
    public JSONObject userConfig = null;

    @Override
    public int getLayoutId() {
        return R.layout.aw;
    }

    @Override
    public void initData() {
        this.presenter = new BookListPresenter(this, this);
        if (AppSettings.getInstance().hasGameConfig()) {
            this.userConfig = AppSettings.getInstance().getGameConfig();
        }
        // The last argument is the 7-character slice 28–35 of the table, decoded.
        this.bookAdapter = new BookCategoryAdapter(this, this.userConfig, false, $(28, 35, -14924));
        this.mRecyclerView.setAdapter(this.bookAdapter);
        this.bookAdapter.setOnItemClickListener(this);
        this.bookAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                BookStoreModuleMoreActivity.this.loadNextPage();
            }
        }, this.mRecyclerView);
        // The refresh is posted rather than run at once, and it goes through the frame so that the
        // handler set in initView performs the first load.
        setRefreshing(true);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // With no intent, moduleTitle and moduleId stay null and are passed to the presenter as
        // they are.
        if (intent != null) {
            this.moduleTitle = intent.getStringExtra($(35, 50, 4041));
            initTopBarOnlyTitle(R.id.c0, this.moduleTitle);
            this.moduleId = intent.getStringExtra($(50, 63, 2656));
        }
        this.mRecyclerView.setHasFixedSize(true);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ResourceUtil.setupRecyclerView(this.mRecyclerView);
        this.mPtrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                BookStoreModuleMoreActivity.this.reloadFirstPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // Pull-down is judged on the RecyclerView itself rather than on the content view
                // the library passes in.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, BookStoreModuleMoreActivity.this.mRecyclerView, header);
            }
        });
    }

    public static void start(Context context, String title, String moduleId) {
        Intent intent = new Intent(context, BookStoreModuleMoreActivity.class);
        // The extras are written with keys from slices 0–15 and 15–28; initView reads them back
        // with keys from slices 35–50 and 50–63.
        intent.putExtra($(0, 15, 11642), title);
        intent.putExtra($(15, 28, 2721), moduleId);
        context.startActivity(intent);
    }

    public final void reloadFirstPage() {
        try {
            // The reset must come before the call, because onBooksLoaded uses pageIndex == 1 to
            // decide that the result replaces the list.
            this.pageIndex = 1;
            this.presenter.loadBooks(this.moduleId, this.pageIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadNextPage() {
        try {
            this.presenter.loadBooks(this.moduleId, this.pageIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: a first page with hasMore replaces the data, enables load-more and moves pageIndex
     * from 1 to 2. A later page with no books and no more data adds nothing and calls loadMoreEnd.
     * size only guards the append.
     */
    public final void applyBooks(boolean firstPage, List<Book> list, boolean hasMore) {
        int size = list == null ? 0 : list.size();
        if (firstPage) {
            this.bookAdapter.setNewData(list);
            if (hasMore) {
                this.bookAdapter.setEnableLoadMore(true);
                this.pageIndex++;
                return;
            }
            this.bookAdapter.setEnableLoadMore(false);
            return;
        }
        if (size > 0) {
            this.bookAdapter.addData(list);
        }
        if (hasMore) {
            this.bookAdapter.loadMoreComplete();
            this.pageIndex++;
            return;
        }
        this.bookAdapter.loadMoreEnd();
    }

    public final void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (this.mPtrClassicFrameLayout != null) {
                // autoRefresh runs from the UI thread's message queue, not inside this call. If
                // the frame is null, nothing happens.
                this.mPtrClassicFrameLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        BookStoreModuleMoreActivity.this.mPtrClassicFrameLayout.autoRefresh();
                    }
                });
                return;
            }
            return;
        }
        if (this.mPtrClassicFrameLayout != null) {
            this.mPtrClassicFrameLayout.refreshComplete();
        }
    }

    @Override
    public void onLoadFailed() {
        // Stops the spinner and marks load-more as failed. pageIndex is untouched, so the next
        // attempt repeats the same page.
        setRefreshing(false);
        if (this.bookAdapter != null) {
            this.bookAdapter.loadMoreFail();
        }
    }

    @Override
    public void onClassifiesLoaded(List<Classify> list) {
    }

    @Override
    public void onBooksLoaded(List<Book> list, boolean hasMore) {
        setRefreshing(false);
        // On the first page, insert an item of type 2 at position 2 (or at the end of short lists)
        if (this.pageIndex == 1 && this.userConfig != null && list != null && list.size() > 0) {
            Book book = new Book();
            book.setItemType(2);
            if (list.size() < 3) {
                list.add(book);
            } else {
                list.add(2, book);
            }
        }
        // If the first load reports no more data, pageIndex stays 1, but load-more is disabled by
        // then, so no later page reaches this branch.
        if (this.pageIndex == 1) {
            applyBooks(true, list, hasMore);
        } else {
            applyBooks(false, list, hasMore);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.bookAdapter != null) {
            this.bookAdapter.release();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        try {
            Book item = this.bookAdapter.getItem(position);
            // Only type-1 items open details, so the inserted type-2 item is ignored.
            if (item == null || item.getItemType() != 1) {
                return;
            }
            // The label joins two decoded 5-character strings with the title and a one-based rank.
            // The inserted item shifts ranks: a book at position 3 is labelled 4.
            BookDetailActivity.start(this, $(63, 68, -28973) + this.moduleTitle + $(68, 73, -21829) + (position + 1), item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Forwards the pause to the adapter; onResume below forwards the resume the same way.
        super.onPause();
        if (this.bookAdapter != null) {
            this.bookAdapter.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.bookAdapter != null) {
            this.bookAdapter.resume();
        }
    }

    // Decodes an XOR-encoded string from the table.
    private static String $(int start, int end, int key) {
        // Decodes the slice start–end; the bounds must stay within the table or the loop throws.
        char[] chars = new char[end - start];
        for (int j = 0; j < end - start; j++) {
            chars[j] = (char) (key ^ $[start + j]);
        }
        return new String(chars);
    }
}
