package app.comment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.ImageView;

import com.tr.comment.sdk.bean.TrSourceType;

import org.json.JSONObject;

import app.account.AccountManager;
import app.bigdata.report.ImageLoader;
import app.cache.chapter.ChapterCache;
import app.comment.util.host.HostConfig;
import app.net.util.NetworkUtils;
import muguayuedu.xsapps.cn.R;

/**
 * What the app gives the comment SDK: its name, the account's name to post under, the reader's
 * night mode, its theme colour, its image loading and page opening. The SDK's own defaults stand for the
 * rest (app and request ids, the pinned author comment, config, properties, messages).
 */
public class CommentHost implements HostConfig {
    private final Context application;

    public CommentHost(Context application) {
        this.application = application;
    }

    @Override
    public String getAppId() {
        // Null lets CommentSdkFacade fall back to the SDK's default app id.
        return null;
    }

    @Override
    public String getAppName() {
        return application.getString(R.string.app_name);
    }

    @Override
    public String getRequestId() {
        return null;
    }

    @Override
    public String getNickname() {
        return AccountManager.getInstance().getDisplayName();
    }

    @Override
    public boolean isNightMode() {
        return ChapterCache.isNightModeEnabled();
    }

    /** The primary colour of the app's theme. */
    @Override
    public int getThemeColor() {
        TypedValue value = new TypedValue();
        // Resolves against the application's theme, not an activity's. If the theme has no
        // colorPrimary, data stays 0, which HostConfig takes as the SDK's own colour.
        application.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true);
        return value.data;
    }

    @Override
    public JSONObject getExtraJson() {
        return null;
    }

    @Override
    public TrSourceType getSourceType() {
        return TrSourceType.Novel;
    }

    @Override
    public boolean isNetworkAvailable(Context context) {
        // The context argument is not read; NetworkUtils alone decides.
        return NetworkUtils.isNetworkConnected();
    }

    @Override
    public JSONObject getConfigJson() {
        return null;
    }

    @Override
    public void onEvent(String eventName, String param) {
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Comment images go through the cover loader; the context argument is not read.
        ImageLoader.loadCover(url, imageView);
    }

    /** Opens the page's address. */
    @Override
    public void startPage(Context context, String type, String value) {
        // Only value is read, as a URI; type is ignored. An address no activity handles makes
        // startActivity throw ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(value)));
    }

    @Override
    public Context getApplication() {
        return application;
    }

    @Override
    public String getProperty(String property) {
        return null;
    }

    @Override
    public boolean handleMessage(String message) {
        return false;
    }
}
