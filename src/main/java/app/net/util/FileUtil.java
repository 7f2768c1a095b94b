package app.net.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Whole-file reads and copies.
 */
public class FileUtil {

    public static byte[] readBytes(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        }
    }

    public static String readText(File file, String charset) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return new String(readAll(in), charset);
        }
    }

    /**
     * Copies a web address or a local path into {@code dest}; false when that fails.
     */
    public static boolean copyFile(String source, File dest) {
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = source.contains("://") ? new URL(source).openStream() : new FileInputStream(source);
             OutputStream out = new FileOutputStream(dest)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
