/*
 * Turns a stack trace and a string map into newline-separated text, giving an empty string for
 * null input.
 */
package sdk.core.internal.device;

import java.util.Map;

/**
 * Writes a stack trace and a string map as text for the SDK's reports.
 */
public class StackTraceFormatter {

    public static String formatElements(StackTraceElement[] elements) {
        StringBuilder sb = new StringBuilder();
        if (elements != null) {
            for (StackTraceElement element : elements) {
                // Writes each element's toString with a newline after every one, including the
                // last.
                sb.append(element).append('\n');
            }
        }
        return sb.toString();
    }

    public static String formatMap(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Entries follow the map's own iteration order, and a null value appends the text
                // null.
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
            }
        }
        return sb.toString();
    }
}
