/*
 * Per-slot cache rule: how long a recorded ad stays valid, and which ad network names qualify for
 * recording in AdCacheManager.recordEntry.
 */
package mediation.core.internal.ad.cache;

import java.util.List;

public class CacheRule {
    // 有效时间（毫秒为单位）
    public long validityMs;

    /**
     * recordEntry compares these names with the reporting network id and iterates the list
     * directly, so it must be non-null for any rule that recordEntry looks up.
     */
    public List<String> adnNames;

    public long getValidityMs() {
        return validityMs;
    }

    public List<String> getAdnNames() {
        return adnNames;
    }

    @Override
    public String toString() {
        // Only adnNames is appended after the decoded prefix; validityMs does not appear.
        return decode(0, 48, 22595) + adnNames + "}";
    }

    public void setValidityMs(long validityMs) {
        this.validityMs = validityMs;
    }

    public void setAdnNames(List<String> adnNames) {
        this.adnNames = adnNames;
    }

    private static String decode(int s, int e, int k) {
        char[] cs = new char[e - s];
        for (int i = 0; i < e - s; i++) {
            cs[i] = (char) (encoded[s + i] ^ k);
        }
        return new String(cs);
    }

    private static short[] encoded = {
            22530, 22567, 22573, 22543, 22572, 22562, 22567, 22533, 22562, 22570, 22575, 22544,
            22571, 22572, 22580, 22528, 22572, 22573, 22565, 22570, 22564, 22529, 22566, 22562, 22573, 22584, 22561,
            22577, 22566, 22562, 22567, 22545, 22566, 22578, 22582, 22566, 22576, 22583, 22534, 22577, 22577, 22572,
            22577, 22528, 22572, 22567, 22566, 22654
    };
}
