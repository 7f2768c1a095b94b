package com.milalor.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.milalor.adapter.ComicBeanAdapter;
import com.milalor.data.bean.ComicBean;
import com.milalor.ui.widget.PublicLoadingView;
import com.nornenix.ebook.app.ui.BaseFragment;

import java.util.List;

import app.collect.ComicListPresenter2;
import app.comic.mvp.view.ComicListView2;
import app.net.util.ResourceUtil;
import app.net.util.toast.ToastUtil;
import muguayuedu.xsapps.cn.R;

/**
 * A page of comics loaded through ComicListPresenter2 page by page: the first page on open and on
 * a pull, the next one when the last row shows. A failed first page tells the user; a failed later
 * page is asked for again.
 */
public abstract class ComicListPageFragment extends BaseFragment implements ComicListView2 {
    protected ComicListPresenter2 presenter;
    protected ComicBeanAdapter adapter;
    /** The page asked for last. */
    public int page = 1;
    private PublicLoadingView loadingView;
    private PtrFrameLayout refreshLayout;

    /** Asks the presenter for the page. */
    protected abstract void requestPage(int page);

    /** Sets the list up; the loading view and the pull layout may be null. */
    protected void setupList(RecyclerView list, PublicLoadingView loadingView, PtrFrameLayout refreshLayout, boolean paged) {
        this.loadingView = loadingView;
        this.refreshLayout = refreshLayout;
        ResourceUtil.setupRecyclerView(list);
        adapter = new ComicBeanAdapter();
        ResourceUtil.setupAdapter(adapter);
        list.setAdapter(adapter);
        if (paged) {
            // Load-more asks for the page after the last one asked for. load() stores that number
            // before the request, so a failure can step back.
            adapter.setOnLoadMoreListener(() -> load(page + 1), list);
        }
        if (refreshLayout != null) {
            refreshLayout.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    load(1);
                }
            });
        }
        // Created last, so load() must not run before this: requestPage uses the presenter and the
        // answers use the adapter.
        presenter = new ComicListPresenter2(getActivity(), this);
    }

    /**
     * Records the page before asking for it, so showComics and showError know which page answered.
     * Only page 1 shows the loading cover.
     */
    public void load(int page) {
        this.page = page;
        if (page == 1 && loadingView != null) {
            loadingView.showLoading();
        }
        requestPage(page);
    }

    public ComicBeanAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void showComics(List<ComicBean> comics, boolean hasMore) {
        applyPage(adapter, page, comics, hasMore);
        loaded();
    }

    @Override
    public void showError() {
        if (page == 1) {
            ToastUtil.show(R.string.comic_load_failed);
        } else {
            // A later page failed, so step back and the next load-more asks for it again. E.g.
            // page 3 fails, page goes back to 2, and the next request is 3 again.
            page--;
            adapter.loadMoreFail();
        }
        // Runs on success and failure alike, so neither the cover nor the pull spinner is left
        // showing.
        loaded();
    }

    private void loaded() {
        if (loadingView != null) {
            loadingView.hideLoading();
        }
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }
}
