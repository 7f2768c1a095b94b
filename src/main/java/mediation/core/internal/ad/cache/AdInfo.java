/*
 * Abstract holder for an ad's identity and display fields; getFullKey joins the primary key and
 * the optional secondary key into one string.
 */
package mediation.core.internal.ad.cache;

import android.text.TextUtils;

public abstract class AdInfo {
    public String primaryKey;

    public String secondaryKey;

    /**
     * Computed once in the constructor from secondaryKey; assigning secondaryKey later does not
     * update it.
     */
    public boolean secondaryPresent;

    public String title;

    public String extra;

    public int type;

    public boolean isPrimaryType() {
        return type == 1;
    }

    public String getExtra() {
        return extra;
    }

    public String getSecondaryKey() {
        return secondaryKey;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getFullKey() {
        if (TextUtils.isEmpty(secondaryKey)) {
            return primaryKey;
        }
        // With an empty or null secondary key the primary key alone is returned; otherwise the two
        // keys are joined by one separator character from decode.
        return primaryKey + decode(0, 1, 2438) + secondaryKey;
    }

    public boolean hasSecondaryKey() {
        return secondaryPresent;
    }

    public AdInfo(String primaryKey, String secondaryKey, String title, String extra, int type) {
        this.primaryKey = primaryKey;
        this.title = title;
        this.type = type;
        this.secondaryKey = secondaryKey;
        this.secondaryPresent = !TextUtils.isEmpty(secondaryKey);
        this.extra = extra;
    }

    /**
     * XORs each short of encoded in [s, e) with k; the table holds a single entry, used for the
     * separator.
     */
    private static String decode(int s, int e, int k) {
        char[] cs = new char[e - s];
        for (int i = 0; i < e - s; i++) {
            cs[i] = (char) (encoded[s + i] ^ k);
        }
        return new String(cs);
    }

    private static short[] encoded = {
            2521
    };
}
