package app.comment.util;

import android.text.TextUtils;

import app.bigdata.report.CacheStore;

import com.lzy.okgo.OkGo;
import com.nornenix.ebook.app.bean.CacheBean;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The comment SDK's requests over the app's HTTP client: JSON GETs (with the app's response cache
 * when a cached answer is preferred) and JSON POSTs. Each goes in the SDK's session: it carries the
 * device id and the user identifier, which are first posted with the app id to the session URL.
 * Blocking: call off the main thread.
 */
public class ApiClient {
    public static final String HEADER_DEVICE = "X-Device-Id";
    public static final String HEADER_USER = "X-User-Id";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Read and set only inside the synchronized createSession. It turns true only after a
     * successful answer.
     */
    private static boolean sessionCreated;

    /** Makes the device id the SDK sends. */
    public static void initialize() {
        // Called for its side effect: the device id exists before the first request needs it.
        CommentSdkFacade.getDeviceId();
    }

    /** Does nothing once the session URL has answered; a failed request is tried again next time. */
    public static synchronized void createSession() {
        if (sessionCreated) {
            return;
        }
        JSONObject body = new JSONObject();
        // A failed put leaves that field out, but the session is still requested.
        try {
            body.put("appId", CommentSdkFacade.getAppId());
            body.put("deviceId", CommentSdkFacade.getDeviceId());
            body.put("userId", CommentSdkFacade.getUserIdentifier());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try (Response response = call(ApiUrls.getSessionUrl(), body)) {
            // An unsuccessful status leaves sessionCreated false, so the next call tries again.
            sessionCreated = response.isSuccessful();
        } catch (Exception e) {
            DebugLog.logDebug("session failed: " + e);
        }
    }

    public static JSONObject requestJson(String url) {
        return getJson(url, false);
    }

    /** With preferCache a cached answer is returned without a request, and answers are cached. */
    public static JSONObject getJson(String url, boolean preferCache) {
        if (preferCache) {
            CacheBean cached = CacheStore.findCache(url);
            // A cached entry that is not JSON falls through to a fresh request.
            JSONObject json = cached == null ? null : toJson(cached.getData());
            if (json != null) {
                return json;
            }
        }
        String body = send(url, null);
        JSONObject json = toJson(body);
        // Only bodies that parse as JSON are cached, so a failed request never overwrites a good
        // entry.
        if (json != null && preferCache) {
            CacheStore.putCache(true, url, body);
        }
        return json;
    }

    public static JSONObject postJson(String url, JSONObject json) {
        return toJson(send(url, json));
    }

    /** The body of a successful answer, or null. */
    private static String send(String url, JSONObject post) {
        // Every request first makes sure the session exists.
        CommentSdkFacade.ensureSession();
        try (Response response = call(url, post)) {
            // An error status and a missing body both end in null.
            if (response.isSuccessful() && response.body() != null) {
                return response.body().string();
            }
        } catch (Exception e) {
            DebugLog.logDebug("request failed: " + e);
        }
        return null;
    }

    /** A GET, or a JSON POST when post is not null, with the session headers. */
    private static Response call(String url, JSONObject post) throws Exception {
        // Both headers go on every request, the session call included.
        Request.Builder request = new Request.Builder().url(url)
                .header(HEADER_DEVICE, CommentSdkFacade.getDeviceId())
                .header(HEADER_USER, CommentSdkFacade.getUserIdentifier());
        if (post != null) {
            request.post(RequestBody.create(JSON, post.toString()));
        }
        return OkGo.getInstance().getOkHttpClient().newCall(request.build()).execute();
    }

    private static JSONObject toJson(String text) {
        // Empty or unparsable text becomes null, never an exception.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
