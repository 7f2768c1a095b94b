// Stand-in for the ad SDK download library's write buffer between a segment's stream and its file
// (no registry serves it): pumps the stream's buffers into the sink.

package com.ss.android.socialbase.downloader.segment;

import java.io.IOException;

public class MemoryCache implements ChunkSink {
    private final SegmentStream stream;
    private final ChunkSink sink;

    public MemoryCache(SegmentStream stream, ChunkSink sink) {
        this.stream = stream;
        this.sink = sink;
    }

    @Override
    public void write(ChunkBuffer buffer) throws IOException {
        sink.write(buffer);
    }

    /** Reads one buffer from the stream and writes it; false at the end of the stream. */
    public boolean pump(ChunkBuffer buffer) throws IOException {
        if (!stream.read(buffer)) {
            return false;
        }
        write(buffer);
        return true;
    }
}
