/*
 * Shows a URL in a WebView. start packs the title and URL into the intent, initView makes the
 * title the window title, and initData loads the URL with a plain WebViewClient, so followed links
 * stay in this view.
 */
package com.nornenix.ebook.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nornenix.ebook.app.ui.BaseActivity;

import muguayuedu.xsapps.cn.R;

/**
 * A web page: the given URL under the given title.
 */
public class WebViewActivity extends BaseActivity {
    private static final String TITLE = "title";
    private static final String URL = "url";

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL, url);
        // Unlike the other start helpers, this one adds no new-task flag, so it needs an Activity
        // context.
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ui_web_store;
    }

    @Override
    public void initView() {
        setTitle(getIntent().getStringExtra(TITLE));
    }

    @Override
    public void initData() {
        WebView webView = findViewById(R.id.web_view_store);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(URL));
    }
}
