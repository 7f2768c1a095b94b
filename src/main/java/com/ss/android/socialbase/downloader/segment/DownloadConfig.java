/*
 * Wraps a JSONObject of download settings and turns its entries into typed values, each read under
 * a key built at run time from the encoded table, with a fallback default and, for most values, a
 * clamp. The thread mode entry (default 2) drives isMultiThread, isSingleThread and the thread
 * count rule. setThreadCount must run before getThreadCount, which returns 0 until then.
 */
package com.ss.android.socialbase.downloader.segment;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class DownloadConfig {

  public final JSONObject json;

  /**
   * Stays 0 until setThreadCount stores the result of clampThreadCount.
   */
  public int threadCount;

  public DownloadConfig(JSONObject json) {
    this.json = json;
  }

  private int getThreadMode() {
    // A missing entry yields 2, so by default isMultiThread is true and isSingleThread is false.
    return json.optInt(decode(12, 23, 1000), 2);
  }

  public void setThreadCount(int fileSize) {
    this.threadCount = clampThreadCount(fileSize);
  }

  public boolean isMultiThread() {
    return getThreadMode() > 0;
  }

  public boolean isSingleThread() {
    return getThreadMode() == 1;
  }

  public int getReadBufferSize() {
    return json.optInt(decode(23, 35, 4757), 512);
  }

  public int getWriteBufferSize() {
    return json.optInt(decode(35, 46, 6531), 8192);
  }

  public boolean isSegmentDisabled() {
    // The default of 1 keeps segmentation enabled, so only an explicit 0 disables it.
    return json.optInt(decode(46, 58, 7925), 1) == 0;
  }

  public long getMinChunkSize() {
    // The entry is in KiB. The default 512 gives 524288 bytes, while a configured 32 gives 32768
    // and is raised to the 65536 floor.
    long bytesSize = (long) json.optInt(decode(58, 72, 1157), 512);
    long result = bytesSize * 1024;
    if (result < 64 * 1024) { // 64k
      result = 64 * 1024;
    }
    return result;
  }

  public long getDefaultChunkSize() {
    // The entry is in MiB. The default 10 gives 10485760 bytes, and any value under 5 is raised to
    // 5 MiB.
    long bytesSize = (long) json.optInt(decode(72, 91, 7767), 10);
    long result = bytesSize * 1024 * 1024;
    if (result < 5 * 1024 * 1024) { // 5m
      result = 5 * 1024 * 1024;
    }
    return result;
  }

  public long getChunkSizeLimit() {
    // The entry is in MiB. The default 0, or any limit below getMinChunkSize (at least 64 KiB),
    // comes back as -1.
    long bytesSize = (long) json.optInt(decode(91, 105, 5193), 0);
    long result = bytesSize * 1024 * 1024; // m
    if (result < getMinChunkSize()) {
      result = -1;
    }
    return result;
  }

  public long getMinSpeedThreshold() {
    // Values below 2000, including the default -1, are returned as -1.
    long result = (long) json.optInt(decode(105, 120, 7838), -1);
    if (result < 2000) {
      result = -1;
    }
    return result;
  }

  public long getReadTimeoutThreshold() {
    // Values below 4000, including the default -1, are returned as -1.
    long result = (long) json.optInt(decode(120, 132, 6573), -1);
    if (result < 4000) {
      result = -1;
    }
    return result;
  }

  public int getRetryCount() {
    return json.optInt(decode(132, 143, 2428), 0);
  }

  public float getSpeedFactor() {
    return (float) json.optDouble(decode(143, 153, 7255), 0);
  }

  public int getPriority() {
    return json.optInt(decode(153, 166, 2672), 0);
  }

  public float getSampleRate() {
    // Clamped into [0, 1], so 1.5 becomes 1 and -0.2 becomes 0.
    float sampleRate = (float) json.optDouble(decode(166, 182, 8525), 0);
    sampleRate = Math.max(0f, sampleRate);
    sampleRate = Math.min(1f, sampleRate);
    return sampleRate;
  }

  private int clampThreadCount(int fileSize) {
    // The configured count defaults to 4 and is capped at 16. A non-positive count gives 1 when
    // the mode is 0 or less, and otherwise returns fileSize itself. In mode 1 the count is limited
    // by fileSize, so count 4 with fileSize 3 gives 3. Every other mode keeps the count unchanged.
    int result = json.optInt(decode(0, 12, 1388), 4);
    if (result > 16) {
      result = 16;
    }
    if (result <= 0) {
      if (getThreadMode() <= 0) {
        return 1;
      }
      return fileSize;
    }
    if (getThreadMode() == 1) {
      return Math.min(result, fileSize);
    }
    return result;
  }

  public int getThreadCount() {
    return threadCount;
  }

  @NonNull
  public static DownloadConfig from(@NonNull JSONObject json) {
    return new DownloadConfig(json);
  }

  private static String decode(int start, int end, int key) {
    // Builds a string from the table slice [start, end) by XOR-ing each stored short with key.
    char[] result = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      result[i] = (char) (DownloadConfig.encoded[start + i] ^ key);
    }
    return new String(result);
  }

  /**
   * Each getter reads its own start/end slice of this table.
   */
  private static short[] encoded = {1304, 1284, 1310, 1289, 1293, 1288, 1331, 1295, 1283, 1305, 1282, 1304, 925, 922, 900, 951, 906, 905, 900, 905, 902, 907, 909, 4855, 4832, 4851, 4851, 4848, 4839, 4810, 4854, 4858, 4832, 4859, 4833, 6625, 6646, 6629, 6629, 6630, 6641, 6620, 6640, 6634, 6649, 6630, 7814, 7824, 7826, 7832, 7824, 7835, 7809, 7850, 7832, 7834, 7825, 7824, 1270, 1248, 1250, 1256, 1248, 1259, 1265, 1242, 1256, 1260, 1259, 1242, 1262, 1255, 7716, 7730, 7728, 7738, 7730, 7737, 7715, 7688, 7738, 7742, 7737, 7688, 7742, 7737, 7742, 7715, 7688, 7738, 7733, 5178, 5164, 5166, 5156, 5164, 5159, 5181, 5142, 5156, 5160, 5169, 5142, 5154, 5163, 7933, 7921, 7920, 7920, 7931, 7933, 7914, 7873, 7914, 7927, 7923, 7931, 7921, 7915, 7914, 6623, 6600, 6604, 6601, 6642, 6617, 6596, 6592, 6600, 6594, 6616, 6617, 2325, 2316, 2339, 2319, 2312, 2318, 2333, 2312, 2329, 2331, 2309, 7226, 7222, 7230, 7225, 7176, 7205, 7222, 7203, 7230, 7224, 2562, 2577, 2564, 2585, 2591, 2607, 2563, 2581, 2583, 2589, 2581, 2590, 2564, 8509, 8482, 8482, 8511, 8466, 8510, 8509, 8488, 8488, 8489, 8466, 8511, 8492, 8505, 8484, 8482};
}
