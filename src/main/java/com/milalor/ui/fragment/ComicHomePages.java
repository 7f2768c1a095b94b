package com.milalor.ui.fragment;

import androidx.fragment.app.Fragment;

import com.alretia.videoplayer.ui.PlaySections;
import com.alretia.videoplayer.ui.fragment.SameThHistoryTotalFragment;
import com.alretia.videoplayer.ui.fragment.VideoCategoryFragment;

import java.util.List;

import app.net.util.ResourceUtil;
import muguayuedu.xsapps.cn.R;

/**
 * The home's comic and video pages, after the book shelf: the comic shelf, the comic categories,
 * the wanted comics, the video catalogue and the audio book and video play histories.
 */
public class ComicHomePages {

    /**
     * Pages and titles are appended in step, so the title at each index names the page at that
     * index. This order is the tab order after what the lists already hold.
     */
    public static void addTo(List<Fragment> pages, List<String> titles) {
        add(pages, titles, new ComicShelfFragment(), R.string.comic_tab_shelf);
        add(pages, titles, new ComicMainCategoryFragment(), R.string.comic_tab_category);
        add(pages, titles, new WantComicProgressFragment(), R.string.comic_tab_want);
        add(pages, titles, new VideoCategoryFragment(), R.string.comic_tab_video);
        add(pages, titles, history(PlaySections.listenType()), R.string.comic_tab_listen_history);
        add(pages, titles, history(PlaySections.videoType()), R.string.comic_tab_video_history);
    }

    /**
     * Each history page shows only the given section, listen or video.
     */
    private static SameThHistoryTotalFragment history(String category) {
        SameThHistoryTotalFragment fragment = new SameThHistoryTotalFragment();
        fragment.category = category;
        return fragment;
    }

    private static void add(List<Fragment> pages, List<String> titles, Fragment page, int titleRes) {
        pages.add(page);
        // Titles are resolved from resources when the pages are built.
        titles.add(ResourceUtil.getString(titleRes));
    }
}
