/*
 * Holds four reporting settings, fixed in the constructor and read through public final fields.
 * toString assembles their text from labels recovered from the static table.
 */
package ad.report;

/**
 * 数据上报模块配置信息模型
 *
 */
public class ReportConfig {
    private static short[] encoded = {18344, 18317, 18348, 18335, 18316, 18311, 18333, 18364, 18329, 18309, 18310, 18312, 18317, 18363, 18316, 18330, 18332, 18309, 18333, 18322, 18308, 18362, 18332, 18314, 18314, 18316, 18330, 18330, 18388, 20389, 20393, 20452, 20442, 20477, 20456, 20477, 20476, 20474, 20426, 20454, 20461, 20460, 20404, 20432, 20444, 20369, 20401, 20367, 20379, 20417, 20443, 20018, 20030, 20083, 20055, 20077, 20058, 20095, 20074, 20095, 20059, 20076, 20076, 20081, 20076, 20003};

    public final boolean enabled;
    public final int level;
    public final String label;
    public final boolean visible;

    public ReportConfig(boolean enabled, int level, String label, boolean visible) {
        this.enabled = enabled;
        this.level = level;
        this.label = label;
        this.visible = visible;
    }

    @Override
    public String toString() {
        // Each field follows its own decoded table range, and the four ranges run from 0 to 66,
        // which covers the whole table. A quote closes label and a brace closes the text.
        return decode(0, 29, 18409) + enabled +
                decode(29, 43, 20361) + level +
                decode(43, 51, 20476) + label + '\'' +
                decode(51, 66, 19998) + visible +
                '}';
    }

    /**
     * Returns the characters from index i up to but not including j, each XOR-ed with k.
     */
    private static String decode(int i, int j, int k) {
        char[] ac = new char[j - i];
        for (int l = 0; l < j - i; l++) ac[l] = (char) (encoded[i + l] ^ k);
        return new String(ac);
    }
}
