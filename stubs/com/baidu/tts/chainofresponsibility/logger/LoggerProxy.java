/* Stand-in for the speech SDK's debug logger (Baidu TTS, not served by any registry). */

package com.baidu.tts.chainofresponsibility.logger;

import android.util.Log;

public class LoggerProxy {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
