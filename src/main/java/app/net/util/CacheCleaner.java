package app.net.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import app.net.CacheDirs;

/**
 * A book's cached chapter files: writing one, removing them all, and showing a size.
 */
public class CacheCleaner {

    /**
     * Deletes the folder that holds the book's chapter files.
     */
    public static void clearBookCache(String bookId) {
        deleteTree(new File(CacheDirs.getInstance().getDirOne(), bookId));
    }

    /**
     * Writes {@code text} as UTF-8 to {@code dir/name}, creating the folder.
     */
    public static void writeFile(String dir, String name, String text) throws IOException {
        File folder = new File(dir);
        folder.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * A byte count for people: 512 gives "512B", 307200 gives "300.00KB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
