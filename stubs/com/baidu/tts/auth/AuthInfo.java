/* Stand-in for the speech SDK's auth result holder (Baidu TTS, not served by any registry). */

package com.baidu.tts.auth;

import com.baidu.tts.aop.tts.TtsError;

public class AuthInfo {
    /** The outcome of an offline licence check: success, or the error that stopped it. */
    public static class AuthResult {
        private final TtsError ttsError;

        public AuthResult(TtsError ttsError) {
            this.ttsError = ttsError;
        }

        public boolean isSuccess() {
            return ttsError == null;
        }

        public TtsError getTtsError() {
            return ttsError;
        }
    }
}
