// Stand-in for the ad SDK download library's buffer sink (no registry serves it).

package com.ss.android.socialbase.downloader.segment;

import java.io.IOException;

public interface ChunkSink {
    void write(ChunkBuffer buffer) throws IOException;
}
