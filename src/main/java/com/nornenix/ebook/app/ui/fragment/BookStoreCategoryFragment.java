/*
 * Shows a list of store categories fetched from a URL and opens the one tapped. initView builds
 * the loading view, the list and its adapter. initData shows the loading state and asks a new
 * BookListPresenter for the categories. They come back through onClassifiesLoaded or onLoadFailed,
 * and both hide the loading state. Subclasses change the source by overriding classifiesUrl and
 * the tap action by overriding openClassify, as MainStoreFragment does.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milalor.ui.widget.PublicLoadingView;
import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.Classify;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.activity.BookListCategoryActivity;

import java.util.List;

import app.bigdata.report.UrlBuilder;
import app.net.util.ResourceUtil;
import base.ebook.app.core.mvp.presenter.BookListPresenter;
import base.ebook.app.core.mvp.view.BookListView;
import muguayuedu.xsapps.cn.R;

/**
 * The store's categories; a category opens its rankings (BookListCategoryActivity).
 */
public class BookStoreCategoryFragment extends BaseFragment implements BookListView {
    protected PublicLoadingView loadingView;
    /**
     * Holds the categories; its rows show only each category's name.
     */
    protected BaseQuickAdapter<Classify, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.ui_store_classify;
    }

    /** Where the list comes from. */
    protected String classifiesUrl() {
        return UrlBuilder.getListUrl();
    }

    protected void openClassify(Classify classify) {
        BookListCategoryActivity.start(getSupportActivity(), classify);
    }

    @Override
    public void initView() {
        // Set here and used by initData and both load callbacks, so initView has to run before
        // them.
        loadingView = findViewById(R.id.yj);
        RecyclerView recyclerView = findViewById(R.id.a0i);
        ResourceUtil.setupRecyclerView(recyclerView);
        adapter = new BaseQuickAdapter<Classify, BaseViewHolder>(R.layout.item_row_store) {
            @Override
            protected void convert(BaseViewHolder helper, Classify item) {
                helper.setText(R.id.row_title_store, item.getName());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // getItem can return null for a position outside the data, and the tap is then
                // ignored.
                Classify classify = adapter.getItem(position);
                if (classify != null) {
                    openClassify(classify);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        loadingView.showLoading();
        // The presenter isn't kept in a field; its results reach this fragment only through the
        // BookListView callbacks below.
        new BookListPresenter(getSupportActivity(), this).loadClassifies(classifiesUrl());
    }

    @Override
    public void onClassifiesLoaded(List<Classify> list) {
        loadingView.hideLoading();
        // setNewData replaces the whole list rather than appending to it.
        adapter.setNewData(list);
    }

    @Override
    public void onLoadFailed() {
        loadingView.hideLoading();
    }

    @Override
    public void onBooksLoaded(List<Book> list, boolean hasMore) {
    }
}
