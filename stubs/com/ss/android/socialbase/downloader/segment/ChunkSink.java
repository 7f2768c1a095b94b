package com.ss.android.socialbase.downloader.segment;

import java.io.IOException;

// Stand-in for the ad SDK download library's buffer sink (no registry serves it).
public interface ChunkSink {
    void write(ChunkBuffer buffer) throws IOException;
}
