/*
 * Stand-in for the speech SDK's native offline synthesizer (Baidu TTS JNI library, not served).
 * It makes no sound: synthesis hands silent 16-bit PCM to the data listener, 100 ms per byte of
 * text in chunks of 3200 bytes, for at most 1024 bytes of text (-4 above that). Init fails with
 * -1 when a model path is empty; the AES key is not available (empty).
 */

package com.baidu.tts.jni;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class EmbeddedSynthesizerEngine {
    /** Receives each synthesized chunk; a negative answer stops the synthesis. */
    public interface OnNewDataListener {
        int onNewData(byte[] data, int dataSize);
    }

    private static final int CHUNK_BYTES = 3200;
    private static final int MAX_TEXT_BYTES = 1024;
    private static final int SAMPLE_RATE_PARAM = 23;
    private static final Map<Integer, Long> params = new HashMap<>();
    private static OnNewDataListener listener;
    private static long nextHandle = 1;

    private static String path(byte[] bytes) {
        int end = 0;
        while (bytes != null && end < bytes.length && bytes[end] != 0) {
            end++;
        }
        return bytes == null ? "" : new String(bytes, 0, end, StandardCharsets.UTF_8);
    }

    public static synchronized int bdTTSEngineInit(Context context, byte[] textModel, byte[] speechModel, long[] handle) {
        if (path(textModel).isEmpty() || path(speechModel).isEmpty()) {
            return -1;
        }
        handle[0] = nextHandle++;
        return 0;
    }

    public static int bdTTSEngineUninit(long handle) {
        return 0;
    }

    public static String bdTTSGetDatParam(String modelPath) {
        return "";
    }

    public static int bdTTSDomainDataInit(byte[] path, long handle) {
        return path(path).isEmpty() ? -1 : 0;
    }

    public static int bdTTSDomainDataUninit(long handle) {
        return 0;
    }

    public static int bdTTSReInitData(Context context, byte[] path, long handle) {
        return path(path).isEmpty() ? -1 : 0;
    }

    public static int loadEnglishEngine(byte[] file, byte[] config, long handle) {
        return path(file).isEmpty() || path(config).isEmpty() ? -1 : 0;
    }

    /** The engine's sample rate (param 23) is 16000 unless set; other params read what was set. */
    public static synchronized long bdTTSGetParam(long handle, int key) {
        Long value = params.get(key);
        if (value == null) {
            return key == SAMPLE_RATE_PARAM ? 16000 : 0;
        }
        return value;
    }

    public static synchronized int bdTTSSetParam(long handle, int key, long value) {
        params.put(key, value);
        return 0;
    }

    public static synchronized int bdTTSSetParamFloat(long handle, int key, float value) {
        params.put(key, (long) value);
        return 0;
    }

    public static synchronized void setOnNewDataListener(OnNewDataListener newListener) {
        listener = newListener;
    }

    /** Hands the silent PCM for the text to the listener; 0 when all of it was delivered. */
    public static int bdTTSSynthesis(long handle, byte[] text, int length) {
        OnNewDataListener target;
        synchronized (EmbeddedSynthesizerEngine.class) {
            target = listener;
        }
        if (handle == 0 || target == null || length <= 0) {
            return -2;
        }
        if (length > MAX_TEXT_BYTES) {
            return -4;
        }
        for (int i = 0; i < length; i++) {
            if (target.onNewData(new byte[CHUNK_BYTES], CHUNK_BYTES) < 0) {
                return -3;
            }
        }
        return 0;
    }

    public static String bdTTSGetAESKEY() {
        return "";
    }
}
