/*
 * Configures one HTTP call, runs it with OkGo, and delivers the outcome to a RequestCallback.
 * Context and method come from the constructor, url, params and showLoading come from chained
 * setters, and execute picks the transport from method. GET and POST copy the caller's headers,
 * add one stored header for URLs outside the current host, and show a ProgressDialog first when
 * asked. The anonymous callbacks route the body to dispatchSuccess or the error message to
 * dispatchFailure, and both paths dismiss that shared dialog before the callback runs; a success
 * body is then parsed as JSON to choose onSuccess or onFailure.
 */
package app.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import app.bigdata.report.UrlBuilder;
import app.net.util.PrefsUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest {
    /**
     * Request settings that execute reads and forwards to the chosen transport method.
     */
    public Context context;
    public String url;
    public ApiClient.RequestMethod method;
    public Map<String, String> params;
    public Map<String, String> headers;
    public boolean showLoading;
    public String filePath;

    /**
     * Character codes decoded only through decrypt, each call site using its own index range and
     * key.
     */
    private static short[] encodedData = {9673, 9669, 9678, 9679, 5007, 9541, 9538, 9559, 9538, 9539, 9541, 2564, 2563, 2571, 2562, 7229, 7230, 7217, 7202, 7201, 7209, 7207, 7200, 7217, 7213, 7201, 7201, 7205, 7207, 7211, 7217, 7224, 7215, 7202, 7227, 7211, 7743, 7731, 7731, 7735, 7733, 7737, 7663, 7660, 7651, 7664, 7667, 7675, 7669, 7666, 7651, 7679, 7667, 7667, 7671, 7669, 7673, 7651, 7658, 7677, 7664, 7657, 7673, 1050, 1046, 1046, 1042, 1040, 1052};

    /**
     * Only context and method are set here; url, params and showLoading come from the setters.
     */
    public HttpRequest(Context context, ApiClient.RequestMethod method) {
        this.context = context;
        this.method = method;
    }

    /**
     * Dialog shown by showLoading and closed by dismissLoading; it is a single field, so a second
     * showLoading replaces the reference to the first dialog.
     */
    public ProgressDialog loadingDialog;
    /**
     * XORs entries from start (inclusive) to end (exclusive) with key, giving end minus start
     * chars; decrypt(4, 5, k) gives one char.
     */
    private static String decrypt(int start, int end, int key) {
        char[] result = new char[end - start];

        for (int i = 0; i < end - start; i++) {
            result[i] = (char) (encodedData[start + i] ^ key);
        }

        return new String(result);
    }

    public static JSONObject parseJsonResponse(String response, RequestCallback callback) {
        int code;
        // Key of a fallback field consulted when the main status field is missing.
        String keyCode = decrypt(0, 4, 9642);
        JSONObject json = null;
        try {
            // String.replace removes every occurrence of the decoded single char before the text
            // is parsed.
            json = new JSONObject(response.replace(decrypt(4, 5, 4997),""));
            // optInt defaults to -1, so a missing status field and an explicit -1 are treated
            // alike.
            code = json.optInt(decrypt(5, 11, 9526), -1);
            // 无状态字段时，以另一字段为 0 视为成功
            if (code == -1 && json.has(keyCode) && json.optInt(keyCode, -1) == 0) {
                // For a body with no status field and the fallback field set to 0, code goes from
                // -1 to 1 and onSuccess runs; a fallback value of 2 leaves -1 and onFailure runs.
                code = 1;
            }
            String message = json.optString(decrypt(11, 15, 2669));
            // Only code 1 counts as success; any other value, including 0, goes to onFailure.
            if (1 == code) {
                if (callback != null) {
                    callback.onSuccess(json);
                }
            } else {
                if (TextUtils.isEmpty(message)) {
                    // With no message text, the whole JSON text becomes the failure message so the
                    // caller still gets some detail.
                    message = json.toString();
                }
                if (callback != null) {
                    callback.onFailure(message);
                }
            }
        } catch (JSONException e) {
            // Invalid JSON reports the raw response as the failure and returns null, because json
            // was never assigned.
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(response);
            }
        }
        return json;
    }

    private void delete(Context cxt, String url, String path, Map<String, String> params, Map<String, String> header, boolean showLoading, final RequestCallback callback) {

    }

    /**
     * Static bridge used by the anonymous callbacks; it forwards to the instance so the dialog is
     * dismissed before the callback runs.
     */
    public static void dispatchFailure(HttpRequest request, String str, RequestCallback callback) {
        request.handleFailure(str,callback);
    }

    public final void executeGet(Context cxt, String url, Map<String, String> params, Map<String, String> header, boolean showLoading, final RequestCallback callback) {
        // The dialog opens before the request starts and is closed in parseResponse or
        // handleFailure.
        if (showLoading) {
            showLoading(cxt);
        }

        HttpHeaders headers = new HttpHeaders();
        // Caller headers are copied one by one; a null or empty map adds none.
        if (header != null && header.size() > 0) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                headers.put(entry.getKey(), entry.getValue());
            }
        }
        // For URLs not on the current host, a value stored under a decoded preference key (default
        // empty) is added under a decoded header name, but only when it is non-empty.
        if (!UrlBuilder.isCurrentHost(url)) {
            String string = PrefsUtil.getString(decrypt(15, 36, 7278), "");
            if (!TextUtils.isEmpty(string)) {
                headers.put(decrypt(36, 42, 7772), string);
            }
        }

        Request request = OkGo.get(url);
        request.headers(headers);
        Request request2 = (GetRequest) request;
        request2.params(params);
        ((GetRequest) request2).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The exception message can be null; handleFailure turns that into an empty
                // string.
                dispatchFailure(HttpRequest.this, response.getException().getMessage(), callback);
            }

            @Override
            public void onSuccess(Response<String> response) {
                // The raw body goes to parseResponse, which decides success from the JSON status.
                dispatchSuccess(HttpRequest.this, response.body(), callback);
            }
        });
    }

    public static JSONObject dispatchSuccess(HttpRequest request, String str, RequestCallback callback) {
        return request.parseResponse(str, callback);
    }

    /**
     * Same flow as executeGet but builds a POST request, with its own decoded preference and
     * header keys.
     */
    public final void executePost(Context cxt, String url, Map<String, String> params, Map<String, String> headers, boolean showLoading, final RequestCallback callback) {
        if (showLoading) {
            showLoading(cxt);
        }

        HttpHeaders headers2 = new HttpHeaders();
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                headers2.put(entry.getKey(), entry.getValue());
            }
        }
        if (!UrlBuilder.isCurrentHost(url)) {
            String string = PrefsUtil.getString(decrypt(42, 63, 7612), "");
            if (!TextUtils.isEmpty(string)) {
                headers2.put(decrypt(63, 69, 1145), string);
            }
        }
        Request postRequest = OkGo.post(url);
        postRequest.headers(headers2);
        Request request = (PostRequest) postRequest;
        request.params(params);
        ((PostRequest) request).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dispatchFailure(HttpRequest.this, response.getException().getMessage(), callback);
            }

            @Override
            public void onSuccess(Response<String> response) {
                dispatchSuccess(HttpRequest.this, response.body(), callback);
            }
        });
    }

    public final void executePut(Context context2, String url, String filePath2, Map<String, String> params, Map<String, String> headers, boolean showLoading, final RequestCallback callback) {

    }

    public final void executeUpload(Context cxt, String url, String path, Map<String, String> header, boolean showLoading, final RequestCallback callback) {
        uploadFile(cxt, url, path, header, showLoading, callback);
    }

    public final void handleFailure(String str,RequestCallback callback) {
        // Dismissal comes first so the dialog closes even when no callback is given.
        dismissLoading();
        if (callback == null) {
            return;
        }
        // A null message, such as one from an exception without text, is passed on as an empty
        // string.
        if (str == null) {
            str = "";
        }
        callback.onFailure(str);
        return;
    }

    public final void dismissLoading() {
        // Failures while dismissing are printed and ignored so result delivery continues.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void execute(RequestCallback callback) {
        // Methods are compared by identity in this order, and any other value, including null,
        // falls through to POST.
        if (this.method == ApiClient.RequestMethod.GET) {
            executeGet(this.context, this.url, this.params, this.headers, this.showLoading, callback);
        } else if (this.method == ApiClient.RequestMethod.UPLOAD) {
            executeUpload(this.context, this.url, this.filePath, this.headers, this.showLoading, callback);
        } else if (this.method == ApiClient.RequestMethod.PUT) {
            executePut(this.context, this.url, this.filePath, this.params, this.headers, this.showLoading, callback);
        } else if (this.method == ApiClient.RequestMethod.DELETE) {
            delete(this.context, this.url, this.filePath, this.params, this.headers, this.showLoading, callback);
        } else {
            executePost(this.context, this.url, this.params, this.headers, this.showLoading, callback);
        }
    }

    public final JSONObject parseResponse(String response, RequestCallback callback) {
        // Closes the dialog before parsing so it is gone whichever callback runs.
        dismissLoading();
        return parseJsonResponse(response, callback);
    }

    /**
     * Setters return this so calls can be chained before execute.
     */
    public HttpRequest setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public HttpRequest setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    public HttpRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public final void showLoading(Context context) {
        try {
            // Each call creates a fresh dialog and overwrites the field; if show throws, the field
            // still holds an unshown dialog, which dismissLoading skips because isShowing is
            // false.
            loadingDialog = new ProgressDialog(context);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void uploadFile(Context context, final String url, String path, Map<String, String> headers, boolean showLoading, final RequestCallback callback) {

    }
}
