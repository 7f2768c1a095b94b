package com.baidu.tts.tools;

/** Stand-in for the speech SDK's string check (Baidu TTS, not served by any registry). */
public class StringTool {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
