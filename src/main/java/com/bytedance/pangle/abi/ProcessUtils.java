/*
 * Finds the current process name and caches it in processName. It tries Application.getProcessName
 * on API 28 and later, then a static method reached by reflection on a class named by decoded
 * strings, then reading a per-pid file. isMainProcess compares the name with the package name, and
 * extractProcessSuffix takes the part after a decoded separator.
 */
package com.bytedance.pangle.abi;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.util.MethodUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ProcessUtils {
    public static String processName;
    private static short[] encoded = {};
    public static List<String> processNameList = new CopyOnWriteArrayList<String>();

    public static String getProcessName() {
        // An empty cached name counts as unset, so it is looked up again.
        if (!TextUtils.isEmpty(processName))
            return processName;
        try {
            // On API 28 and later this branch returns even when the name is empty, so the
            // reflective and file routes run only on older versions or when this call throws.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String name = Application.getProcessName();
                if (!TextUtils.isEmpty(name))
                    processName = name;
                return processName;
            }
        } catch (Throwable th) {}
        try {
            Class<?> claz = Class.forName(decode(0, 26, 4183));
            Object processObject = MethodUtils.invokeStaticMethod(claz, decode(26, 44, 7098));
            // A non-String result throws ClassCastException and so reaches the file fallback; a
            // null result is returned as is.
            if (!TextUtils.isEmpty((String)processObject))
                processName = (String)processObject;
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            return processName = readProcessNameFromProc();
        }
    }

    public static String readProcessNameFromProc() {
        BufferedReader reader = null;
        String result;
        try {
            // The path is a decoded prefix, the pid and a decoded suffix, read with a charset
            // named by a decoded string.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(new StringBuilder(decode(50, 56, 8071)).append(Process.myPid()).append(decode(56, 64, 2597)).toString()), decode(64, 74, 1787)));
            StringBuilder processNameBuilder = new StringBuilder();
            int ch;
            // Reading stops at end of stream or at the first NUL character, so content "abc"
            // followed by NUL bytes yields "abc".
            while ((ch = reader.read()) > 0)
                processNameBuilder.append((char)ch);
            if (ZeusLogger.isDebug())
                ZeusLogger.d(decode(74, 81, 397), new StringBuilder(decode(81, 99, 5063)).append(processNameBuilder.toString()).toString());
            result = processNameBuilder.toString();
        } catch (Throwable e) {
            // Any failure closes the reader if it was opened and returns null.
            if (reader != null)
                try {
                    reader.close();
                } catch (Exception ignored) {}
            return null;
        }
        try {
            reader.close();
        } catch (Exception ex) {}
        return result;
    }

    public static boolean isMainProcess(Context context) {
        String processName = getProcessName();
        // A name containing the decoded marker is never main; otherwise it must equal the package
        // name exactly, and a null name gives false.
        if (processName != null && processName.contains(decode(49, 50, 8415)))
            return false;
        return (processName != null && processName.equals(context.getPackageName()));
    }

    public static String extractProcessSuffix(String name) {
        String suffix = decode(45, 49, 9235);
        if (!TextUtils.isEmpty(name)) {
            String separator = decode(44, 45, 7493);
            // split treats the separator as a regular expression and keeps the second piece; an
            // empty name, or one without the separator, gets the decoded default.
            if (name.contains(separator))
                suffix = name.split(separator)[1];
        }
        return suffix;
    }

    // Each character is XOR-masked with the given key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }
}
