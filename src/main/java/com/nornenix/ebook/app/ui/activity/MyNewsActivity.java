/*
 * initView sets up an adapter that shows each news item's title as one row, and hooks
 * pull-to-refresh to loadNews. initData shows the loading view and then calls loadNews. loadNews
 * fetches the notice URL in a background task, takes the list out of the JSON with
 * BookListPresenter.listOf, and converts it with GsonHelper. In onPostExecute it hides the loader,
 * ends the refresh and replaces the adapter's data.
 */
package com.nornenix.ebook.app.ui.activity;


import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.milalor.ui.widget.PublicLoadingView;
import com.nornenix.ebook.app.bean.InitConfNews;
import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.utils.GsonHelper;

import org.json.JSONArray;

import java.util.List;

import app.account.task.BackgroundTask;
import app.bigdata.report.CallbackTask;
import app.bigdata.report.UrlBuilder;
import app.net.ApiClient;
import app.net.util.ResourceUtil;
import base.ebook.app.core.mvp.presenter.BookListPresenter;
import muguayuedu.xsapps.cn.R;

/**
 * The user's news, listed from the API; a pull loads them again.
 */
public class MyNewsActivity extends BaseActivity {
    public PtrClassicFrameLayout mPtrClassicFrameLayout;
    public RecyclerView mRecyclerView;
    public PublicLoadingView mLoadingView;
    private BaseQuickAdapter<InitConfNews, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.ui_my_news_store;
    }

    @Override
    public void initView() {
        ResourceUtil.setupRecyclerView(mRecyclerView);
        adapter = new BaseQuickAdapter<InitConfNews, BaseViewHolder>(R.layout.item_row_store) {
            @Override
            protected void convert(BaseViewHolder helper, InitConfNews item) {
                helper.setText(R.id.row_title_store, item.getTitle());
            }
        };
        mRecyclerView.setAdapter(adapter);
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull runs the same request as the first load.
                loadNews();
            }
        });
    }

    @Override
    public void initData() {
        mLoadingView.showLoading();
        loadNews();
    }

    private void loadNews() {
        new CallbackTask<List<InitConfNews>>().execute(new BackgroundTask<List<InitConfNews>>() {
            @Override
            public List<InitConfNews> doInBackground() {
                JSONArray list = BookListPresenter.listOf(ApiClient.getJson(UrlBuilder.getNoticeUrl()));
                // A missing list gives null rather than an empty list, so a failed load can be
                // told apart from an empty one.
                return list == null ? null : GsonHelper.formClassListToInitConfNews(list);
            }

            @Override
            public void onPostExecute(List<InitConfNews> news) {
                // The loader and the refresh are ended whether or not the load worked, so neither
                // keeps spinning after a failure.
                mLoadingView.hideLoading();
                mPtrClassicFrameLayout.refreshComplete();
                // On a null answer, the rows already shown stay.
                if (news != null) {
                    adapter.setNewData(news);
                }
            }
        });
    }
}
