/*
 * Builds one child tab for each type from BookMyListFragment.listTypes(), with titles from
 * RankLists.getTypeNames(), inside a pager driven by a scroll indicator. The same fragments are
 * also kept in tabs, so refresh and refreshTabs can reach them directly. Before initData has run,
 * tabs is empty and pager is null, so both refresh methods do nothing.
 */
package com.milalor.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.fragment.BookMyListFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.util.ArrayList;
import java.util.List;

import app.account.RankLists;
import app.net.util.ResourceUtil;
import app.pager.adapter.TitledPagerAdapter;
import muguayuedu.xsapps.cn.R;

/**
 * "My comic lists": one ComicMyListChildFragment tab per list type, the same types and titles as
 * the book lists' tabs.
 */
public class ComicMyListFragment extends BaseFragment {
    /**
     * Holds the same fragment objects the pager shows, in tab order, so a pager index can be used
     * to index this list.
     */
    private final List<ComicMyListChildFragment> tabs = new ArrayList<>();
    private ViewPager pager;

    @Override
    public int getLayoutId() {
        return R.layout.ui_comic_my_list_store;
    }

    @Override
    public void initView() {
        ResourceUtil.setupIndicator(getSupportActivity(), (ScrollIndicatorView) findViewById(R.id.comic_tabs_store), 50, 14);
    }

    @Override
    public void initData() {
        List<Fragment> fragments = new ArrayList<>();
        for (String type : BookMyListFragment.listTypes()) {
            ComicMyListChildFragment tab = ComicMyListChildFragment.newInstance(type);
            tabs.add(tab);
            fragments.add(tab);
        }
        pager = findViewById(R.id.comic_pager_store);
        // The offscreen limit equals the tab count, so the pager keeps every tab page instead of
        // destroying the ones it has scrolled away from.
        pager.setOffscreenPageLimit(fragments.size());
        new IndicatorViewPager((ScrollIndicatorView) findViewById(R.id.comic_tabs_store), pager)
                .setAdapter(new TitledPagerAdapter(getChildFragmentManager(), RankLists.getTypeNames(), fragments));
    }

    /** The current tab reads its lists again. */
    public void refresh() {
        // pager is null until initData runs, and the bound check keeps the current index inside
        // tabs.
        if (pager != null && pager.getCurrentItem() < tabs.size()) {
            tabs.get(pager.getCurrentItem()).refresh();
        }
    }

    /** Every tab reads its lists again. */
    public void refreshTabs() {
        for (ComicMyListChildFragment tab : tabs) {
            tab.refresh();
        }
    }
}
