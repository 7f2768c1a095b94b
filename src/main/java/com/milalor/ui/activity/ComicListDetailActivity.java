/*
 * Opens a comic list by id: start puts the id and title into the Intent, initView builds a row
 * adapter, and initData asks ComicListPresenter for the list. The showComicInfo callback then
 * fills in the description and the rows. The other ComicListView callbacks have empty bodies here,
 * so any call to them has no effect on this page.
 */
package com.milalor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milalor.data.bean.ComicBean;
import com.milalor.data.bean.ComicElement;
import com.milalor.data.bean.ComicInfoEntity;
import com.milalor.data.bean.CreateComicList;
import com.nornenix.ebook.app.ui.BaseActivity;

import java.util.List;

import app.collect.ComicListPresenter;
import app.comic.mvp.view.ComicListView;
import app.net.util.ResourceUtil;
import muguayuedu.xsapps.cn.R;

/**
 * A comic list: its description and its comics, loaded by id through ComicListPresenter.
 */
public class ComicListDetailActivity extends BaseActivity implements ComicListView {
    /**
     * The extra keys are private, so start is the only shown way to build an Intent that this page
     * can read.
     */
    private static final String LIST_ID = "listId";
    private static final String TITLE = "title";
    private BaseQuickAdapter<ComicBean, BaseViewHolder> adapter;

    public static void start(Activity activity, String listId, String title) {
        Intent intent = new Intent(activity, ComicListDetailActivity.class);
        intent.putExtra(LIST_ID, listId);
        intent.putExtra(TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ui_list_detail_store;
    }

    @Override
    public void initView() {
        setTitle(getIntent().getStringExtra(TITLE));
        RecyclerView recyclerView = findViewById(R.id.detail_list_store);
        ResourceUtil.setupRecyclerView(recyclerView);
        // Each row shows the comic's name and author; a null author reaches setText unchanged.
        adapter = new BaseQuickAdapter<ComicBean, BaseViewHolder>(R.layout.item_row_store) {
            @Override
            protected void convert(BaseViewHolder helper, ComicBean item) {
                helper.setText(R.id.row_title_store, item.getName());
                helper.setText(R.id.row_info_store, item.getAuthor());
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The presenter is not kept in a field; the callbacks reach this page through the view
        // reference passed here.
        new ComicListPresenter(this, this).loadComicInfo(getIntent().getStringExtra(LIST_ID));
    }

    @Override
    public void showComicInfo(ComicInfoEntity info) {
        // A null result leaves the description empty and the list blank, with no message shown.
        if (info != null) {
            ((TextView) findViewById(R.id.detail_info_store)).setText(info.getDescription());
            // Replaces any rows already shown with the list's comics.
            adapter.setNewData(info.getBooks());
        }
    }

    /**
     * This page shows a single list, so element and create-list results are ignored.
     */
    @Override
    public void showLocalElements(List<ComicElement> elements, boolean hasMore) {
    }

    @Override
    public void showComicElements(List<ComicElement> elements, boolean hasMore) {
    }

    @Override
    public void showBookListResult(boolean isCheck, CreateComicList list) {
    }
}
