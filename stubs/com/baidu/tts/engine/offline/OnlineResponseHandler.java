/*
 * Stand-in for the speech SDK's online answer reader (Baidu TTS, not served). An answer's body
 * is the audio of one piece; the "idx" header gives the piece's index, negative for the last
 * piece, and "progress" the characters it reaches. Without them the answer is the whole and last
 * piece. A failed answer sets ONLINE_REQUEST_FAILED with the HTTP status.
 */

package com.baidu.tts.engine.offline;

import com.baidu.tts.constants.AudioConstants;
import com.baidu.tts.constants.ErrorCode;
import com.baidu.tts.core.error.ErrorFactory;
import com.baidu.tts.model.SynthesisTask;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class OnlineResponseHandler extends AsyncHttpResponseHandler {
    private final SynthesisTask task;
    private OnlineSynthesisEngine.OnlineParams params;

    public OnlineResponseHandler(SynthesisTask task) {
        this.task = task;
        setUseSynchronousMode(true);
    }

    public void setParams(OnlineSynthesisEngine.OnlineParams params) {
        this.params = params;
    }

    private static int headerInt(Header[] headers, String name, int defValue) {
        if (headers != null) {
            for (Header header : headers) {
                if (name.equalsIgnoreCase(header.getName())) {
                    try {
                        return Integer.parseInt(header.getValue().trim());
                    } catch (NumberFormatException e) {
                        return defValue;
                    }
                }
            }
        }
        return defValue;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        byte[] audio = responseBody == null ? new byte[0] : responseBody;
        task.setAudioData(audio);
        task.setAudioDataLength(audio.length);
        task.setIndex(headerInt(headers, "idx", -1));
        task.setProgress(headerInt(headers, "progress", task.getText() == null ? 0 : task.getText().length()));
        task.setAudioConstants(AudioConstants.DEFAULT);
        task.setStatus(0);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        task.setStatus(statusCode == 0 ? -1 : statusCode);
        task.setError(ErrorFactory.getInstance().createError(ErrorCode.ONLINE_REQUEST_FAILED, statusCode,
                "HTTP " + statusCode, error));
    }
}
