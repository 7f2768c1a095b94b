/*
 * Computes a file's MD5 by streaming it through MessageDigest in 8 KB chunks, so large files are
 * never read into memory whole.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * File digests.
 */
public class FileHashUtils {

    /** The file's MD5 as 32 lower-case hex digits; null when it cannot be read. */
    public static String getFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                // Only the n bytes just read are digested, so a short last read adds no stale
                // buffer bytes.
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // The %02x format keeps leading zeros, so the byte 0x0a becomes "0a" and every
                // byte adds exactly two digits.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
