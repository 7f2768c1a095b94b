/*
 * Stands in for OkGo 3.x (com.lzy.net:okgo), which no registry serves: the request factory the
 * app calls, over okhttp.
 */
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    /**
     * A plain client here; OkGo's own default client sets longer timeouts.
     */
    private OkHttpClient okHttpClient = new OkHttpClient();
    private Application context;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** The application the download records and files are kept for. */
    public OkGo init(Application application) {
        this.context = application;
        return this;
    }

    /**
     * Null until init() in this stub; OkGo's getContext() throws, asking for init() first.
     */
    public Application getContext() {
        return context;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** The client every request goes through from now on. */
    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
