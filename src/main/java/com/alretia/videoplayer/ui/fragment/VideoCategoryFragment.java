/*
 * Fills the video catalogue's three tab rows from CategoryPresenter's callbacks and loads the
 * matching videos page by page. Rank categories gate all loading: nothing is fetched until they
 * arrive, and their arrival fires the first page. Area and year are optional filters sent as empty
 * values while their lists are absent. The page field is set before each request, so that
 * onVideoDetailsLoaded can tell a first page from an appended one and can step back when an append
 * fails.
 */
package com.alretia.videoplayer.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.alretia.videoplayer.bean.CategoryArea;
import com.alretia.videoplayer.bean.CategoryYear;
import com.alretia.videoplayer.bean.RankCategory;
import com.alretia.videoplayer.bean.VideoDetail;
import com.alretia.videoplayer.ui.PlaySections;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.util.List;

import app.comic.indicator.TabIndicatorAdapter;
import app.net.util.ResourceUtil;
import app.net.util.UnitConverter;
import app.net.util.toast.ToastUtil;
import app.player.util.PlayHistoryUtil;
import app.video.presenter.CategoryPresenter;
import app.video.presenter.CategoryView;
import muguayuedu.xsapps.cn.R;

/**
 * The video catalogue: rank category, area and year tabs from CategoryPresenter, and the videos of
 * that choice page by page; a tap plays the video and records it in the play history.
 */
public class VideoCategoryFragment extends BaseFragment implements CategoryView {
    public ScrollIndicatorView rankTabs;
    public ScrollIndicatorView areaTabs;
    public ScrollIndicatorView yearTabs;
    public RecyclerView videoList;
    private CategoryPresenter presenter;
    private VideoAdapter adapter;
    private List<RankCategory> ranks;
    private List<CategoryArea> areas;
    private List<CategoryYear> years;
    /**
     * Selected tab indexes into ranks, areas and years; each tab listener overwrites one of them
     * and reloads from page 1.
     */
    private int rank;
    private int area;
    private int year;
    /**
     * The page of the latest request, written only in loadVideos and stepped back when a later
     * page fails.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.video_fragment_category;
    }

    @Override
    public void initView() {
        rankTabs = findViewById(R.id.video_rank_tabs);
        areaTabs = findViewById(R.id.video_area_tabs);
        yearTabs = findViewById(R.id.video_year_tabs);
        videoList = findViewById(R.id.video_list);
        ResourceUtil.setupRecyclerView(videoList);
        adapter = new VideoAdapter();
        ResourceUtil.setupAdapter(adapter);
        videoList.setAdapter(adapter);
        // Load-more asks for the next page; the page field moves only when loadVideos runs, so it
        // does not move while ranks are missing.
        adapter.setOnLoadMoreListener(() -> loadVideos(page + 1), videoList);
        adapter.setOnItemClickListener((a, view, position) -> {
            VideoDetail video = adapter.getItem(position);
            PlayHistoryUtil.openPlayer(getActivity(), PlaySections.videoType(), PlayHistoryUtil.getPlayPageUrl(), video);
        });
        // A tap on a tab before ranks have arrived only stores the index, because loadVideos
        // returns early.
        rankTabs.setOnItemSelectListener((view, select, preSelect) -> {
            rank = select;
            loadVideos(1);
        });
        areaTabs.setOnItemSelectListener((view, select, preSelect) -> {
            area = select;
            loadVideos(1);
        });
        yearTabs.setOnItemSelectListener((view, select, preSelect) -> {
            year = select;
            loadVideos(1);
        });
    }

    @Override
    public void initData() {
        presenter = new CategoryPresenter(getActivity(), this);
        presenter.loadCategoryFilters();
        presenter.loadRankCategories();
    }

    /** The page of the chosen rank category, area and year; nothing before the rank categories came. */
    private void loadVideos(int page) {
        if (ranks == null || ranks.isEmpty()) {
            return;
        }
        // Set before the request, because the result callback reads this field to choose between
        // the first-page and append paths.
        this.page = page;
        // An index picks the filter value. For example, with areas [A, B] and area 1, B's value is
        // sent; with no area list, an empty string is sent.
        String areaValue = areas == null || areas.isEmpty() ? "" : areas.get(area).getValue();
        String yearValue = years == null || years.isEmpty() ? "" : years.get(year).getValue();
        // The two empty arguments between the year and the page are passed blank on every request.
        presenter.loadVideoDetails(PlayHistoryUtil.buildUrl(ranks.get(rank).getId(), areaValue, yearValue, "", "", page));
    }

    public VideoAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onRankCategoriesLoaded(List<RankCategory> categories) {
        // A null list is the failure signal; the old rank tabs and the old ranks list stay as they
        // were.
        if (categories == null) {
            ToastUtil.show(R.string.comic_load_failed);
            return;
        }
        ranks = categories;
        String[] names = new String[categories.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = categories.get(i).getName();
        }
        rankTabs.setAdapter(new TabIndicatorAdapter(getActivity(), names, UnitConverter.dpToPx(72)));
        // Resets to the first rank and starts the first video load. Filters arriving later do not
        // reload, so this load may carry empty area and year values.
        rank = 0;
        loadVideos(1);
    }

    @Override
    public void onVideoDetailsLoaded(List<VideoDetail> videos, boolean more) {
        if (videos == null) {
            // On a later page, stepping back lets the next load-more ask for the same page again.
            // For example, page 3 fails, page becomes 2, and the next scroll requests 3.
            if (page == 1) {
                ToastUtil.show(R.string.comic_load_failed);
            } else {
                page--;
                adapter.loadMoreFail();
            }
            return;
        }
        applyPage(adapter, page, videos, more);
    }

    @Override
    public void onCategoryFiltersLoaded(List<CategoryArea> areas, List<CategoryYear> years) {
        this.areas = areas;
        this.years = years;
        // A null list leaves that tab row without an adapter, and loadVideos then sends an empty
        // value for it.
        if (areas != null) {
            String[] names = new String[areas.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = areas.get(i).getName();
            }
            areaTabs.setAdapter(new TabIndicatorAdapter(getActivity(), names, UnitConverter.dpToPx(60)));
        }
        if (years != null) {
            String[] names = new String[years.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = years.get(i).getName();
            }
            yearTabs.setAdapter(new TabIndicatorAdapter(getActivity(), names, UnitConverter.dpToPx(60)));
        }
    }

    /** Video rows: the name and the description. */
    public static class VideoAdapter extends BaseQuickAdapter<VideoDetail, BaseViewHolder> {
        public VideoAdapter() {
            super(R.layout.item_comic_comic);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoDetail item) {
            helper.setText(R.id.comic_row_name, item.getName());
            // A null description is written as empty text.
            helper.setText(R.id.comic_row_info, item.getDesc() == null ? "" : item.getDesc());
        }
    }
}
