// Stand-in for the ad SDK download library's response reader of one segment (no registry serves it):
// fills buffers from the response body and counts the offset reached.

package com.ss.android.socialbase.downloader.segment;

import java.io.IOException;
import java.io.InputStream;

public class SegmentStream implements ProgressSource {
    private final InputStream in;
    private volatile long currentOffset;

    public SegmentStream(InputStream in, long startOffset) {
        this.in = in;
        this.currentOffset = startOffset;
    }

    /** Fills the buffer; returns false at the end of the body. */
    public boolean read(ChunkBuffer buffer) throws IOException {
        int n = in.read(buffer.data, 0, buffer.data.length);
        if (n < 0) {
            buffer.size = 0;
            return false;
        }
        buffer.size = n;
        currentOffset += n;
        return true;
    }

    @Override
    public long getCurrentOffset() {
        return currentOffset;
    }

    public void close() {
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }
}
