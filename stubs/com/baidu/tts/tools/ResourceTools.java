/* Stand-in for the speech SDK's native string helper (Baidu TTS, not served by any registry). */

package com.baidu.tts.tools;

import java.nio.charset.StandardCharsets;

public class ResourceTools {
    /** The UTF-8 bytes of the text and a closing zero byte; a null text gives just the zero. */
    public static byte[] stringToByteArrayAddNull(String text) {
        byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        byte[] result = new byte[bytes.length + 1];
        System.arraycopy(bytes, 0, result, 0, bytes.length);
        return result;
    }
}
