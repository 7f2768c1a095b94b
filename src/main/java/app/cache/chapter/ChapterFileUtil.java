package app.cache.chapter;

import java.io.File;
import java.io.IOException;

import app.net.CacheDirs;
import app.net.util.CacheCleaner;

/**
 * Chapter bodies on disk: one UTF-8 file per chapter, {@code <dirOne>/<novelId>/<oid>.txt}.
 */
public class ChapterFileUtil {
    private static final String EXTENSION = ".txt";

    /**
     * {@code part} is the caller's name for the body file; a chapter has a single file, so it does
     * not change the path.
     */
    public static String getPath(String novelId, String part, String cid) {
        // Example: dirOne /data/c, novel 12 and chapter 7 give /data/c/12/7.txt.
        return CacheDirs.getInstance().getDirOne() + File.separator + novelId + File.separator + cid + EXTENSION;
    }

    public static void writeChapter(String novelId, String oid, String content) {
        File file = new File(getPath(novelId, null, oid));
        try {
            // Writes into the novel's folder under the chapter's file name. An IO failure is only
            // printed, so the chapter stays uncached.
            CacheCleaner.writeFile(file.getParent(), file.getName(), content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isCached(String novelId, String oid) {
        return new File(getPath(novelId, null, oid)).exists();
    }

    public static void removeChapter(String novelId, String oid) {
        // A missing file is no error; the result of delete is ignored.
        new File(getPath(novelId, null, oid)).delete();
    }

    /**
     * Trims every line, drops the empty ones and starts each paragraph with a two-space
     * full-width indent.
     */
    public static String formatContent(String content) {
        if (content == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        // Splits on all three line-ending styles.
        for (String line : content.split("\r\n|\r|\n")) {
            // Also strips full-width and non-breaking spaces, which \s does not match by default.
            String trimmed = line.replaceAll("^[\\s\\u3000\\u00a0]+|[\\s\\u3000\\u00a0]+$", "");
            if (!trimmed.isEmpty()) {
                text.append("\u3000\u3000").append(trimmed).append('\n');
            }
        }
        return text.toString();
    }
}
