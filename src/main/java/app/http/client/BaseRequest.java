package app.http.client;

import app.http.callback.ResponseCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A request to one URL, sent through the given client, with the headers added to it.
 */
public abstract class BaseRequest {
    public OkHttpClient httpClient;
    public String url;
    /**
     * LinkedHashMap keeps the order headers were added in. A repeated name keeps only its last
     * value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();

    public BaseRequest(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public void setConfigUrl(String url) {
        this.url = url;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * The tag the built request carries: its URL.
     */
    public String getTag() {
        // Null until setConfigUrl is called.
        return url;
    }

    /**
     * Puts the added headers on the request being built.
     */
    public void prepareRequest(Request.Builder builder) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // addHeader adds to any header of the same name already on the builder rather than
            // replacing it.
            builder.addHeader(entry.getKey(), entry.getValue());
        }
    }

    public abstract void enqueue(ResponseCallback callback);
}
