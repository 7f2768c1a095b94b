package app.http;

import java.util.Map;

/**
 * The outcome of one HTTP exchange as the request classes hand it on: whether it succeeded, the
 * status line, the headers, the body text and when the request went out and the answer came in.
 */
public class HttpError {
    public final boolean success;
    public final int code;
    public final String message;
    public final Map<String, String> headers;
    public final String body;
    public final long sentAtMillis;
    /**
     * Subtracting gives the round trip, e.g. sent at 1200 and received at 1450 means 250 ms.
     */
    public final long receivedAtMillis;

    public HttpError(boolean success, int code, String message, Map<String, String> headers, String body,
                     long sentAtMillis, long receivedAtMillis) {
        this.success = success;
        this.code = code;
        this.message = message;
        // The map is kept as given, not copied.
        this.headers = headers;
        this.body = body;
        this.sentAtMillis = sentAtMillis;
        this.receivedAtMillis = receivedAtMillis;
    }

    public int getCode() {
        return code;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }
}
