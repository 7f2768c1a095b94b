// Stand-in for the ad SDK download library's output file (no registry serves it): a random
// access file written through a buffer from the seeked position.

package com.ss.android.socialbase.downloader.model;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class PreallocatedFile implements Closeable {
    private final RandomAccessFile file;
    private final FileOutputStream fileStream;
    private final BufferedOutputStream out;

    public PreallocatedFile(File target, int bufferSizeKb) throws com.ss.android.socialbase.downloader.exception.BaseException {
        try {
            file = new RandomAccessFile(target, "rw");
            fileStream = new FileOutputStream(file.getFD());
            out = new BufferedOutputStream(fileStream, bufferSizeKb > 0 ? bufferSizeKb * 1024 : 8192);
        } catch (IOException e) {
            throw new com.ss.android.socialbase.downloader.exception.BaseException(1039, e);
        }
    }

    public void write(byte[] data, int offset, int length) throws IOException {
        out.write(data, offset, length);
    }

    public void flush() throws IOException {
        out.flush();
    }

    public void seek(long position) throws IOException {
        out.flush();
        file.seek(position);
    }

    public void sync() throws IOException {
        out.flush();
        file.getFD().sync();
    }

    @Override
    public void close() throws IOException {
        try {
            out.flush();
        } finally {
            file.close();
        }
    }
}
