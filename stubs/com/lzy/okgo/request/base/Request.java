/*
 * Stands in for OkGo 3.x's com.lzy.okgo.request.base.Request: a request's URL, headers and
 * parameters, sent asynchronously through okhttp with the result posted to the main thread.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final String url;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        if (headers != null) {
            this.headers.headersMap.putAll(headers.headersMap);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    this.params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return (R) this;
    }

    /** The okhttp request for this URL, headers and parameters. */
    protected abstract okhttp3.Request generateRequest();

    /** The okhttp request with this request's headers added. */
    public okhttp3.Request buildRequest() {
        okhttp3.Request.Builder builder = generateRequest().newBuilder();
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only onSuccess or onError reaches the callback here, while OkGo's callback also gets onStart
     * before the request and onFinish after the result.
     */
    public void execute(final Callback<T> callback) {
        okhttp3.Request request;
        try {
            request = buildRequest();
        } catch (Exception e) {
            deliver(callback, Response.<T>error(e));
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.<T>error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliver(callback, Response.<T>error(new IOException(response.code() + " " + response.message())));
                    } else {
                        deliver(callback, Response.success(callback.convertResponse(response)));
                    }
                } catch (Throwable t) {
                    deliver(callback, Response.<T>error(t));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> result) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (result.getException() == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }
        });
    }
}
