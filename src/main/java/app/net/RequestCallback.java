package app.net;

import org.json.JSONObject;

/**
 * Hears how an HttpRequest ended: the parsed success JSON, or a failure message.
 */
public interface RequestCallback {
    void onSuccess(JSONObject json);

    void onFailure(String message);
}
