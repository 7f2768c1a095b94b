package mediation.core.internal.ad.cache;

/**
 * One frequency rule item of an AppSettings entry: its name, limit (intValue) and window length
 * (longValue), with the count of the current window and the time that window ends.
 */
public class CacheItem {
    private String name;
    private int intValue;
    private long longValue;
    private int count;
    private long time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIntValue() {
        return intValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public long getLongValue() {
        return longValue;
    }

    public void setLongValue(long longValue) {
        this.longValue = longValue;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Takes over the running state (count and window end) of the stored item of the same name,
     * keeping this item's rule values.
     */
    public void copyFrom(CacheItem other) {
        this.count = other.count;
        this.time = other.time;
    }
}
