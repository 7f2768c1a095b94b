/*
 * Sends a POST whose payload is held in the public body field, either blocking through execute or
 * asynchronously through enqueue, on the OkHttpClient given to the BaseRequest constructor. A body
 * must be set with setBody or setStringBody before either call, and url must be non-empty and
 * accepted by Request.Builder. Both paths call prepareRequest and getTag from BaseRequest, copy
 * the response headers into a map and wrap status, message, headers, body text and send and
 * receive times in an HttpError. execute reports problems through Log2 and a null result, while
 * enqueue reports them through ResponseCallback.onFailure.
 */
package app.http.client;

import android.text.TextUtils;

import app.http.HttpError;
import app.http.callback.ResponseCallback;
import app.http.log.Log2;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BodyRequest extends BaseRequest {
    /**
     * Character data read only through decode, which turns a start-to-end slice into a string with
     * one key, so each tag and message below is a fixed slice and key pair.
     */
    private static short[] ENCODED = {4690, 4725, 4715, 4647, 4718, 4724, 4647, 4674, 4714, 4727, 4723, 4734, 155, 172, 184,
            188, 172, 186, 189, 139, 166, 173, 176, 233, 160, 186, 233, 167, 188, 165, 165, 229, 233, 170, 166, 167,
            189, 172, 167, 189, 233, 189, 176, 185, 172, 233, 160, 186, 233, 167, 166, 189, 233, 186, 188, 185, 185,
            166, 187, 189, 232, 232, 2042, 2013, 1987, 1935, 1990, 2012, 1935, 1985, 1984, 2011, 1935, 1998, 1935, 2009,
            1998, 1987, 1990, 1995, 1935, 2023, 2043, 2043, 2047, 1935, 1984, 2013, 1935, 2023, 2043, 2043, 2047, 2044,
            1935, 2042, 2045, 2019, 7020, 6995, 6991, 6984, 7033, 6980, 7001, 7007, 6985, 6984, 6995, 6990, 7742, 7715,
            7742, 7736, 7726, 7727, 7742, 7777, 7803, 7694, 7721, 7735, 7803, 7730, 7720, 7803, 7710, 7734, 7723, 7727,
            7714, 2318, 2361, 2349, 2345, 2361, 2351, 2344, 2334, 2355, 2360, 2341, 2428, 2357, 2351, 2428, 2354, 2345,
            2352, 2352, 2416, 2428, 2367, 2355, 2354, 2344, 2361, 2354, 2344, 2428, 2344, 2341, 2348, 2361, 2428, 2357,
            2351, 2428, 2354, 2355, 2344, 2428, 2351, 2345, 2348, 2348, 2355, 2350, 2344, 2429, 2429, 5758, 5731, 5758,
            5752, 5742, 5743, 5758, 5665, 5691, 5710, 5737, 5751, 5691, 5746, 5736, 5691, 5749, 5748, 5743, 5691, 5754,
            5691, 5741, 5754, 5751, 5746, 5759, 5691, 5715, 5711, 5711, 5707, 5691, 5748, 5737, 5691, 5715, 5711, 5711,
            5707, 5704, 5691, 5710, 5705, 5719, 2141, 2139, 5289, 5304, 5304, 5284, 5281, 5291, 5289, 5308, 5281, 5287,
            5286, 5351, 5282, 5307, 5287, 5286, 5363, 5352, 5291, 5280, 5289, 5306, 5307, 5293, 5308, 5365, 5309, 5308,
            5294, 5349, 5360};
    /**
     * Stays null until setBody or setStringBody runs; execute and enqueue both refuse to send
     * while it is null.
     */
    public RequestBody body;

    public BodyRequest(OkHttpClient httpClient) {
        super(httpClient);
        this.body = null;
    }

    public void setBody(String contentType, byte[] data) {
        // MediaType.parse returns null for a content type it cannot parse, and the body is then
        // created with no media type.
        this.body = RequestBody.create(MediaType.parse(contentType), data);
    }

    public HttpError execute() {
        Request.Builder builder = new Request.Builder();
        // Tag for every Log2 call in this method; the slice from 98 to 110 gives a 12-character
        // string.
        String tag = decode(98, 110, 6972);
        if (TextUtils.isEmpty(this.url)) {
            Log2.log(tag, decode(110, 131, 7771));
            return null;
        }
        try {
            // Request.Builder.url throws IllegalArgumentException for a URL it cannot parse, which
            // becomes a logged null result instead of an exception for the caller.
            builder.url(this.url);
        } catch (IllegalArgumentException e) {
            Log2.log(tag, decode(181, 226, 5659));
            return null;
        }
        if (this.body == null) {
            Log2.log(tag, decode(131, 181, 2396));
            return null;
        }
        // Runs only after the url and body checks pass, so prepareRequest sees only builders that
        // will be sent; the tag lets the request be identified through OkHttp.
        prepareRequest(builder);
        builder.tag((Object) getTag());
        Request request = builder.post(this.body).build();
        try {
            // Blocks the calling thread until the response arrives or an IOException ends the
            // call, which is printed and gives a null result.
            Response response = this.httpClient.newCall(request).execute();
            if (response != null) {
                HashMap hashMap = new HashMap();
                Headers headers = response.headers();
                if (headers != null) {
                    // Headers repeated under one name keep only the last value, since each later
                    // put replaces the earlier one.
                    for (int i = 0; i < headers.size(); i++) {
                        hashMap.put(headers.name(i), headers.value(i));
                    }
                    // body().string() reads the whole response body into memory, and it can be
                    // read this way only once.
                    return new HttpError(response.isSuccessful(), response.code(), response.message(), hashMap, response.body().string(), response.sentRequestAtMillis(), response.receivedResponseAtMillis());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setStringBody(String content) {
        if (TextUtils.isEmpty(content)) {
            // A null or empty content is replaced by a fixed two-character default from the slice
            // 226 to 228, so a body is always created.
            content = decode(226, 228, 2086);
        }
        this.body = RequestBody.create(MediaType.parse(decode(228, 259, 5320)), content);
    }

    public void enqueue(final ResponseCallback callback) {
        Request.Builder builder = new Request.Builder();
        if (TextUtils.isEmpty(this.url)) {
            // Errors found before sending are delivered as IOException, so callers handle them the
            // same way as network failures.
            callback.onFailure(this, new IOException(decode(0, 12, 4615)));
            return;
        }
        try {
            builder.url(this.url);
        } catch (IllegalArgumentException e) {
            callback.onFailure(this, new IOException(decode(62, 98, 1967)));
            return;
        }
        if (this.body == null) {
            if (callback != null) {
                callback.onFailure(this, new IOException(decode(12, 62, 201)));
            }
            return;
        }
        prepareRequest(builder);
        builder.tag((Object) getTag());
        Request request = builder.post(this.body).build();
        // OkHttp runs these callbacks on its own dispatcher threads, not on the thread that called
        // enqueue.
        this.httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ResponseCallback responseCallback = callback;
                if (responseCallback != null) {
                    responseCallback.onFailure(BodyRequest.this, e);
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
                        String bodyString;
                        try {
                            // A failed body read goes to onFailure and returns, so the callback
                            // receives either onFailure or onResponse for the call, not both.
                            bodyString = httpResponse.body().string();
                        } catch (IOException e) {
                            callback.onFailure(BodyRequest.this, e);
                            return;
                        }
                        callback.onResponse(BodyRequest.this, new HttpError(httpResponse.isSuccessful(), httpResponse.code(), httpResponse.message(), hashMap, bodyString, httpResponse.sentRequestAtMillis(), httpResponse.receivedResponseAtMillis()));
                    }
                }
            }
        });
    }

    // Decodes an XOR-masked slice of ENCODED.
    private static String decode(int start, int end, int key) {
        // Each output char is the element at start plus i XORed with key; for example decode(0,
        // 12, key) reads elements 0 to 11 and returns 12 characters.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED[start + i] ^ key);
        }
        return new String(chars);
    }
}
