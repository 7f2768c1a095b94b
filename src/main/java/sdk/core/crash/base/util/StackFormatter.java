package sdk.core.crash.base.util;

import android.os.Looper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns stacks into report text.
 */
public class StackFormatter {

    /** One "at ..." line per frame. */
    public static String format(StackTraceElement[] elements) {
        // Null elements and an empty array both give "".
        StringBuilder sb = new StringBuilder();
        if (elements != null) {
            for (StackTraceElement element : elements) {
                // Each frame reads like "\tat a.B.c(B.java:10)" followed by a newline.
                sb.append("\tat ").append(element).append('\n');
            }
        }
        return sb.toString();
    }

    /** The stack of the live thread with that name (the main thread for null); "" when none runs. */
    public static String format(String threadName) {
        Thread thread = findThread(threadName);
        return thread == null ? "" : format(thread.getStackTrace());
    }

    public static String getStackTrace(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // printStackTrace includes the causes and suppressed exceptions.
        throwable.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /** Whether the throwable or one of its causes is an OutOfMemoryError. */
    public static Object checkThrowable(Throwable throwable) {
        // The answer is a Boolean returned as Object.
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            if (t instanceof OutOfMemoryError) {
                return true;
            }
            // A throwable that is its own cause ends the walk.
            if (t.getCause() == t) {
                break;
            }
        }
        return false;
    }

    /** Name and stack of every live thread but the crashed one. */
    public static Object collectThreadInfo(String crashedThread) {
        JSONArray threads = new JSONArray();
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            String name = entry.getKey().getName();
            // Every thread with the crashed name is left out. The calling thread is listed.
            if (name.equals(crashedThread)) {
                continue;
            }
            try {
                JSONObject info = new JSONObject();
                info.put("thread_name", name);
                info.put("thread_stack", format(entry.getValue()));
                threads.put(info);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        return threads;
    }

    private static Thread findThread(String name) {
        if (name == null) {
            return Looper.getMainLooper().getThread();
        }
        // Names need not be unique, so the first match in the map's order wins.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (name.equals(thread.getName())) {
                return thread;
            }
        }
        return null;
    }
}
