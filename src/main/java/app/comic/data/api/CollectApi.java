package app.comic.data.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.bigdata.report.UrlBuilder;
import app.net.ApiClient;
import app.net.RequestCallback;

/**
 * The server's comic collect calls.
 */
public class CollectApi {
    private final Context context;

    public CollectApi(Context context) {
        this.context = context;
    }

    /** Asks how many users collected the comic; the answer goes to the callback. */
    public void fetchCollectCount(String comicId, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The server takes the comic under the key "id".
        params.put("id", comicId);
        // Sent as a POST. The answer reaches only the callback; this method returns nothing.
        ApiClient.create(context, ApiClient.RequestMethod.POST).setUrl(UrlBuilder.getCollectUrl()).setParams(params)
                .execute(callback);
    }
}
