package com.ss.android.socialbase.downloader.segment;

// Stand-in for the ad SDK download library's read buffer (no registry serves it).
public class ChunkBuffer {
    public final byte[] data;
    public int size;

    public ChunkBuffer(int capacity) {
        this.data = new byte[capacity];
    }
}
