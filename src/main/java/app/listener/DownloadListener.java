/*
 * Callbacks reporting a download's finished file, progress lengths, or error code and message.
 */
package app.listener;

import java.io.File;

public interface DownloadListener {
    void onFileReady(File file, String url);

    void onProgress(int currentLength, int totalLength, String message);

    void onError(String code, String message);
}
