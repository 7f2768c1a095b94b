package com.baidu.speechsynthesizer.utility;

/**
 * Stand-in for the speech SDK's native audio decoder (Baidu TTS JNI library, not served). It
 * decodes nothing: each response becomes silent 16-bit PCM of the same byte length, followed by
 * the empty array that marks the end of a decoded response.
 */
public class SpeechDecoder {
    /** Receives decoded PCM; an empty array ends one response. */
    public interface OnDecodedDataListener {
        void onDecodedData(byte[] data);
    }

    private static OnDecodedDataListener listener;

    public static synchronized void setOnDecodedDataListener(OnDecodedDataListener newListener) {
        listener = newListener;
    }

    public int decodeWithCallback(byte[] data, int index) {
        OnDecodedDataListener target;
        synchronized (SpeechDecoder.class) {
            target = listener;
        }
        if (target == null || data == null) {
            return -1;
        }
        target.onDecodedData(new byte[data.length]);
        target.onDecodedData(new byte[0]);
        return 0;
    }
}
