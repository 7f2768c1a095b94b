package com.alretia.videoplayer.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.player.VideoPlayerView;
import com.nornenix.ebook.app.ui.BaseActivity;

import app.player.util.OrientationHelper;
import app.video.player.callback.OrientationCallback;
import muguayuedu.xsapps.cn.R;

/**
 * The player page: a WebView on the section's play page followed by the item's data URL (or the
 * data URL alone when the section has no play page), turning with the device while it shows. An
 * address that names a video or audio file plays in the video view instead, which closes the page
 * when it is done.
 */
public class PlayWebViewActivity extends BaseActivity implements OrientationCallback {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_PAGE_URL = "page_url";
    public static final String EXTRA_DATA_URL = "data_url";
    /** The store section the page plays for. */
    public static final String EXTRA_TYPE = "type";

    private WebView webView;
    private VideoPlayerView videoView;
    private OrientationHelper orientationHelper;

    public static void start(Context context, String title, String pageUrl, String dataUrl, String type) {
        Intent intent = new Intent(context, PlayWebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_PAGE_URL, pageUrl);
        intent.putExtra(EXTRA_DATA_URL, dataUrl);
        intent.putExtra(EXTRA_TYPE, type);
        // Only an activity can start another in its own task; from any other context Android
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The address the page opens. */
    public static String playUrl(String pageUrl, String dataUrl) {
        // Plain concatenation with no separator: page "P?u=" and data "D" give "P?u=D". A null or
        // empty page gives the data URL alone.
        return TextUtils.isEmpty(pageUrl) ? dataUrl : pageUrl + dataUrl;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_web_comic;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        initTopBarOnlyTitle(R.id.play_title, getIntent().getStringExtra(EXTRA_TITLE));
        webView = findViewById(R.id.play_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        videoView = findViewById(R.id.play_video);
        orientationHelper = new OrientationHelper(this, this);
    }

    @Override
    public void initData() {
        String url = playUrl(getIntent().getStringExtra(EXTRA_PAGE_URL), getIntent().getStringExtra(EXTRA_DATA_URL));
        // The type comes from the path's extension only, so the query is ignored. An unknown or
        // missing extension gives null, and the address opens in the WebView.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(Uri.parse(url).getPath()));
        if (type != null && (type.startsWith("video/") || type.startsWith("audio/"))) {
            webView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            // The page closes by itself when playback ends.
            videoView.setOnCompletionListener(mp -> finish());
            videoView.setVideoPath(url);
            videoView.start();
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean isAutoRotate() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        orientationHelper.enableListener();
    }

    @Override
    protected void onPause() {
        // Stopped before super.onPause and started after super.onResume, so rotation is followed
        // only while the page is in front.
        orientationHelper.disableListener();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Both views are released before super.onDestroy.
        webView.destroy();
        videoView.release();
        super.onDestroy();
    }
}
