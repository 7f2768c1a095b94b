package com.nornenix.ebook.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nornenix.ebook.app.bean.Classify;
import com.nornenix.ebook.app.ui.activity.BookStoreModuleMoreActivity;
import com.nornenix.ebook.app.ui.activity.FragmentManagerActivity;
import com.nornenix.ebook.app.ui.activity.RankListWeekActivity;

import app.bigdata.report.UrlBuilder;
import app.net.util.ResourceUtil;
import muguayuedu.xsapps.cn.R;

/**
 * The store: its categories, rankings and book lists, and its modules, each of which opens its
 * books (BookStoreModuleMoreActivity). The flag picks which store's modules are listed.
 */
public class MainStoreFragment extends BookStoreCategoryFragment {
    private static final String FLAG = "flag";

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

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.store_category).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManagerActivity.launchBasic(getSupportActivity(), ResourceUtil.getString(R.string.store_category),
                        FragmentManagerActivity.categoryPageId());
            }
        });
        findViewById(R.id.store_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getSupportActivity(), RankListWeekActivity.class));
            }
        });
        findViewById(R.id.store_lists).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManagerActivity.launchBasic(getSupportActivity(), ResourceUtil.getString(R.string.store_lists),
                        FragmentManagerActivity.bookListPageId());
            }
        });
    }
}
