package app.http.callback;

import app.http.HttpError;
import app.http.client.BaseRequest;

import java.io.IOException;

/**
 * Hears how an enqueued request ended: with an answer (of any status) or with an I/O failure.
 */
public interface ResponseCallback {
    void onFailure(BaseRequest request, IOException e);

    /**
     * Answers with an error status come here too, not to onFailure.
     */
    void onResponse(BaseRequest request, HttpError response);
}
