/*
 * Connects a file download over HTTP to a SynthesisRequest by passing the handler's progress,
 * success and failure callbacks on to the request's onProgress, onSuccess and onError. On failure
 * it builds an error message from the status code and the most specific exception message it can
 * find, logs it, and wraps it in a MODEL_DOWNLOAD_ERROR. Log tags and texts are built at run time
 * from a static short table through decode.
 */
package com.baidu.tts.synthesis;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.constants.ErrorCode;
import com.baidu.tts.core.error.ErrorFactory;
import com.loopj.android.http.RangeFileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

public class DownloadResponseHandler extends RangeFileAsyncHttpResponseHandler {
    private static short[] ENCODED_STRINGS = {4604, 4605, 4565, 4594, 4602, 4607, 4582, 4577, 4598, 4531, 4576, 4583,
            4594, 4583, 4582, 4576, 4592, 4604, 4599, 4598, 4526, 4237, 4237, 4301, 4307, 4295, 4253, 14585, 14555,
            14544, 14545, 14552, 14578, 14557, 14552, 14545, 14566, 14545, 14535, 14532, 14555, 14554, 14535, 14545,
            14588, 14549, 14554, 14544, 14552, 14545, 14534, 15421, 15414, 15406, 15415, 15413, 15414, 15416, 15421,
            15481, 15423, 15416, 15408, 15413, 15404, 15403, 15420, 18555, 18521, 18514, 18515, 18522, 18544, 18527,
            18522, 18515, 18532, 18515, 18501, 18502, 18521, 18520, 18501, 18515, 18558, 18519, 18520, 18514, 18522,
            18515, 18500, 21292, 21293, 21264, 21302, 21280, 21280, 21286, 21296, 21296};

    public SynthesisRequest request;

    /**
     * The file goes to the superclass as the download target, while request is the object every
     * callback reports to.
     */
    public DownloadResponseHandler(File file, SynthesisRequest request) {
        super(file);
        this.request = request;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, File file) {

        // msg stays null when no throwable is given, and the error is still created and sent. When
        // the throwable wraps a cause, the cause's message wins. For example, an exception
        // wrapping an IOException reports the IOException's text.
        String msg = null;
        if (throwable != null) {
            Throwable causeThrowable = throwable.getCause();
            if (causeThrowable == null) {
                msg = throwable.getMessage();
            } else {
                msg = causeThrowable.getMessage();
            }
        }

        String message = decode(0, 21, 4499) + statusCode + decode(21, 27, 4256) + msg;
        LoggerProxy.d(decode(27, 51, 14516), message);
        // The error keeps the HTTP status code and the original throwable, so the receiver sees
        // both and not only the log text.
        TtsError error = ErrorFactory.getInstance().createError(
                ErrorCode.MODEL_DOWNLOAD_ERROR, statusCode, decode(51, 67, 15449), throwable);
        request.onError(error);
    }

    @Override
    public void onProgress(long current, long count) {
        // Values are forwarded unchanged, so their meaning is whatever the superclass reports.
        request.onProgress(current, count);

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        LoggerProxy.d(decode(67, 91, 18486), decode(91, 100, 21315));
        request.onSuccess();
    }

    // 字符串以异或方式编码存放
    private static String decode(int start, int end, int key) {
        // Copies the slice [start, end) of ENCODED_STRINGS, XOR-ing each entry with key and
        // narrowing it to char. For example, decode(21, 27, 4256) yields a six-character string.
        // Equal bounds give an empty string, and end below start throws
        // NegativeArraySizeException.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
        }
        return new String(chars);
    }

}
