// Stand-in for the ad SDK download library's chunk row (no registry serves it): one byte range of
// a download, optionally split into sub-chunks of a host chunk.

package com.ss.android.socialbase.downloader.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DownloadChunk implements Parcelable {
    private final int id;
    private final int chunkIndex;
    private final long startOffset;
    private final long endOffset;
    private long currentOffset;
    private int hostChunkIndex = -1;
    private DownloadChunk hostChunk;
    private List<DownloadChunk> subChunks;

    public DownloadChunk(int id, int chunkIndex, long startOffset, long endOffset) {
        this.id = id;
        this.chunkIndex = chunkIndex;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.currentOffset = startOffset;
    }

    protected DownloadChunk(Parcel in) {
        id = in.readInt();
        chunkIndex = in.readInt();
        startOffset = in.readLong();
        endOffset = in.readLong();
        currentOffset = in.readLong();
        hostChunkIndex = in.readInt();
    }

    public static final Creator<DownloadChunk> CREATOR = new Creator<DownloadChunk>() {
        @Override
        public DownloadChunk createFromParcel(Parcel in) {
            return new DownloadChunk(in);
        }

        @Override
        public DownloadChunk[] newArray(int size) {
            return new DownloadChunk[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getChunkIndex() {
        return chunkIndex;
    }

    public long getRangeStartOffset() {
        return startOffset;
    }

    public long getEndOffset() {
        return endOffset;
    }

    public long getCurrentOffset() {
        return currentOffset;
    }

    public void setCurrentOffset(long currentOffset) {
        this.currentOffset = currentOffset;
    }

    public long getDownloadedBytes() {
        return currentOffset - startOffset;
    }

    public boolean isHostChunk() {
        return hostChunkIndex == -1;
    }

    public int getHostChunkIndex() {
        return hostChunkIndex;
    }

    public void setHostChunk(DownloadChunk hostChunk) {
        this.hostChunk = hostChunk;
    }

    public List<DownloadChunk> getSubChunks() {
        return subChunks;
    }

    public void setSubChunks(List<DownloadChunk> subChunks) {
        this.subChunks = subChunks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(chunkIndex);
        dest.writeLong(startOffset);
        dest.writeLong(endOffset);
        dest.writeLong(currentOffset);
        dest.writeInt(hostChunkIndex);
    }
}
