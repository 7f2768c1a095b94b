/*
 * Holds one cached ad's slot id, ad type and absolute expiry time, as created by
 * AdCacheManager.recordEntry and read by needsRefresh.
 */
package mediation.core.internal.ad.cache;

public class CacheEntry {
    public String type;

    public String slotId;

    // 过期时间
    public long expireTime;

    /**
     * expireTime is in epoch milliseconds, and AdCacheManager.needsRefresh treats a value of 0 as
     * no entry.
     */
    public CacheEntry(String slotId, String type, long expireTime) {
        this.type = type;
        this.slotId = slotId;
        this.expireTime = expireTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    @Override
    public String toString() {
        // The text is assembled from three decoded slices placed around the field values, with the
        // quotes and closing brace added literally.
        return decode(0, 28, 30610) + type + "'" + decode(28, 39, 20499) + slotId + "'" + decode(39, 55, 29144) + expireTime + "}";
    }

    private static String decode(int s, int e, int k) {
        char[] cs = new char[e - s];
        for (int i = 0; i < e - s; i++) {
            cs[i] = (char) (encoded[s + i] ^ k);
        }
        return new String(cs);
    }

    private static short[] encoded = {
            30675, 30710, 30716, 30686, 30717, 30707, 30710, 30676, 30707, 30715, 30718, 30657,
            30714, 30717, 30693, 30672, 30711, 30707, 30716, 30697, 30689, 30718, 30717, 30694, 30683, 30710, 30639,
            30645, 20543, 20531, 20594, 20599, 20605, 20573, 20594, 20606, 20598, 20526, 20532, 29172, 29176, 29117,
            29118, 29118, 29117, 29115, 29100, 29105, 29102, 29117, 29068, 29105, 29109, 29117, 29157
    };
}
