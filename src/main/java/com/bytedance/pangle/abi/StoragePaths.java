/*
 * Builds directory paths for the library named by ZeusConstants.BASE_LIB_NAME under the app's
 * internal and external files directories, creating each directory as it is looked up. The
 * internal, download and base roots are built once and cached in static fields. resolvePath is the
 * shared step that extends the base root with name segments. The version helpers feed it the host
 * package, a decoded prefix plus the version number, and a decoded leaf name.
 */
package com.bytedance.pangle.abi;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.pangle.GlobalParam;
import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.ZeusConstants;

import java.io.File;

public final class StoragePaths {
    public static File baseLibDir;
    public static File downloadDir;
    public static File internalLibDir;
    private static short[] encoded = {};

    /**
     * Creates the directory and any missing parents, then returns its path whether or not creation
     * succeeded; a null input gives null.
     */
    public static String ensureDir(File dir) {
        if (dir != null) {
            if (!dir.exists())
                dir.mkdirs();
            return dir.getPath();
        }
        return null;
    }

    public static String getInternalLibDir() {
        Context context = Zeus.getAppApplication();
        if (internalLibDir == null) {
            internalLibDir = new File(context.getFilesDir(), new StringBuilder(decode(9, 10, 2191)).append(ZeusConstants.BASE_LIB_NAME).append(ZeusConstants.INTERNAL_LIB_DIR_SUFFIX).toString());
        }
        return ensureDir(internalLibDir);
    }

    public static String getExternalLibDir() {
        Context context = Zeus.getAppApplication();
        String path = null;
        try {
            // An external directory is tried only when the storage state equals a decoded value;
            // otherwise, or on an exception, null is returned.
            if (decode(31, 38, 5137).equals(Environment.getExternalStorageState())) {
                File externalFilesDir = context.getExternalFilesDir(new StringBuilder(decode(38, 39, 1046)).append(ZeusConstants.BASE_LIB_NAME).append(ZeusConstants.DOWNLOAD_DIR_SUFFIX).toString());
                // getExternalFilesDir can return null, in which case null is returned.
                if (externalFilesDir != null) {
                    path = ensureDir(externalFilesDir);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    public static void initBaseDir() {
        if (baseLibDir == null) {
            baseLibDir = new File(Zeus.getAppApplication().getFilesDir(), ZeusConstants.BASE_LIB_NAME+ZeusConstants.BASE_DIR_SUFFIX);
            ensureDir(baseLibDir);
        }
    }

    public static String resolvePath(String... names) {
        initBaseDir();
        File targetFile = baseLibDir;
        if (names.length > 0) {
            // Empty or null segments are skipped, so ("pkg", "", "lib") yields base/pkg/lib.
            for (String name : names) {
                if (!TextUtils.isEmpty(name))
                    targetFile = new File(targetFile, name);
            }
        }
        return ensureDir(targetFile);
    }

    public static String resolveVersionDir(String hostPackageName, int version) {
        // The middle segment is a decoded prefix followed by the version, so version 3 gives that
        // prefix then "3".
        return resolvePath(new String[]{hostPackageName, decode(59, 67, 3514) + version, decode(67, 70, 7861)});
    }

    public static String resolveVersionSubDir(String hostPackageName, int version) {
        return resolvePath(new String[]{hostPackageName, decode(39, 47, 9734) + version, decode(47, 59, 2318)});
    }

    public static String resolveVersionFile(String hostPackageName, int version) {
        String path = resolvePath(new String[]{hostPackageName, decode(10, 18, 5993) + version, decode(18, 21, 758)});
        // Only the parent directory is created; the file at the returned path is not.
        return (new File(path, decode(21, 31, 9650))).getPath();
    }

    public static String getDownloadDir2() {
        Context context = Zeus.getAppApplication();
        if (downloadDir == null) {
            // A download directory from GlobalParam takes precedence; either choice is cached, so
            // later changes to GlobalParam are not seen.
            File dir = GlobalParam.getInstance().getDownloadDir();
            downloadDir = (dir != null) ? dir : (new File(context.getFilesDir(), new StringBuilder(decode(0, 1, 9459)).append(ZeusConstants.BASE_LIB_NAME).append(ZeusConstants.DOWNLOAD_DIR_SUFFIX).toString()));
        }
        return ensureDir(downloadDir);
    }

    public static String getVersionPath(String pkgName, int version) {
        initBaseDir();
        File path = baseLibDir;
        // This builds the same package and version path as resolvePath would, but does not create
        // the directory.
        String[] some = new String[] { pkgName, decode(1, 9, 2647) + version };
        for (String str : some) {
            if (!TextUtils.isEmpty(str))
                path = new File(path, str);
        }
        return (path != null) ? path.getPath() : null;
    }

    public static String getBaseDirPath(String pkgName) {
        // With no segments, resolvePath returns the created base directory itself.
        return resolvePath(new String[]{});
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
