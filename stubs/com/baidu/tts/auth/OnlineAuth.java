package com.baidu.tts.auth;

/** Stand-in for the speech SDK's online token holder (Baidu TTS, not served by any registry). */
public class OnlineAuth {
    /** An access token for the online engine; valid only when it holds a value. */
    public static class Token {
        private final String token;

        public Token(String token) {
            this.token = token;
        }

        public boolean isValid() {
            return token != null && !token.isEmpty();
        }

        public String getToken() {
            return token;
        }
    }
}
