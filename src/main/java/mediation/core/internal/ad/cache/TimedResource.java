/*
 * Describes a resource by a path, a remote timestamp and a local timestamp, on top of the AdInfo
 * fields. Both timestamps arrive as strings and are parsed leniently: any failure gives 0. A value
 * of 0 then counts as absent in isPrimaryType and hasLocalTime.
 */
package mediation.core.internal.ad.cache;

import android.text.TextUtils;

public class TimedResource extends AdInfo {
    /**
     * 0 here means the remote time was missing or unparseable.
     */
    public long remoteTime = 0L;
    public String path;
    public long localTime = 0L;

    public TimedResource(String primaryKey, String secondaryKey, String title, String timestamp,
                         int versionCode, String remoteTimeStr, String path) {
        super(primaryKey, secondaryKey, title, timestamp, versionCode);
        try {
            // Long.parseLong throws on null or non-numeric text, and the catch turns that into 0.
            // For example, "1700" gives 1700 and "abc" gives 0.
            this.remoteTime = Long.parseLong(remoteTimeStr);
        } catch (Exception e) {
            this.remoteTime = 0L;
        }

        this.path = path;
    }

    public void setLocalTime(long timestamp) {
        this.localTime = timestamp;
    }

    public TimedResource(String primaryKey, String secondaryKey, String title, String timestamp,
                         int versionCode, String remoteTimeStr,
                         String path, String localTimeStr) {
        // Runs the seven-argument constructor first, so remoteTime and path are set before
        // localTimeStr is parsed the same lenient way.
        this(primaryKey, secondaryKey, title, timestamp, versionCode, remoteTimeStr, path);
        this.localTime = 0L;
        try {
            this.localTime = Long.parseLong(localTimeStr);
        } catch (Exception e) {
            this.localTime = 0L;
        }
    }

    /**
     * True only when path is non-empty and remoteTime parsed to a non-zero value. For example, a
     * path with remote time "0" gives false.
     */
    @Override
    public boolean isPrimaryType() {
        return !TextUtils.isEmpty(this.path) && this.remoteTime != 0L;
    }

    public long getRemoteTime() {
        return this.remoteTime;
    }

    public String getPath() {
        return this.path;
    }

    public long getLocalTime() {
        return this.localTime;
    }

    /**
     * Because 0 stands for unset, a real local time of 0 also reads as absent.
     */
    public boolean hasLocalTime() {
        return this.localTime != 0L;
    }

    @Override
    public String toString() {
        // Joins decoded label fragments with the field values, including path and both timestamps.
        return decode(0, 30, 0x5D17) + this.primaryKey + '\'' + decode(30, 50, 0x572F) + this.title + '\'' + decode(50, 63, 0x462F) + this.type + '}' + decode(63, 89, 0x5BC6) + this.remoteTime + decode(89, 105, 0x51CE) + this.path + '\'' + decode(105, 121, 0x4DF3) + this.localTime + '}';
    }

    // Strings are kept XOR-encoded
    private static short[] encoded = {
            23893, 23926, 23908, 23922, 23902, 23929, 23907, 23922, 23909,
            23905, 23926, 23931, 23893, 23922, 23926, 23929, 23916, 23904,
            23926, 23907, 23922, 23909, 23921, 23926, 23931, 23931, 23902,
            23923, 23850, 23856, 22275, 22287, 22364, 22343, 22336, 22360,
            22397, 22362, 22339, 22346, 22364, 22393, 22346, 22365, 22364,
            22342, 22336, 22337, 22290, 22280, 17923, 17935, 18011, 17990,
            17986, 17990, 17985, 17992, 18018, 17984, 17995, 17994, 17938,
            23439, 23464, 23474, 23459, 23476, 23472, 23463, 23466, 23446,
            23463, 23461, 23471, 23464, 23457, 23428, 23459, 23463, 23464, 23485,
            23478, 23463, 23461, 23471, 23464, 23457, 23547, 20962, 20974, 20926,
            20911, 20909, 20903, 20896, 20905, 20892, 20923, 20898,
            20907, 20871, 20906, 20979, 20969, 19935, 19923, 19862, 19861,
            19861, 19862, 19856, 19847, 19866, 19845, 19862, 19879, 19866, 19870,
            19862, 19918
    };

    /**
     * Each char is the XOR of key with one short from encoded[sta, end).
     */
    private static String decode(int sta, int end, int key) {
        char[] chars = new char[end - sta];
        for (int i = 0; i < end - sta; ++i) {
            chars[i] = (char) (key ^ (int) encoded[sta + i]);
        }
        return new String(chars);
    }
}
