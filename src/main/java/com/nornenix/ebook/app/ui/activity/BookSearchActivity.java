/*
 * start opens the screen from any Context. The search pages sit in a pager under a scrolling tab
 * indicator. initView switches off swiping between pages. initData builds the page list and binds
 * pager and indicator through one titled adapter.
 */
package com.nornenix.ebook.app.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.ui.fragment.BookSearchFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.ArrayList;
import java.util.List;

import app.pager.adapter.TitledPagerAdapter;
import muguayuedu.xsapps.cn.R;

/**
 * The search screen: its tabs over the search pages, the book search first.
 */
public class BookSearchActivity extends BaseActivity {
    /**
     * initView uses mViewPager and initData uses both views, so both must be set before those
     * methods run.
     */
    public SViewPager mViewPager;
    public ScrollIndicatorView mIndicatorView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BookSearchActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_activity_search;
    }

    @Override
    public void initView() {
        mViewPager.setCanScroll(false);
    }

    @Override
    public void initData() {
        List<Fragment> pages = new ArrayList<>();
        pages.add(new BookSearchFragment());
        IndicatorViewPager binder = new IndicatorViewPager(mIndicatorView, mViewPager);
        // Titles and pages are matched by index, so any new search page needs its title at the
        // same position in the array.
        binder.setAdapter(new TitledPagerAdapter(getSupportFragmentManager(),
                new String[]{getString(R.string.book_search_books)}, pages));
    }
}
