/*
 * Measures app and device storage. Recursive directory walks give the sizes of the app's internal
 * and external data directories, and StatFs or File queries give free and total space for the root
 * partition and external storage. toJson gathers all six figures into one JSON object. Each figure
 * is 0 when the path is absent, external storage is not mounted, or a query throws, so a 0 can
 * mean either empty or unavailable.
 */
package sdk.core.crash.base.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import org.json.JSONObject;

public class StorageInfo {
  /**
   * decode reads back-to-back slices of this table from 0 to 80: six for the toJson keys and one
   * for the mount-state constant.
   */
  private static short[] ENCODED_CHARS = { 4358, 4353, 4353, 4362, 4381, 4400,
      4366, 4383, 4383, 4400, 4378, 4380, 4362, 4363, 1639, 1632, 1632, 1643,
      1660, 1617, 1640, 1660, 1643, 1643, 6821, 6818, 6818, 6825, 6846, 6803,
      6840, 6819, 6840, 6829, 6816, 3142, 3153, 3158, 3156, 3143, 3153, 3178,
      3156, 3141, 3141, 3178, 3136, 3142, 3152, 3153, 9630, 9609, 9614, 9612,
      9631, 9609, 9650, 9611, 9631, 9608, 9608, 8327, 8336, 8343, 8341, 8326,
      8336, 8363, 8320, 8347, 8320, 8341, 8344, 5034, 5032, 5042, 5033, 5043,
      5026, 5027 };

  /**
   * 获取独立内部存储文件的大小
   */
  public static long getAppDataSize(Context context) {
    try {
      // The parent of the files directory is measured, so its sibling folders are counted too.
      File file = context.getFilesDir().getParentFile();
      long size = getDirSize(file);
      return size;
    } catch (Exception e) {

    }
    return 0L;
  }

  /**
   * 获取根分区的总内存
   */
  public static long getRootTotalSpace() {

    try {
      long space = getTotalBytes(Environment.getRootDirectory());
      return space;
    } catch (Exception e) {

    }
    return 0L;
  }

  public static JSONObject toJson(Context context) {
    JSONObject object = new JSONObject();
    try {
      // Each getter handles its own errors and yields 0, so this catch only covers put failures,
      // which return the object with the keys written so far.
      object.put(decode(0, 14, 4463), getAppDataSize(context));
      object.put(decode(14, 24, 1550), getRootFreeSpace());
      object.put(decode(24, 35, 6860), getRootTotalSpace());
      object.put(decode(35, 50, 3125), getExternalAppDataSize(context));
      object.put(decode(50, 61, 9709), getExternalFreeSpace());
      object.put(decode(61, 73, 8436), getExternalTotalSpace());
    } catch (Exception e) {

    }
    return object;
  }

  public static long getExternalTotalSpace() {
    try {
      // Reports 0 unless the state check in isExternalStorageMounted matches.
      if (isExternalStorageMounted()) {
        return Environment.getExternalStorageDirectory()
            .getTotalSpace();
      }
    } catch (Exception e) {

    }
    return 0L;
  }

  public static boolean isExternalStorageMounted() {
    String state = Environment.getExternalStorageState();
    // Compares the state with a 7-character decoded constant; calling equals on the constant keeps
    // a null state from throwing.
    return decode(73, 80, 5063).equals(state);
  }

  public static long getExternalAppDataSize(Context context) {
    try {
      if (isExternalStorageMounted()) {
        File f = context.getExternalFilesDir(null);
        // getExternalFilesDir can return null, in which case this falls through to 0.
        if (f != null) {
          File file = f.getParentFile();
          long size = getDirSize(file);
          return size;
        }
      }
    } catch (Exception e) {

    }
    return 0L;
  }

  public static long getRootFreeSpace() {

    try {
      long space = getAvailableBytes(Environment.getRootDirectory());
      return space;
    } catch (Exception e) {

    }
    return 0L;
  }

  /**
   * Sums file lengths recursively. listFiles gives null for a non-directory or unreadable path,
   * which counts as 0. Exceptions here are left to the callers' catch blocks.
   */
  public static long getDirSize(File file) {
    File[] files = file.listFiles();
    if (files == null) {
      return 0L;
    }
    long size = 0L;
    for (File f : files) {
      size += f.isDirectory() ? getDirSize(f) : f.length();
    }

    return size;
  }

  public static long getAvailableBytes(File file) {
    // API 18 and later offer long byte getters. Older releases give int block values, so the
    // product is widened to long first; e.g. 4096-byte blocks times 1,000,000 blocks is
    // 4,096,000,000, beyond the int maximum of 2,147,483,647.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      try {
        StatFs statFs = new StatFs(file.getPath());
        return statFs.getFreeBytes();
      } catch (Throwable throwable) {

        return 0L;
      }
    } else {
      try {
        StatFs statFs = new StatFs(file.getPath());
        return ((long) statFs.getBlockSize()) * statFs.getAvailableBlocks();
      } catch (Throwable throwable) {

        return 0L;
      }
    }
  }

  public static long getExternalFreeSpace() {
    try {
      if (isExternalStorageMounted()) {
        return Environment.getExternalStorageDirectory()
            .getFreeSpace();
      }
    } catch (Exception e) {

    }
    return 0L;
  }

  public static long getTotalBytes(File path) {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
      try {
        StatFs stat = new StatFs(path.getPath());
        return stat.getTotalBytes();
      } catch (Throwable e) {
      }
      return 0L;
    } else {
      try {
        StatFs stat = new StatFs(path.getPath());
        // Casting the block count to long makes the whole multiplication long, avoiding the int
        // overflow shown in getAvailableBytes.
        return stat.getBlockSize() * ((long) stat.getBlockCount());
      } catch (Throwable e) {
      }
      return 0L;
    }
  }

  // Decodes a string from the XOR-masked character table.
  private static String decode(int from, int to, int key) {
    // Same XOR rule per entry as in the table slice, e.g. decode(73, 80, 5063) yields seven
    // characters.
    StringBuilder result = new StringBuilder(to - from);

    for (int i = from; i < to; i++) {
      result.append((char) (ENCODED_CHARS[i] ^ key));
    }
    return result.toString();
  }
}
