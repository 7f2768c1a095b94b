/*
 * newInstance stores the day id in the fragment's arguments, and initView reads it back; it is
 * null when there are no arguments. Each page request sends that id and the page number to the
 * presenter. There is no pull to refresh; the loading cover is shown only while page 1 loads.
 */
package com.milalor.ui.fragment;

import android.os.Bundle;

import muguayuedu.xsapps.cn.R;

/**
 * One day's comic updates, page by page, from the list the day's id names.
 */
public class ComicUpdateFragment extends ComicListPageFragment {
    private static final String ARG_DAY = "day";
    private String dayId;

    public static ComicUpdateFragment newInstance(String dayId) {
        ComicUpdateFragment fragment = new ComicUpdateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DAY, dayId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.comic_fragment_update;
    }

    @Override
    public void initView() {
        dayId = getArguments() == null ? null : getArguments().getString(ARG_DAY);
        // The null pull layout means no pull to refresh. Paging is on, so reaching the last row
        // loads the next page.
        setupList(findViewById(R.id.comic_update_list), findViewById(R.id.comic_update_loading), null, true);
    }

    @Override
    public void initData() {
        load(1);
    }

    @Override
    protected void requestPage(int page) {
        presenter.requestComicListFromUrl(dayId, page);
    }
}
