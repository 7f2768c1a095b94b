/*
 * A single comic list loaded once on open, and again on each pull. There is no load-more paging,
 * so load is only ever called with page 1.
 */
package com.milalor.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;

import muguayuedu.xsapps.cn.R;

/**
 * The comics readers want: one list, loaded on open and on a pull.
 */
public class WantComicProgressFragment extends ComicListPageFragment {
    public PtrClassicFrameLayout ptrRefreshLayout;
    public RecyclerView mRecycleView;

    @Override
    public int getLayoutId() {
        return R.layout.comic_fragment_want;
    }

    @Override
    public void initView() {
        setupList(mRecycleView, null, ptrRefreshLayout, false);
    }

    @Override
    public void initData() {
        load(1);
    }

    @Override
    protected void requestPage(int page) {
        // The page number is ignored here; every load asks the presenter for the same flagged
        // list.
        presenter.requestComicListByFlag(true);
    }
}
