/*
 * Resolves and lazily creates named directories under the app's private storage, and reports a
 * cache root path. Each getter decodes its directory name from the shared short table and passes
 * it to ensureDir. ensureDir asks resolveFile for a base directory, creates the folder if it is
 * missing, and the getter caches the absolute path in a public field so later calls skip the file
 * system. getInstance hands out one shared object holding those cached fields, while the static
 * helpers need no instance.
 */
package app.net;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.text.TextUtils;

import com.nornenix.ebook.app.app.AppContext;

import java.io.File;

public class CacheDirs {
    /**
     * Shared object created by the first getInstance call and returned by every later call.
     */
    public static CacheDirs instance;
    /**
     * Cached absolute path from getDirOne, null until first requested; the other dir fields follow
     * the same rule with their own getters.
     */
    public String dirOne;

    /**
     * Character codes read only through decrypt; each call site in this class uses its own
     * non-overlapping index range and key.
     */
    private static short[] encodedData = {1799, 1867, 1865, 1867, 1856, 1869, 569, 571, 545, 570, 544, 561, 560, 5445, 5448, 5448, 5452, 5460, 796, 787, 790, 799, 188, 184, 180, 178, 176, 4078, 4077, 4069, 7680, 7707, 7727, 7708, 7685, 5348, 5350, 5372, 5351, 5373, 5356, 5357, 6003, 5976, 5952, 5977, 5979, 5976, 5974, 5971, 7576, 7571, 7574, 7579, 7578, 7584, 7574, 7570, 7582, 7576, 7578, 7564, 1536, 1564, 1541, 1559, 1561, 1566};
    public String dirTwo;
    public String dirThree;
    public String dirFour;
    public String dirFive;
    public String dirSix;
    public String dirSeven;
    public String dirEight;
    public String logDir;

    /**
     * Builds a string of end minus start chars by XOR-ing each table entry from start (inclusive)
     * to end (exclusive) with key, so decrypt(13, 18, k) yields five chars.
     */
    private static String decrypt(int start, int end, int key) {
        char[] result = new char[end - start];
        int idx = 0;
        while (idx < end - start) {
            result[idx] = (char) (encodedData[start + idx] ^ key);
            idx++;
        }
        return new String(result);
    }

    /**
     * 获取根目录
     */
    public static String getCacheRoot() {
        // Uses the external cache dir when isExternalStorageMounted is true, else the internal
        // one, then appends a fixed six-char decoded suffix.
        String path;
        //获得SD卡状态
        if (isExternalStorageMounted()) { //已插入sd卡
            //缓存目录 /sdcard/Android/data/<application package>/cache
            path = AppContext.f().getExternalCacheDir().getPath();
        } else {
            //缓存目录 /data/data/<application package>/cache
            path = AppContext.f().getCacheDir().getPath();
        }
        path += decrypt(0, 6, 1832);

        return path;
    }

    /**
     * 获得SD卡状态
     */
    public static boolean isExternalStorageMounted() {
        // True only when the storage state string equals the decoded constant exactly.
        boolean available = false;
        String state = Environment.getExternalStorageState();
        if (decrypt(6, 13, 596).equals(state)) {
            available = true;
        }
        return available;
    }

    /**
     * Lazily creates the shared instance, checking again inside the class lock before
     * constructing.
     */
    public static CacheDirs getInstance() {
        if (instance == null) {
            synchronized (CacheDirs.class) {
                if (instance == null) {
                    instance = new CacheDirs();
                }
            }
        }
        return instance;
    }

    public String getDirOne() {
        // Resolves and creates the directory once, then returns the cached path; setting the
        // public field back to null forces a fresh resolve on the next call.
        if (dirOne == null) {
            dirOne = ensureDir(decrypt(13, 18, 5415));
        }
        return dirOne;
    }

    public String getDirTwo() {
        if (dirTwo == null) {
            dirTwo = ensureDir(decrypt(18, 22, 890));
        }
        return dirTwo;
    }

    public String getDirFour() {
        if (dirFour == null) {
            dirFour = ensureDir(decrypt(22, 27, 213));
        }
        return dirFour;
    }

    public String getDirSix() {
        if (dirSix == null) {
            dirSix = ensureDir(decrypt(27, 30, 3970));
        }
        return dirSix;
    }

    public String getDirThree() {
        if (dirThree == null) {
            dirThree = ensureDir(decrypt(30, 35, 7797));
        }
        return dirThree;
    }

    @SuppressLint("NewApi")
    public final File resolveFile(String path) {
        String state = Environment.getExternalStorageState();
        String dir = null;
        //依次尝试外部文件目录、内部文件目录、外部缓存目录、内部缓存目录
        if (decrypt(35, 42, 5257).equals(state) && !Environment.isExternalStorageRemovable()) {
            // Each lookup that throws is printed and leaves dir empty, so the next candidate in
            // the order is tried.
            try {
                dir = AppContext.f().getExternalFilesDir(null).getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(dir)) {
                try {
                    dir = AppContext.f().getFilesDir().getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (TextUtils.isEmpty(dir)) {
                try {
                    dir = AppContext.f().getExternalCacheDir().getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (TextUtils.isEmpty(dir)) {
                try {
                    dir = AppContext.f().getCacheDir().getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Removable storage, or a state other than the decoded constant, goes straight to the
            // internal cache dir.
            try {
                dir = AppContext.f().getCacheDir().getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The path is joined with the platform separator, so for path log the result is the chosen
        // base followed by /log.
        File file = new File(dir + File.separator + path);
        return file;
    }

    public String getDirEight() {
        if (dirEight == null) {
            dirEight = ensureDir(decrypt(42, 50, 5943));
        }
        return dirEight;
    }

    public String getDirFive() {
        if (dirFive == null) {
            dirFive = ensureDir(decrypt(50, 62, 7679));
        }
        return dirFive;
    }

    /**
     * Resolves path against the base from resolveFile, creates it and any missing parents, and
     * returns the absolute path; an existing directory is left as it is.
     */
    public String ensureDir(String path) {
        File file = resolveFile(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * The directory crash logs are written to.
     */
    public String getLogDir() {
        if (logDir == null) {
            // Unlike the other getters, the folder name here is a plain literal, giving the base
            // directory plus log.
            logDir = ensureDir("log");
        }
        return logDir;
    }

    public String getDirSeven() {
        if (dirSeven == null) {
            dirSeven = ensureDir(decrypt(62, 68, 1648));
        }
        return dirSeven;
    }
}
