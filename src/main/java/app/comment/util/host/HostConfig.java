package app.comment.util.host;

import android.content.Context;
import android.widget.ImageView;

import com.tr.comment.sdk.bean.TrSourceType;

import org.json.JSONObject;

/**
 * What the host app tells the comment SDK and does for it; CommentSdkFacade falls back to its
 * defaults for empty answers.
 */
public interface HostConfig {

    /**
     * Null or empty lets CommentSdkFacade use its default app id.
     */
    String getAppId();

    String getAppName();

    /**
     * Null or empty lets CommentSdkFacade use its default request id.
     */
    String getRequestId();

    /** The name comments are posted under. */
    String getNickname();

    boolean isNightMode();

    /** 0 for the SDK's own colour. */
    int getThemeColor();

    /** The pinned author comment of the host, or null for none. */
    JSONObject getExtraJson();

    TrSourceType getSourceType();

    boolean isNetworkAvailable(Context context);

    /**
     * Null or empty lets CommentSdkFacade use its default config.
     */
    JSONObject getConfigJson();

    void onEvent(String eventName, String param);

    void loadImage(Context context, String url, ImageView imageView);

    void startPage(Context context, String type, String value);

    Context getApplication();

    String getProperty(String property);

    /** True when the host showed the message itself. */
    boolean handleMessage(String message);
}
