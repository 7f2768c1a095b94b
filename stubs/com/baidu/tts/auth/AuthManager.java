/*
 * Stand-in for the speech SDK's auth client (Baidu TTS, not served by any registry). It never
 * contacts the auth server: the offline check passes (the stand-in engine needs no licence) and
 * online authorization answers with no token, so online synthesis runs only with an access
 * token set in its params.
 */

package com.baidu.tts.auth;

import com.baidu.tts.engine.offline.OfflineEngine;
import com.baidu.tts.engine.offline.OnlineSynthesisEngine;

public class AuthManager {
    private static final AuthManager INSTANCE = new AuthManager();

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    public AuthInfo.AuthResult authenticate(OfflineEngine.EngineParams params) {
        return new AuthInfo.AuthResult(null);
    }

    public OnlineAuth.Token authorize(OnlineSynthesisEngine.OnlineParams params) {
        return new OnlineAuth.Token(null);
    }
}
