package app.net;

import android.content.Context;
import android.text.TextUtils;

import app.bigdata.report.CacheStore;
import app.shelf.ShelfTask;

import com.lzy.okgo.OkGo;
import com.nornenix.ebook.app.bean.CacheBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The app's blocking calls to its API (run them off the main thread): form POSTs and JSON GETs,
 * the latter with a response cache in CacheStore; and the factory of asynchronous HttpRequests.
 */
public class ApiClient {

    /** The HTTP method of an HttpRequest; DEFAULT is sent as a POST. */
    public enum RequestMethod {
        GET, POST, UPLOAD, PUT, DELETE, DEFAULT
    }

    public static HttpRequest create(Context context, RequestMethod method) {
        return new HttpRequest(context, method);
    }

    /**
     * GETs the URL and returns the answer whatever its status; the caller reads and closes it.
     */
    public static Response request(String url) throws IOException {
        // Throws IOException only on network failure. An error status comes back as an ordinary
        // Response.
        return OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).get().build()).execute();
    }

    /**
     * The body of a successful GET, or null.
     */
    public static String requestUrl(String url) {
        try (Response response = request(url)) {
            if (response.isSuccessful() && response.body() != null) {
                return response.body().string();
            }
        } catch (Exception e) {
            android.util.Log.w("ApiClient", "request failed: " + e.getClass().getName());
        }
        return null;
    }

    /**
     * Whether a response text is a JSON object.
     */
    public static boolean isValidData(String data) {
        return toJson(data) != null;
    }

    /**
     * POSTs the parameters as a form and returns the answer as JSON, or null when the request
     * fails or the answer is not JSON.
     */
    public static JSONObject post(String url, Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key or value are left out, not sent.
                if (entry.getKey() != null && entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                return toJson(response.body().string());
            }
        } catch (Exception e) {
            android.util.Log.w("ApiClient", "request failed: " + e.getClass().getName());
        }
        return null;
    }

    public static JSONObject getJson(String url) {
        return getJson(url, false);
    }

    public static JSONObject getJson(String url, boolean useCache) {
        // With maxAgeMs 0 a cached answer is never served before the request. It is still written,
        // and read only as a stale fallback.
        return getJson(url, useCache, 0L);
    }

    public static JSONObject getJson(String url, boolean useCache, long maxAgeMs) {
        return getJson(url, useCache, maxAgeMs, false);
    }

    public static JSONObject getJson(String url, boolean useCache, long maxAgeMs, boolean staleOnError) {
        return getJson(url, useCache, maxAgeMs, staleOnError, null);
    }

    /**
     * GETs the URL as JSON. With useCache, a cached answer younger than maxAgeMs is returned
     * without a request, and every JSON answer is cached. When the request fails or its answer is
     * not JSON, onFail is run and, with staleOnError, the cached answer of any age is returned;
     * otherwise null.
     */
    public static JSONObject getJson(String url, boolean useCache, long maxAgeMs, boolean staleOnError, ShelfTask onFail) {
        // An empty URL gives null at once, without a request and without running onFail.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // cached is kept for the stale fallback at the end.
        CacheBean cached = useCache ? CacheStore.findCache(url) : null;
        // Age is now minus the stored time. Stored at 10000 and read at 12000 means 2000 ms old,
        // served only when maxAgeMs is over 2000. A maxAgeMs of 0 or less never serves it here.
        if (cached != null && maxAgeMs > 0 && System.currentTimeMillis() - cached.getTime() < maxAgeMs) {
            JSONObject json = toJson(cached.getData());
            if (json != null) {
                return json;
            }
        }
        String body = requestUrl(url);
        JSONObject json = toJson(body);
        // Only a JSON answer is cached, so a failed request never overwrites a good entry.
        if (json != null) {
            if (useCache) {
                CacheStore.putCache(true, url, body);
            }
            return json;
        }
        // onFail runs even when staleOnError then serves the cache.
        if (onFail != null) {
            onFail.run();
        }
        // Serves the cached answer regardless of age. An unparsable entry still gives null.
        return staleOnError && cached != null ? toJson(cached.getData()) : null;
    }

    private static JSONObject toJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }
}
