/*
 * initData builds one BookStoreRankFragment per entry of RankLists.getRankList, passing the
 * ranking's id and the fixed arguments 0 and true. It fills a title array of the same size from
 * the names at the same index. The pager and indicator are then bound through IndicatorViewPager
 * with a TitledPagerAdapter.
 */
package com.nornenix.ebook.app.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.nornenix.ebook.app.bean.RankListBean;
import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.ui.fragment.BookStoreRankFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.util.ArrayList;
import java.util.List;

import app.account.RankLists;
import app.net.util.ResourceUtil;
import app.pager.adapter.TitledPagerAdapter;
import muguayuedu.xsapps.cn.R;

/**
 * The rankings: one page per ranking of RankLists, titled with its name.
 */
public class RankListWeekActivity extends BaseActivity {
    public ViewPager mViewPager;
    public ScrollIndicatorView mIndicator;

    @Override
    public int getLayoutId() {
        return R.layout.ui_rank_week_store;
    }

    @Override
    public void initView() {
        ResourceUtil.setupIndicator(this, mIndicator);
    }

    @Override
    public void initData() {
        List<RankListBean> ranks = RankLists.getRankList();
        List<Fragment> pages = new ArrayList<>();
        String[] titles = new String[ranks.size()];
        for (int i = 0; i < ranks.size(); i++) {
            pages.add(BookStoreRankFragment.newInstance(ranks.get(i).getId(), 0, true));
            titles[i] = ranks.get(i).getName();
        }
        // A limit equal to the page count keeps every ranking page alive once built; with 5
        // rankings, all 5 stay in memory while switching.
        mViewPager.setOffscreenPageLimit(pages.size());
        new IndicatorViewPager(mIndicator, mViewPager)
                .setAdapter(new TitledPagerAdapter(getSupportFragmentManager(), titles, pages));
    }
}
