/*
 * On every onCreated callback, this reads an integer counter from preferences, stores it plus one,
 * and writes the current time in milliseconds under a second key. Both key strings are produced at
 * run time by XOR-decoding slices of one static short array.
 */
package app.ui.popup;

import com.nornenix.ebook.app.ui.activity.MainActivity;
import com.lxj.xpopup.core.BasePopupView;

import app.net.util.PrefsUtil;
import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * Popup that, each time onCreated() runs, bumps a stored counter and records the time it happened in
 * preferences.
 */
public class ShowReportPopup extends SimpleCallback {

    /**
     * Entries 0 to 31 decode with key 2043 to form the counter key; entries 32 to 63 decode with
     * key 507 to form the timestamp key.
     */
    private static short[] encodedChars = new short[]{1960, 1963, 1956, 1971, 1972, 1974, 1982, 1956, 1971, 1978, 1970, 1977, 1978, 1972,
            1956, 1967, 1982, 1955, 1967, 1956, 1963, 1972, 1960, 1970, 1967, 1970, 1972, 1973, 1956, 1968, 1982, 1954,
            424, 427, 420, 435, 436, 438, 446, 420, 435, 442, 434, 441, 442, 436, 420, 431, 446, 419, 431, 420, 434,
            437, 431, 446, 425, 441, 442, 439, 420, 432, 446, 418};

    public ShowReportPopup(MainActivity context) {
        super();
    }

    @Override
    public void onCreated(BasePopupView popupView) {
        super.onCreated(popupView);
        // 递增存储的计数并记录当前时间
        String key = decode(0, 32, 2043);
        // A missing key reads as 0, so the first call stores 1.
        PrefsUtil.putInt(key, PrefsUtil.getInt(key, 0) + 1);
        long timeMs = System.currentTimeMillis();
        PrefsUtil.putLong(decode(32, 64, 507), timeMs);
    }

    /**
     * The second argument is the exclusive end index: decode(0, 32, 2043) XORs entries 0 through
     * 31 with 2043 to give a 32-char string.
     */
    private static String decode(int off, int len, int key) {
        char[] buf = new char[len - off];
        for (int i = 0; i < len - off; ++i) {
            buf[i] = (char)(encodedChars[off + i] ^ key);
        }
        return new String(buf);
    }
}
