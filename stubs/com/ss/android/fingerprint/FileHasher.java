// Stand-in for the ad SDK's file fingerprint check (no registry serves it): compares a file's
// MD5 with the expected one. 0 match, 1 mismatch, 2 nothing to compare, 3 no file, 4 read error.

package com.ss.android.fingerprint;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileHasher {
    public static int checkFile(String expectedMd5, File file) {
        if (expectedMd5 == null || expectedMd5.isEmpty()) {
            return 2;
        }
        if (file == null || !file.isFile()) {
            return 3;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equalsIgnoreCase(expectedMd5) ? 0 : 1;
        } catch (IOException | NoSuchAlgorithmException e) {
            return 4;
        }
    }
}
