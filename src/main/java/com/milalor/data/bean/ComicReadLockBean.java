package com.milalor.data.bean;

import org.litepal.crud.LitePalSupport;

/**
 * The reading lock's saved state (stored through LitePal): the lock interval and whether it runs,
 * when reading started, the time read so far and the chapters read.
 */
public class ComicReadLockBean extends LitePalSupport {
    /**
     * Stored through LitePal with one column per field, so renaming a field loses its saved value.
     */
    private long interval;
    private boolean inInterval;
    private long startTime;
    private long readUseTime;
    /**
     * All the chapters read, kept together in one string.
     */
    private String readChapterIds;

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public boolean isInInterval() {
        return inInterval;
    }

    public void setInInterval(boolean inInterval) {
        this.inInterval = inInterval;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getReadUseTime() {
        return readUseTime;
    }

    public void setReadUseTime(long readUseTime) {
        this.readUseTime = readUseTime;
    }

    public String getReadChapterIds() {
        return readChapterIds;
    }
}
