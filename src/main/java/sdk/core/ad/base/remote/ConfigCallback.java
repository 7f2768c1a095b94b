package sdk.core.ad.base.remote;

import com.bytedance.msdk.adapter.util.ThreadHelper;

import java.io.IOException;

import app.http.HttpError;
import app.http.callback.ResponseCallback;
import app.http.client.BaseRequest;

/**
 * Hands the outcome of one config request to the SDK's thread: an answer to ConfigResponseTask,
 * an I/O failure to ConfigErrorTask. The status and success cells are shared with those tasks.
 */
public class ConfigCallback implements ResponseCallback {
    public final ConfigLoader loader;
    /**
     * The arrays are kept as given, so the caller and both tasks share the same cells.
     */
    public final int[] statusCode;
    public final int[] success;
    public final long startTime;
    public final boolean useCache;

    public ConfigCallback(ConfigLoader loader, int[] statusCode, int[] success, long startTime, boolean useCache) {
        this.loader = loader;
        this.statusCode = statusCode;
        this.success = success;
        this.startTime = startTime;
        this.useCache = useCache;
    }

    @Override
    public void onResponse(BaseRequest request, HttpError response) {
        // Both outcomes move to the SDK thread, so the tasks run there rather than on the thread
        // that delivered the answer.
        ThreadHelper.runOnMSDKThread(new ConfigResponseTask(this, response));
    }

    @Override
    public void onFailure(BaseRequest request, IOException e) {
        ThreadHelper.runOnMSDKThread(new ConfigErrorTask(this, e));
    }
}
