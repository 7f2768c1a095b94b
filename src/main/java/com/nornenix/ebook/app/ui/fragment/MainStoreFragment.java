/*
 * Reuses BookStoreCategoryFragment's category list with its own layout, source URL and tap action.
 * It wires the layout's store entries to pages opened through FragmentManagerActivity. The flag is
 * saved in the arguments by newInstance and read by classifiesUrl, by showRankings for the ranking
 * page kind, and by initView for the other store's entry.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;

import com.nornenix.ebook.app.bean.Classify;
import com.nornenix.ebook.app.bean.RankListBean;
import com.nornenix.ebook.app.ui.activity.BookStoreModuleMoreActivity;
import com.nornenix.ebook.app.ui.activity.FragmentManagerActivity;
import com.nornenix.ebook.app.ui.activity.RankListWeekActivity;

import java.util.List;

import app.account.RankLists;
import app.bigdata.report.UrlBuilder;
import app.net.util.ResourceUtil;
import muguayuedu.xsapps.cn.R;

/**
 * The store: its categories, rankings and book lists, and its modules, each of which opens its
 * books (BookStoreModuleMoreActivity). The flag picks which store's modules are listed and which
 * kind of ranking page its ranking entries open; the first store opens the second (the other of
 * RankLists' two sexes).
 */
public class MainStoreFragment extends BookStoreCategoryFragment {
    private static final String FLAG = "flag";

    /**
     * Create the fragment through this factory: classifiesUrl, showRankings and initView all read
     * FLAG from the arguments.
     */
    public static MainStoreFragment newInstance(boolean flag) {
        MainStoreFragment fragment = new MainStoreFragment();
        Bundle args = new Bundle();
        args.putBoolean(FLAG, flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ui_store_main;
    }

    @Override
    protected String classifiesUrl() {
        return UrlBuilder.buildFlagUrl(getArguments().getBoolean(FLAG));
    }

    @Override
    protected void openClassify(Classify classify) {
        BookStoreModuleMoreActivity.start(getSupportActivity(), classify.getName(), classify.getCId());
    }

    /** The rankings: all of them in tabs (RankListWeekActivity), then each one's own page. */
    private void showRankings() {
        final List<RankListBean> ranks = RankLists.getRankList();
        // names holds one more entry than ranks: the all-rankings item first, then each ranking at
        // its index plus one. For example, with three rankings names has four items, and tapping
        // item 2 opens ranks.get(1).
        String[] names = new String[ranks.size() + 1];
        names[0] = ResourceUtil.getString(R.string.store_rank);
        for (int i = 0; i < ranks.size(); i++) {
            names[i + 1] = ranks.get(i).getName();
        }
        new XPopup.Builder(getSupportActivity()).asCenterList(null, names, null, (position, text) -> {
            if (position == 0) {
                startActivity(new Intent(getSupportActivity(), RankListWeekActivity.class));
            } else {
                // The tapped item's text becomes the page title, and the ranking's id goes with
                // the ranking page chosen by the flag.
                FragmentManagerActivity.launchWithFlag(getSupportActivity(), text,
                        FragmentManagerActivity.rankPageId(getArguments().getBoolean(FLAG)), ranks.get(position - 1).getId(), true);
            }
        }).show();
    }

    @Override
    public void initView() {
        // The parent's initView looks up the loading view and the list by id, so this layout needs
        // those same ids.
        super.initView();
        findViewById(R.id.store_category).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManagerActivity.launchBasic(getSupportActivity(), ResourceUtil.getString(R.string.store_category),
                        FragmentManagerActivity.categoryPageId());
            }
        });
        findViewById(R.id.store_rank).setOnClickListener(v -> showRankings());
        TextView other = findViewById(R.id.store_other);
        // The entry for the other store shows only when the flag is false, and it always opens the
        // store page built with flag true.
        other.setVisibility(getArguments().getBoolean(FLAG) ? View.GONE : View.VISIBLE);
        other.setText(RankLists.orderNames[1]);
        other.setOnClickListener(v -> FragmentManagerActivity.launchBasic(getSupportActivity(), RankLists.orderNames[1],
                FragmentManagerActivity.storePageId(true)));
        findViewById(R.id.store_lists).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManagerActivity.launchBasic(getSupportActivity(), ResourceUtil.getString(R.string.store_lists),
                        FragmentManagerActivity.bookListPageId());
            }
        });
    }
}
