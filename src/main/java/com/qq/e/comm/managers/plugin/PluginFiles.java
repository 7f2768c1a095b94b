/*
 * Locates the plugin's files inside one private app directory and offers file helpers for placing
 * them there. The static block computes both directory names once through
 * PluginUtil.appendProcessDigest. That call adds a digest of PluginUtil.processName, or leaves the
 * name as it is when that field is still empty at class load. Every getter calls Context.getDir,
 * which creates the directory when it is absent. copyStreamToFile takes ownership of the stream it
 * is given and closes it on every path.
 */
package com.qq.e.comm.managers.plugin;

import android.content.Context;

import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PluginFiles {
    public static String pluginDirName;
    public static String assetDirName;

    public static File getPluginFile(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, and each getter builds a new File each time, with
        // nothing cached.
        return new File(context.getDir(pluginDirName, 0), decodeString(134, 143, 8907));
    }

    public static File getPluginInfoFile(Context context) {
        return new File(context.getDir(pluginDirName, 0), decodeString(143, 158, 6875));
    }

    public static File getPluginTempFile(Context context) {
        return new File(context.getDir(pluginDirName, 0), decodeString(158, 177, 2705));
    }

    public static File getPluginDataFile(Context context) {
        return new File(context.getDir(pluginDirName, 0), decodeString(177, 191, 2398));
    }

    public static File getPluginBackupFile(Context context) {
        return new File(context.getDir(pluginDirName, 0), decodeString(191, 209, 8426));
    }

    /**
     * Must stay declared above the static block, since static initializers run in textual order
     * and decodeString reads this array there.
     */
    private static short[] encodedStrings = {6013, 5959, 5993, 5993, 5959, 6011, 6007, 6005, 5959, 5992, 6004, 5997, 6015, 6001, 6006, 5759, 5701, 5739, 5739, 5701, 5753, 5749, 5751, 5701, 5758, 5759, 5730, 8663, 8660, 8644, 8687, 8640, 8668, 8645, 8663, 8665, 8670, 4567, 4578, 4593, 4580, 4582, 4599, 4515, 4549, 4586, 4591, 4582, 4515, 4544, 4578, 4589, 4515, 4589, 4588, 4599, 4515, 4577, 4582, 4515, 4589, 4598, 4591, 4591, 4515, 4586, 4589, 4515, 4560, 4599, 4593, 4586, 4589, 4580, 4566, 4599, 4586, 4591, 4525, 4596, 4593, 4586, 4599, 4582, 4567, 4588, 460, 497, 490, 492, 505, 509, 480, 486, 487, 425, 510, 481, 480, 485, 492, 425, 490, 486, 505, 496, 425, 495, 507, 486, 484, 425, 448, 487, 505, 508, 509, 474, 509, 507, 492, 488, 484, 425, 509, 486, 425, 463, 480, 485, 492, 425, 428, 506, 8894, 8891, 8879, 8874, 8895, 8878, 8852, 8871, 8872, 6844, 6847, 6831, 6788, 6827, 6839, 6830, 6844, 6834, 6837, 6901, 6837, 6846, 6819, 6831, 2806, 2805, 2789, 2766, 2785, 2813, 2788, 2806, 2808, 2815, 2751, 2815, 2804, 2793, 2789, 2751, 2786, 2808, 2806, 2361, 2362, 2346, 2305, 2350, 2354, 2347, 2361, 2359, 2352, 2416, 2356, 2367, 2348, 8333, 8334, 8350, 8373, 8346, 8326, 8351, 8333, 8323, 8324, 8388, 8320, 8331, 8344, 8388, 8345, 8323, 8333};

    private static String decodeString(int i, int i2, int i3) {
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedStrings[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    static {
        pluginDirName = PluginUtil.appendProcessDigest(decodeString(0, 15, 5912));
        assetDirName = PluginUtil.appendProcessDigest(decodeString(15, 27, 5658));
    }

    public static File getAssetDir(Context context) {
        return context.getDir(assetDirName, 0);
    }

    public static String getStorageTag() {
        return decodeString(27, 37, 8624);
    }

    public static void closeQuietly(InputStream inputStream) {
        try {
            // A null stream throws NullPointerException here, which is swallowed like any other
            // close failure.
            inputStream.close();
        } catch (Exception unused) {
        }
    }

    public static void closeQuietly(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception unused) {
            }
        }
    }

    public static void writeStringToFile(String content, File file) throws IOException {
        if (file == null) {
            throw new IOException(decodeString(37, 86, 4483));
        }
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            // The mkdirs result is ignored, so if the directory still cannot be made, the
            // FileWriter constructor throws instead. FileWriter truncates an existing file and
            // writes with the platform default charset.
            parentFile.mkdirs();
        }
        FileWriter fileWriter = new FileWriter(file);
        fileWriter.write(content);
        fileWriter.close();
    }

    public static boolean moveOrCopyFile(File source, File target) {
        if (source == null || !source.exists()) {
            return false;
        }
        // A successful rename leaves no source behind. When rename fails, for example across file
        // systems, the copy below runs and the source stays in place.
        if (source.renameTo(target)) {
            return true;
        }
        try {
            // A FileNotFoundException from opening the source is an IOException, so it yields
            // false.
            return copyStreamToFile(new FileInputStream(source), target);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyStreamToFile(InputStream inputStream, File file) {
        if (inputStream == null || file == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
                closeQuietly(inputStream);
                // The output stream is still null at this point, so this call does nothing.
                closeQuietly(fileOutputStream);
                return false;
            }
            // Any existing content of the file is truncated, and a later read or write failure
            // leaves a partial file behind.
            fileOutputStream = new FileOutputStream(file);
            byte[] bArr = new byte[16384];
            while (true) {
                int read = inputStream.read(bArr);
                // Stops at end of stream (-1) and also on a zero-length read.
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
        } catch (Throwable th) {
            String decodeString = decodeString(86, 134, 393);
            try {
                GDTLogger.d(String.format(decodeString, file.getAbsolutePath()));
            } catch (Throwable logError) {
                closeQuietly(inputStream);
                closeQuietly(fileOutputStream);
                // Only a failure of the logging itself escapes the method, and both streams are
                // closed before it does.
                throw logError;
            }
            closeQuietly(inputStream);
            closeQuietly(fileOutputStream);
            return false;
        }
        closeQuietly(inputStream);
        closeQuietly(fileOutputStream);
        return true;
    }
}
