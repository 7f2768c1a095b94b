package reader.core.common.lib.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip archives.
 */
public class ZipUtil {

    /**
     * Unpacks every entry of the archive into the folder; entry names are read in the given charset
     * (UTF-8 when null). Entries that would land outside the folder are skipped. False when the
     * archive cannot be read or written out.
     */
    public static boolean unzip(File zipFile, File destDir, Charset charset) {
        try (InputStream file = new FileInputStream(zipFile);
             ZipInputStream zip = new ZipInputStream(file, charset == null ? StandardCharsets.UTF_8 : charset)) {
            // The trailing separator keeps a sibling such as "/data/out2" from passing the prefix
            // test for "/data/out". An entry that resolves to the folder itself is skipped too.
            String root = destDir.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(destDir, entry.getName());
                // Canonical paths resolve ".." and links, so an entry like "../x" lands outside
                // and is skipped.
                if (!target.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // File entries may come before their folder's entry, so the parents are made here.
                target.getParentFile().mkdirs();
                // A failed mkdirs shows up here as an IOException, which ends the whole unzip with
                // false.
                try (OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
