/*
 * Writes one segment's bytes into the download's preallocated temp file. The constructor opens the
 * file, seeks to the segment's end offset and wraps itself in a MemoryCache fed by the stream.
 * Buffers that reach write are stored in the file and advance the segment's write position. flush,
 * sync and close pass straight to the file.
 */
package com.ss.android.socialbase.downloader.segment;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.setting.DownloadConfigStore;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.PreallocatedFile;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.IOException;

public class SegmentWriter implements ChunkSink {

  public final ChunkSink writer;

  public final SegmentInfo segment;

  public final PreallocatedFile file;

  public SegmentWriter(DownloadInfo downloadInfo, SegmentStream stream, SegmentInfo segment)
      throws BaseException {
    this.segment = segment;
    this.file = openTempFile(downloadInfo, segment);
    // The MemoryCache is given this writer as its sink, and it is created only after the file has
    // been opened.
    this.writer = new MemoryCache(stream, this);
  }

  public ChunkSink getWriter() {
    return writer;
  }

  @Override
  public void write(@NonNull ChunkBuffer buffer) throws IOException {
    this.file.write(buffer.data, 0, buffer.size);
    // The segment advances only after the file write returns. If the write throws, the offset is
    // left unchanged.
    this.segment.addDownloaded(buffer.size);
  }

  public void flush() throws IOException {
    file.flush();
  }

  public void close() {
    DownloadUtils.closeQuietly(file);
  }

  public SegmentInfo getSegment() {
    return this.segment;
  }

  private PreallocatedFile openTempFile(DownloadInfo downloadInfo, SegmentInfo segment)
      throws BaseException {
    // The last argument comes from this download's config entry and defaults to -1.
    PreallocatedFile file = DownloadUtils.preallocateFile(downloadInfo,
        downloadInfo.getTempPath(),
        downloadInfo.getTempName(),
        DownloadConfigStore.obtain(downloadInfo.getId())
                .optInt(decode(0, 22, 5467), -1));
    try {
      // getEndOffset may return the attached source's progress when that is further along than the
      // stored end.
      file.seek(segment.getEndOffset());
      return file;
    } catch (IOException e) {
      // A failed seek is reported as BaseException 1054, carrying the IOException as its cause.
      throw new BaseException(1054, e);
    }
  }

  public void sync() throws IOException {
    file.sync();
  }

  private static String decode(int start, int end, int key) {
    char[] result = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      result[i] = (char) (SegmentWriter.encoded[start + i] ^ key);
    }
    return new String(result);
  }

  private static short[] encoded = {5437, 5431, 5422, 5416, 5427, 5380, 5433, 5422, 5437, 5437, 5438, 5417, 5380, 5416, 5426, 5409, 5438, 5380, 5433, 5410, 5423, 5438};
}
