/*
 * Checks whether a stored plugin file is backed by a valid record in its info file, and moves both
 * files into place. load reads the record, expects exactly a version and a signature, and asks the
 * shared SignatureVerifier to match the signature against the plugin file's digest. pluginContent
 * and pluginVersion are set only when that check succeeds. matchesFiles then relocates the plugin
 * file first and the info file second.
 */
package com.qq.e.comm.managers.plugin;

import android.text.TextUtils;

import com.qq.e.comm.util.GDTLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class PluginInfoFile {
    public final File infoFile;
    public String pluginContent;
    public final File pluginFile;
    public int pluginVersion;
    public String fileContent;
    private static short[] encodedStrings = {667, 678, 701, 699, 686, 682, 695, 689, 688, 766, 681, 694, 695, 690, 699, 766, 701, 690, 689, 685, 699, 766, 700, 683, 696, 696, 699, 684, 684, 699, 703, 698, 699, 684, 100, 100, 100, 100, 100, 2242, 2303, 2276, 2274, 2295, 2291, 2286, 2280, 2281, 2215, 2288, 2287, 2286, 2283, 2274, 2215, 2276, 2287, 2274, 2276, 2284, 2286, 2281, 2272, 2215, 2295, 2283, 2290, 2272, 2286, 2281};

    private static String decodeString(int i, int i2, int i3) {
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedStrings[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    public PluginInfoFile(File plugin, File info) {
        this.pluginFile = plugin;
        this.infoFile = info;
    }

    public boolean load() {
        String[] split;
        try {
            if (this.infoFile.exists() && this.pluginFile.exists()) {
                this.fileContent = readFileContent(this.infoFile);
                // split treats the separator as a regular expression and drops trailing empty
                // parts. A missing or empty record, one with other than two parts, or one ending
                // at the separator therefore fails.
                if (TextUtils.isEmpty(this.fileContent) || (split = this.fileContent.split(decodeString(34, 39, 71))).length != 2) {
                    return false;
                }
                String signature = split[1];
                int version = 0;
                try {
                    // An unparsable version leaves 0 and does not reject the record; only the
                    // signature check decides.
                    version = Integer.parseInt(split[0]);
                } catch (Throwable unused) {
                }
                if (!SignatureVerifier.InstanceHolder.INSTANCE.verifyFileSignature(signature, this.pluginFile)) {
                    return false;
                }
                this.pluginContent = signature;
                this.pluginVersion = version;
                return true;
            }
            return false;
        } catch (Throwable unused2) {
            // Any throwable while reading or verifying is logged and reported as false, leaving
            // pluginContent and pluginVersion as they were.
            GDTLogger.d(decodeString(39, 70, 2183));
            return false;
        }
    }

    private String readFileContent(File file) throws IOException {
        String content;
        String decodeString = decodeString(0, 34, 734);
        BufferedReader bufferedReader = null;
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            StringBuilder builder = new StringBuilder();
            while (true) {
                // Lines are joined with no separator, so line breaks inside the record vanish
                // before splitting.
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                builder.append(readLine);
            }
            content = builder.toString();
            try {
                bufferedReader.close();
            } catch (Exception unused) {
                GDTLogger.d(decodeString);
            }
            return content;
        } catch (Throwable th) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception unused2) {
                    GDTLogger.d(decodeString);
                }
            }
            // The reader is closed before the failure is rethrown, and a failing close is only
            // logged.
            throw th;
        }
    }

    public String getPluginContent() {
        return this.pluginContent;
    }

    public int getPluginVersion() {
        return this.pluginVersion;
    }

    public String getFileContent() {
        return this.fileContent;
    }

    public boolean matchesFiles(File pluginTarget, File infoTarget) {
        // File.equals compares paths, so a file already at its target is not touched. If the
        // plugin cannot be moved or copied, the info file is left alone.
        if (!pluginTarget.equals(this.pluginFile) && !PluginFiles.moveOrCopyFile(this.pluginFile, pluginTarget)) {
            return false;
        }
        // A failure here still leaves the plugin already relocated.
        return infoTarget.equals(this.infoFile) || PluginFiles.moveOrCopyFile(this.infoFile, infoTarget);
    }
}
