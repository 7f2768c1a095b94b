/* Stand-in for the speech SDK's value checks (Baidu TTS, not served by any registry). */

package com.baidu.tts.tools;

import java.util.Set;

public class DataTool {
    public static boolean isSetEmpty(Set<?> set) {
        return set == null || set.isEmpty();
    }

    public static boolean isLong(String value) {
        try {
            Long.parseLong(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
