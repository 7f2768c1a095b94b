package com.nornenix.ebook.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nornenix.ebook.app.ui.BaseActivity;

import muguayuedu.xsapps.cn.R;

/**
 * A web page: the given address in a WebView under the given title. Links open in the same page.
 */
public class WebSiteActivity extends BaseActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    public WebView webView;

    public static void start(Context context, String url) {
        // A null title shows as an empty top bar.
        start(context, null, url);
    }

    public static void start(Context context, String title, String url) {
        context.startActivity(intent(context, title, url));
    }

    /** The result page of a web search for the keyword, titled with the keyword. */
    public static void startSearch(Context context, String keyword, String url) {
        // The keyword becomes the page title.
        start(context, keyword, url);
    }

    /** A site of the site list; with newTab it opens as a page of its own beside the current one. */
    public static void startSite(Context context, String name, String url, boolean newTab) {
        Intent intent = intent(context, name, url);
        if (newTab) {
            // NEW_DOCUMENT with MULTIPLE_TASK opens a separate task each time, even for an address
            // already open.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        context.startActivity(intent);
    }

    private static Intent intent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebSiteActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        // Needed when started from outside an activity, where there is no task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_site_reader;
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        initTopBarOnlyTitle(R.id.web_title_reader, title == null ? "" : title);
        webView = findViewById(R.id.web_view_reader);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView rather than handing them
        // to a browser app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources before the activity itself is torn down.
        webView.destroy();
        super.onDestroy();
    }
}
