/*
 * Shows the search history list, a pager of site pages chosen by channel, and two ad slots, all
 * set up in initData. History is read and written on the ThreadPoolManager pool, and
 * refreshHistory pushes it into historyAdapter through the host activity after a 200 ms delay.
 * refreshHistory is called from this fragment's item clicks and from the parent's saveHistory. Ads
 * pause and resume with onPause, onResume and the visibility hint, and are released in onDestroy.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nornenix.ebook.app.ad.ads.AdViewRectangle;
import com.nornenix.ebook.app.adapter.HistoryKeyAdapter;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.activity.WebSiteActivity;
import com.nornenix.ebook.app.widget.ContentViewPager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.config.BannerAdManager;
import app.config.AppSettings;
import app.config.ConfigManager;
import app.net.util.ResourceUtil;
import app.net.util.ChannelType;
import app.bigdata.report.ThreadPoolManager;
import app.shelf.collect.SearchHistory;
import app.ebook.base.core.callback.AdCallback;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import app.pager.adapter.TitledPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import muguayuedu.xsapps.cn.R;

public class TxtDownloadSearchFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener{

    public static TxtDownloadSearchFragment newInstance() {
        return new TxtDownloadSearchFragment();
    }

    @BindView(R.id.mz)
    public RecyclerView mRecyclerView;
    /**
     * Null until initData; menuClick and the delayed runnable in refreshHistory both check it.
     */
    public HistoryKeyAdapter historyAdapter;

    @BindView(R.id.n4)
    public ContentViewPager mViewPager;

    @BindView(R.id.m6)
    public ScrollIndicatorView mIndicator;

    /**
     * Static accessor used inside the delayed runnable in refreshHistory.
     */
    public static HistoryKeyAdapter getHistoryAdapter(TxtDownloadSearchFragment fragment) {
        return fragment.historyAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.e0;
    }

    @Override
    public void initData() {
        // The assignment sits inside the call's argument, so historyAdapter is set before
        // setupAdapter runs. It exists before loadHistory starts, and refreshHistory depends on
        // that.
        ResourceUtil.setupAdapter(historyAdapter = new HistoryKeyAdapter());
        mRecyclerView.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(this);
        initTabs();
        loadHistory();
        loadAds();
    }

    @Override
    public void initView() {
        ResourceUtil.setupIndicator(getSupportActivity(),mIndicator,35,14);
        mRecyclerView.setHasFixedSize(true);
        ResourceUtil.setupRecyclerView(mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        // In mode C the zp view and the site pager are hidden, but initTabs still fills the pager
        // during initData.
        if (ConfigManager.getInstance().isModeC()){
            findViewById(R.id.zp).setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
        }
    }

    /**
     * BOOK_ONLY and COMIC_ONLY each give one page and hide the indicator. BOOK_FIRST gives book
     * then comic. Any other channel, including null, falls to the else branch and gives comic then
     * book.
     */
    public final void initTabs(){
        List<Fragment> pages = new ArrayList<>();
        ChannelType channel = ConfigManager.getInstance().getChannel();
        if (channel == ChannelType.BOOK_ONLY){
            pages.add(TxtExternalWebsiteFragment.newInstance(ChannelType.BOOK_ONLY));
            mIndicator.setVisibility(View.GONE);
        }else if (channel == ChannelType.COMIC_ONLY){
            pages.add(TxtExternalWebsiteFragment.newInstance(ChannelType.COMIC_ONLY));
            mIndicator.setVisibility(View.GONE);
        }else if (channel == ChannelType.BOOK_FIRST){
            pages.add(TxtExternalWebsiteFragment.newInstance(ChannelType.BOOK_ONLY));
            pages.add(TxtExternalWebsiteFragment.newInstance(ChannelType.COMIC_ONLY));
        }else{
            pages.add(TxtExternalWebsiteFragment.newInstance(ChannelType.COMIC_ONLY));
            pages.add(TxtExternalWebsiteFragment.newInstance(ChannelType.BOOK_ONLY));
        }
        IndicatorViewPager indicator = new IndicatorViewPager(mIndicator,mViewPager);
        indicator.setAdapter(new TitledPagerAdapter(getChildFragmentManager(), ResourceUtil.getSiteTitles(),pages));
        // The limit equals the page count (1 or 2), so every site page stays alive.
        mViewPager.setOffscreenPageLimit(pages.size());
    }


    /**
     * refreshHistory reads storage, so it is started on a pool thread rather than the calling
     * thread.
     */
    public final void loadHistory(){
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                refreshHistory();
            }
        });
    }

    /**
     * Clears stored history, then empties the list; BaseQuickAdapter treats a null list as empty.
     * If clear throws, the exception is printed and the shown list is left as it was.
     */
    @OnClick({R.id.my})
    public void menuClick(){
        try {
            SearchHistory.clear();
            if (historyAdapter != null){
                historyAdapter.setNewData(null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The banner loads into the ViewStub wh only when a banner config exists. The card ad loads
     * only when a card config exists, and its event callback clears the coin configs. Only the
     * card load is wrapped in try, so a banner failure propagates out of initData.
     */
    public final void loadAds(){
        if (AppSettings.getInstance().hasBannerConfig()){
            adLoader = new BannerAdManager();
            adLoader.load(getSupportActivity(), (ViewStub) findViewById(R.id.wh));
        }

        try {
            if (AppSettings.getInstance().hasCardConfig()){
                mAdViewRectangle.load(getSupportActivity(), AppSettings.getInstance().getCardConfig(), new AdCallback() {
                    @Override
                    public void onAdEvent() {
                        AppSettings.getInstance().clearCoinConfigs();
                    }
                },decode(0,12,2100));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @BindView(R.id.d_)
    public AdViewRectangle mAdViewRectangle;
    /**
     * Stays null when there is no banner config; onDestroy and updateAdState check it first.
     */
    public BannerAdManager adLoader;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adLoader != null){
            adLoader.destroy();
            adLoader = null;
        }
        if (mAdViewRectangle != null){
            mAdViewRectangle.destroy();
            mAdViewRectangle = null;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final String keyword = historyAdapter.getItem(position);
        WebSiteActivity.startSearch(getSupportActivity(), keyword,ResourceUtil.getSearchUrl(keyword));
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SearchHistory.save(keyword);
                    refreshHistory();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * true resumes both ad views, false pauses them; either one may be null and is then skipped.
     */
    public final void updateAdState(boolean isResume){
        if (isResume){
            if (adLoader != null){
                adLoader.resume();
            }
            if (mAdViewRectangle != null){
                mAdViewRectangle.resume();
            }
        }else{
            if (adLoader != null) {
                adLoader.pause();
            }
            if (mAdViewRectangle != null) {
                mAdViewRectangle.pause();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        updateAdState(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAdState(true);
    }

    /**
     * The hint doubles as pause and resume, so switching the parent's tab away pauses ads even
     * while the fragment stays resumed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateAdState(isVisibleToUser);
    }

    /**
     * Reads all history on the calling thread. A null or empty list skips the update entirely, so
     * an emptied list comes only from menuClick. Otherwise the list is set 200 ms later. Example:
     * after "abc" is saved, the list read here includes it and appears after the delay.
     */
    public void refreshHistory(){
        final List list = SearchHistory.getAll();
        if (list != null && list.size() > 0){
            getSupportActivity().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getHistoryAdapter(TxtDownloadSearchFragment.this) != null){
                        getHistoryAdapter(TxtDownloadSearchFragment.this).setNewData(list);
                    }
                }
            },200);
        }
    }

    /**
     * Twelve entries: exactly the slice that decode(0, 12, ...) reads in loadAds.
     */
    private static short[] encodedChars = {2118, 2129, 2135, 2112, 2126, 2115, 2119, 2129, 2133, 2118, 2135, 2140};

    // XORs a slice of encodedChars with the given key to rebuild a string
    private static String decode(int start, int end1, int char1) {
        char[] retVal = new char[end1 - start];
        for (int index = 0; index < end1 - start; index++) {
            retVal[index] = (char)(encodedChars[start + index] ^ char1);
        }
        return new String(retVal);
    }

}
