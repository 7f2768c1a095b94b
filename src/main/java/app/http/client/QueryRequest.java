/*
 * Sends a GET request asynchronously, building its URL from the url field plus the queryParams
 * map. enqueue splits url with android.net.Uri into scheme, host, port and path, merges the URL's
 * own query parameters into queryParams and rebuilds the address with HttpUrl.Builder, and a
 * failure in that step reaches the callback as an IOException. The request carries the client
 * cache policy and a tag from BaseRequest, and the response headers, body text and timings reach
 * the callback wrapped in HttpError.
 */
package app.http.client;

import android.net.Uri;
import android.text.TextUtils;

import app.http.HttpError;
import app.http.callback.ResponseCallback;
import app.http.log.Log2;
import okhttp3.Response;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class QueryRequest extends BaseRequest {
    /**
     * Character data read only through decode; each message, tag and path prefix in this class is
     * a fixed slice and key pair.
     */
    private static short[] ENCODED = {4426, 7540, 7507, 7501, 7425, 7496, 7506, 7425, 7503, 7502, 7509, 7425, 7488, 7425,
            7511, 7488, 7501, 7496, 7493, 7425, 7529, 7541, 7541, 7537, 7425, 7502, 7507, 7425, 7529, 7541, 7541, 7537,
            7538, 7425, 7540, 7539, 7533, 750, 716, 733, 748, 721, 716, 714, 732, 733, 710, 731, 5, 10, 6, 14, 75, 8,
            10, 5, 5, 4, 31, 75, 9, 14, 75, 5, 30, 7, 7, 75, 74, 74, 74};
    /**
     * Shared no-cache policy that every new instance starts with as its client value.
     */
    public static final CacheControl DEFAULT_CLIENT = new CacheControl.Builder().noCache().build();
    /**
     * Cache policy applied to the GET in enqueue; assigning another CacheControl changes only this
     * instance's requests.
     */
    public CacheControl client;
    /**
     * Filled by addQueryParam, and enqueue also writes the URL's own parameters into it, so they
     * stay in the map for later calls on the same instance.
     */
    public Map<String, String> queryParams;

    static {
        // The built config is discarded.
        new CacheControl.Builder().build();
    }

    public QueryRequest(OkHttpClient httpClient) {
        super(httpClient);
        this.client = DEFAULT_CLIENT;
        this.queryParams = new HashMap();
    }

    @Override
    public void enqueue(final ResponseCallback callback) {
        Request.Builder builder = new Request.Builder();
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        try {
            Uri uri = Uri.parse(this.url);
            urlBuilder.scheme(uri.getScheme());
            urlBuilder.host(uri.getHost());
            // Uri reports -1 when the URL names no port, and HttpUrl then falls back to the
            // default port of the scheme.
            if (uri.getPort() != -1) {
                urlBuilder.port(uri.getPort());
            }
            String encodedPath = uri.getEncodedPath();
            if (!TextUtils.isEmpty(encodedPath)) {
                // Drops one leading character when the path starts with the decoded prefix, and
                // otherwise passes the still-encoded path through unchanged.
                urlBuilder.addEncodedPathSegments(encodedPath.startsWith(decode(0, 1, 4453)) ? encodedPath.substring(1) : encodedPath);
            }
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            if (queryParameterNames != null && queryParameterNames.size() > 0) {
                for (String str : queryParameterNames) {
                    // A key present both in the URL and in queryParams ends with the URL's value,
                    // because put replaces the earlier entry.
                    this.queryParams.put(str, uri.getQueryParameter(str));
                }
            }
            // HashMap iteration order, not insertion order, decides the order of parameters in the
            // built URL.
            for (Map.Entry<String, String> entry : this.queryParams.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        } catch (Throwable th) {
            th.printStackTrace();
            callback.onFailure(this, new IOException(decode(1, 37, 7457)));
            return;
        }
        prepareRequest(builder);
        // Set after prepareRequest, so this policy replaces any Cache-Control that prepareRequest
        // placed on the builder.
        builder.cacheControl(this.client);
        builder.tag((Object) getTag());
        Request request = builder.url(urlBuilder.build()).get().build();
        this.httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ResponseCallback responseCallback = callback;
                if (responseCallback != null) {
                    responseCallback.onFailure(QueryRequest.this, e);
                }
            }

            @Override
            public void onResponse(Call call, Response httpResponse) throws IOException {
                ResponseCallback responseCallback = callback;
                if (responseCallback != null) {
                    HashMap hashMap = new HashMap();
                    if (httpResponse != null) {
                        Headers headers = httpResponse.headers();
                        if (headers != null) {
                            for (int i = 0; i < headers.size(); i++) {
                                hashMap.put(headers.name(i), headers.value(i));
                            }
                        }
                        // The body is read fully into a string here; a failed read goes to onFailure.
                        String bodyString;
                        try {
                            // Reads the whole body into memory; a failed read is sent to onFailure
                            // and ends the handler without calling onResponse.
                            bodyString = httpResponse.body().string();
                        } catch (IOException e) {
                            callback.onFailure(QueryRequest.this, e);
                            return;
                        }
                        callback.onResponse(QueryRequest.this, new HttpError(httpResponse.isSuccessful(), httpResponse.code(), httpResponse.message(), hashMap, bodyString, httpResponse.sentRequestAtMillis(), httpResponse.receivedResponseAtMillis()));
                    }
                }
            }
        });
    }

    public void addQueryParam(String key, String value) {
        if (key == null) {
            // A null key is only logged and dropped, while a null value is stored as given and
            // later passed to addQueryParameter.
            Log2.log(decode(37, 48, 681), decode(48, 71, 107));
        } else {
            this.queryParams.put(key, value);
        }
    }

    // Decodes an XOR-masked slice of ENCODED.
    private static String decode(int start, int end, int key) {
        // The result has end minus start characters, each being ENCODED at start plus i XORed with
        // key; decode(37, 48, key) gives 11 characters.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED[start + i] ^ key);
        }
        return new String(chars);
    }
}
