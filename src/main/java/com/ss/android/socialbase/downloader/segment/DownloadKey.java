/*
 * Identifies a download by path, optional file name and resumable flag, and tracks its live state:
 * activation count, active flag, registered ProgressSource segments and an atomic byte counter.
 * equals and hashCode compare a string built on first use from path, file name and the resumable
 * flag. Both the string and its hash are cached, so the fields that feed them are final. The
 * segment list and the active state are guarded by the instance monitor.
 */
package com.ss.android.socialbase.downloader.segment;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadKey {

  public final String path;
  public final String fileName;
  public final String extension;
  public final boolean resumable;

  /**
   * Only activate changes it, always by adding one, and deactivate leaves it as it is.
   */
  public int activationCount;
  public boolean active;

  public String cachedKey;
  /**
   * 0 means not yet computed, so a key whose string hashes to 0 recomputes the hash on each call.
   */
  public int cachedHash;

  public final List<ProgressSource> segments = new ArrayList<>();

  public final AtomicLong bytesAdded = new AtomicLong();

  public DownloadKey(String path, boolean resumable) {
    this.path = path;
    this.resumable = resumable;
    this.fileName = null;
    this.extension = null;
  }

  public DownloadKey(String path, String fileName) {
    this.path = path;
    this.resumable = false;
    this.fileName = fileName;
    // Stores the file name minus its last separator-delimited part, not the part itself.
    this.extension = stripExtension(fileName);
  }

  private String stripExtension(String name) {
    if (!TextUtils.isEmpty(name)) {
      try {
        // Returns the text before the last separator. A name with no separator, or one whose only
        // separator is its first character, gives null.
        int dotIdx = name.lastIndexOf(decode(0, 1, 8902));
        if (dotIdx > 0 && dotIdx < name.length()) {
          return name.substring(0, dotIdx);
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  private String buildKey() {
    // A null fileName becomes "", so a key with a null name and one with an empty name build the
    // same string and compare equal.
    if (this.cachedKey == null) {
      this.cachedKey = path +
              decode(1, 2, 2332) +
              (fileName != null ? fileName : "") +
              decode(1, 2, 2332) +
              resumable;
    }
    return this.cachedKey;
  }

  public void removeSegment(ProgressSource segment) {
    synchronized (this) {
      try {
        // Removes only the first element that equals the given source. Any exception is swallowed,
        // so a failed removal is silent.
        segments.remove(segment);
      } catch (Throwable ignored) {
      }
    }
  }

  public void deactivate() {
    synchronized (this) {
      active = false;
    }
  }

  public boolean isActive() {
    synchronized (this) {
      return active;
    }
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof DownloadKey)) return false;
    // Two keys are equal exactly when their cached key strings match. Activation state and
    // segments play no part.
    return buildKey().equals(((DownloadKey) obj).buildKey());
  }

  @Override
  public int hashCode() {
    if (this.cachedHash == 0) {
      this.cachedHash = buildKey().hashCode();
    }
    return this.cachedHash;
  }

  @Override
  public String toString() {
    return decode(2, 17, 24018) +
            path +
            '\'' +
            decode(17, 23, 29700) +
            fileName +
            '\'' +
            decode(23, 35, 22851) +
            extension +
            '\'' +
            decode(35, 47, 29795) +
            resumable +
            decode(47, 61, 17975) +
            activationCount +
            decode(61, 79, 20233) +
            active +
            '}';
  }

  public void activate() {
    synchronized (this) {
      // Each call both increments the count and marks the key active.
      activationCount++;
      active = true;
    }
  }

  public void addSegment(ProgressSource source) {
    synchronized (this) {
      segments.add(source);
    }
  }

  public int getSegmentCount() {
    synchronized (this) {
      return segments.size();
    }
  }

  public void addBytes(long bytes) {
    // Lock-free, so it does not take the monitor that guards the segment list.
    bytesAdded.addAndGet(bytes);
  }

  private static short[] encoded = {8936, 2371, 23943, 23968, 23998, 23936, 23991, 23985, 23997, 23968, 23990, 23977, 23975, 23968, 23998, 24047, 24053, 29736, 29732, 29805, 29812, 29753, 29731, 22895, 22883, 22826, 22835, 22789, 22818, 22830, 22826, 22831, 22842, 22910, 22884, 29775, 29763, 29706, 29712, 29742, 29698, 29706, 29709, 29750, 29713, 29711, 29790, 17947, 17943, 18001, 18006, 18014, 18011, 18002, 18003, 18019, 18014, 18010, 18002, 17988, 17930, 20261, 20265, 20320, 20346, 20298, 20348, 20347, 20347, 20332, 20327, 20349, 20303, 20328, 20320, 20325, 20332, 20333, 20276};

  /**
   * Same XOR scheme as in DownloadConfig, applied to this class's own table.
   */
  private static String decode(int start, int end, int key) {
    char[] result = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      result[i] = (char) (DownloadKey.encoded[start + i] ^ key);
    }
    return new String(result);
  }
}
