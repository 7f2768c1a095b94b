/*
 * Turns a segment-level error code and message into a BaseException that always carries the fixed
 * code 1072. The caller's code and message are embedded in the message text, and the code is also
 * kept in a public field.
 */
package com.ss.android.socialbase.downloader.segment;

import com.ss.android.socialbase.downloader.exception.BaseException;

public class SegmentException extends BaseException {

  public int code;

  public SegmentException(int code, String message) {
    super(1072, decode(0, 10, 7399) + code + decode(10, 12, 3079) + message);
    this.code = code;
  }

  private static short[] encoded = {7302, 7319, 7319, 7307, 7326, 7332, 7304, 7299, 7298, 7386, 3115, 3111};

  private static String decode(int start, int end, int key) {
    char[] result = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      result[i] = (char) (SegmentException.encoded[start + i] ^ key);
    }
    return new String(result);
  }
}
