/*
 * Describes one byte range of a download: a fixed startOffset, an inclusive rangeEnd (-1 when
 * open), a write position currentOffset that grows as data is written, and endOffset, a mark that
 * an attached ProgressSource can overtake. Setters clamp the write position into [startOffset,
 * rangeEnd + 1]. A segment round-trips through JSON as three longs. joinSegments sorts a list by
 * start offset and concatenates it into a single string.
 */
package com.ss.android.socialbase.downloader.segment;

import android.util.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public final class SegmentInfo {
  /**
   * current write position
   */
  public final AtomicLong currentOffset = new AtomicLong();
  public final long startOffset;
  /**
   * A plain int changed by acquire, release and setActiveCount without synchronization.
   */
  public int activeCount = 0;
  public volatile ProgressSource source;
  public volatile long endOffset;
  /**
   * Inclusive, as in an HTTP Range header. -1 means the range has no end.
   */
  public long rangeEnd;
  public int index;

  public JSONObject json;

  public SegmentInfo(long startOffset, long rangeEnd) {
    this.startOffset = startOffset;
    this.currentOffset.set(startOffset);
    this.endOffset = startOffset;

    // For example, new SegmentInfo(100, 50) leaves rangeEnd at -1.
    if (rangeEnd < startOffset) {
      this.rangeEnd = -1;
    } else {
      this.rangeEnd = rangeEnd;
    }
  }

  public SegmentInfo(SegmentInfo other) {
    this.startOffset = other.startOffset;
    this.rangeEnd = other.rangeEnd;
    this.currentOffset.set(other.currentOffset.get());
    // The copy's endOffset starts at the copied write position, not at the other segment's
    // endOffset. source, activeCount and json are not carried over.
    this.endOffset = currentOffset.get();
    this.index = other.index;
  }

  public SegmentInfo(JSONObject json) {
    // startOffset is assigned first because setRangeEnd and setCurrentOffset check against it.
    // Missing entries read as 0.
    this.startOffset = json.optLong(decode(0, 2, 2238));
    setRangeEnd(json.optLong(decode(2, 4, 8048)));
    setCurrentOffset(json.optLong(decode(4, 6, 1674)));
    setEndOffset(getCurrentOffset());
  }

  /**
   * Downloaded length
   */
  public long getDownloadedSize() {
    return currentOffset.get() - startOffset;
  }

  /**
   * Remaining contentLength
   */
  public long getRemainingLength() {
    // For example, start 0, rangeEnd 999 and endOffset 400 leave 600 bytes. An open range gives
    // -1.
    if (rangeEnd < startOffset) {
      return -1;
    }
    return rangeEnd - getEndOffset() + 1;
  }

  public long getStartOffset() {
    return startOffset;
  }

  public long getCurrentOffset() {
    long currentOffset = this.currentOffset.get();
    // Only applies when rangeEnd is above 0. With rangeEnd 999, a stored 1005 reads back as 1000.
    if (rangeEnd > 0) {
      // +1 to equal with http Range end
      long bestEnd = rangeEnd + 1;
      if (currentOffset > bestEnd) {
        // Return BestEnd to prevent write more data
        return bestEnd;
      }
    }
    return currentOffset;
  }

  public long getEndOffset() {
    // Reads the volatile field once so the null check and the call use the same source.
    ProgressSource source = this.source;
    if (source != null) {
      // The source's progress wins only when it is ahead of the stored endOffset.
      long downloadedLength = source.getCurrentOffset();
      if (downloadedLength > endOffset) {
        return downloadedLength;
      }
    }
    return endOffset;
  }

  /**
   * @return Range End Offset, {@code -1} if not defined
   */
  public long getRangeEnd() {
    return rangeEnd;
  }

  public int getIndex() {
    return index;
  }

  public void acquire() {
    activeCount++;
  }

  public void release() {
    activeCount--;
  }

  public int getActiveCount() {
    return activeCount;
  }

  public JSONObject toJson() throws JSONException {
    // Reuses the same JSONObject on every call and overwrites its three entries. Any other entries
    // already in it are kept.
    if (this.json == null) {
      this.json = new JSONObject();
    }
    JSONObject json = this.json;
    long startOffset = getStartOffset();
    json.put(decode(53, 55, 9973), startOffset);
    long currentOffset = getCurrentOffset();
    json.put(decode(55, 57, 9360), currentOffset);
    long rangeEnd = getRangeEnd();
    json.put(decode(57, 59, 3372), rangeEnd);
    return json;
  }

  @Override
  public String toString() {
    return decode(59, 79, 20424) +
            startOffset +
            decode(79, 96, 28799) +
            currentOffset +
            decode(96, 117, 29365) +
            getEndOffset() +
            decode(117, 130, 23534) +
            rangeEnd +
            '}';
  }

  public void setCurrentOffset(long currentOffset) {

    // With start 100 and rangeEnd 199, setting 50 stores 100 and setting 250 stores 200.
    if (currentOffset < startOffset) {
      currentOffset = startOffset;
    }

    if (rangeEnd > 0) {
      // +1 to equal with http Range end
      long maxEnd = rangeEnd + 1;
      if (currentOffset > maxEnd) {
        // Return MaxEnd to prevent write more data
        currentOffset = maxEnd;
      }
    }

    this.currentOffset.set(currentOffset);
  }

  public void setRangeEnd(long rangeEnd) {
    // A rangeEnd below startOffset is logged and ignored, except that -1 is still stored to mark
    // an open range.
    if (rangeEnd >= startOffset) {
      this.rangeEnd = rangeEnd;
    } else {
      String msg =
              decode(8, 34, 3717)
                      + rangeEnd
                      + decode(34, 46, 3722)
                      + this;
      Log.w(decode(46, 53, 5274), msg);
      if (rangeEnd == -1) {
        this.rangeEnd = rangeEnd;
      }
    }
  }

  public void addDownloaded(long downloadedLength) {
    // Adds without clamping. getCurrentOffset applies the rangeEnd + 1 cap when the value is read.
    currentOffset.addAndGet(downloadedLength);
  }

  public void setEndOffset(long endOffset) {
    // A value is accepted only when it is not behind the current write position. It may still be
    // lower than the previous endOffset.
    if (endOffset >= currentOffset.get()) {
      this.endOffset = endOffset;
    }
  }

  public void setActiveCount(int activeCount) {
    this.activeCount = activeCount;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public static String joinSegments(List<SegmentInfo> segments) {
    if (segments == null || segments.isEmpty()) {
      return null;
    }

    // Sorts the caller's list in place by ascending start offset.
    Collections.sort(segments, new Comparator<SegmentInfo>() {
      @Override
      public int compare(SegmentInfo a, SegmentInfo b) {
        return Long.compare(a.getStartOffset(), b.getStartOffset());
      }
    });

    StringBuilder segmentStr = new StringBuilder();
    for (SegmentInfo segment : segments) {
      segmentStr.append(segment);
      // The separator is appended after every segment, including the last.
      segmentStr.append(decode(6, 8, 711));
    }
    return segmentStr.toString();
  }

  private static short[] encoded = {2253, 2250, 7957, 7966, 1769, 1791, 714, 717, 3830, 3808, 3825, 3776, 3819, 3809, 3786, 3811, 3811, 3830, 3808, 3825, 3775, 3749, 3808, 3819, 3809, 3786, 3811, 3811, 3830, 3808, 3825, 3749, 3768, 3749, 3750, 3754, 3833, 3823, 3821, 3815, 3823, 3812, 3838, 3754, 3767, 3754, 5321, 5375, 5373, 5367, 5375, 5364, 5358, 9862, 9857, 9459, 9445, 3401, 3394, 20379, 20397, 20399, 20389, 20397, 20390, 20412, 20403, 20411, 20412, 20393, 20410, 20412, 20359, 20398, 20398, 20411, 20397, 20412, 20469, 28755, 28790, 28767, 28700, 28682, 28685, 28685, 28698, 28689, 28683, 28720, 28697, 28697, 28684, 28698, 28683, 28738, 29337, 29372, 29333, 29398, 29376, 29383, 29383, 29392, 29403, 29377, 29434, 29395, 29395, 29382, 29392, 29377, 29415, 29392, 29396, 29393, 29320, 23490, 23527, 23502, 23435, 23424, 23434, 23457, 23432, 23432, 23453, 23435, 23450, 23507};

  private static String decode(int start, int end, int key) {
    char[] result = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      result[i] = (char) (SegmentInfo.encoded[start + i] ^ key);
    }
    return new String(result);
  }
}
