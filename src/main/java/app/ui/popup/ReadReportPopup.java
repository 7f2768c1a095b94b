/*
 * Each time the popup's onCreated callback fires, this increments an integer counter in
 * preferences and stores the current wall-clock millis under a second key. Both keys are rebuilt
 * at run time by XOR-decoding two slices of one static short array rather than being kept as
 * string literals.
 */
package app.ui.popup;

import com.nornenix.ebook.app.ui.activity.MainActivity;
import com.lxj.xpopup.core.BasePopupView;

import app.net.util.PrefsUtil;
import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * Popup that counts each onCreated() call in preferences and stores the time of the latest one.
 */
public class ReadReportPopup extends SimpleCallback {

    /**
     * Entries 0 to 32 decode with key 9930 to form the counter key; entries 33 to 65 decode with
     * key 3294 to form the timestamp key.
     */
    private static short[] encodedChars = new short[]{9881, 9882, 9877, 9858, 9861, 9863, 9871, 9877, 9858, 9867, 9859, 9864, 9867, 9861,
            9877, 9859, 9863, 9867, 9869, 9871, 9877, 9882, 9861, 9881, 9859, 9886, 9859, 9861, 9860, 9877, 9857, 9871,
            9875, 3213, 3214, 3201, 3222, 3217, 3219, 3227, 3201, 3222, 3231, 3223, 3228, 3231, 3217, 3201, 3223, 3219,
            3231, 3225, 3227, 3201, 3223, 3216, 3210, 3227, 3212, 3228, 3231, 3218, 3201, 3221, 3227, 3207};

    public ReadReportPopup(MainActivity context) {
        super();
    }

    @Override
    public void onCreated(BasePopupView popupView) {
        super.onCreated(popupView);
        // 递增存储的计数并记录当前时间
        String key = decode(0, 33, 9930);
        // A missing key reads as 0, so the first call stores 1.
        PrefsUtil.putInt(key, PrefsUtil.getInt(key, 0) + 1);
        long timeMs = System.currentTimeMillis();
        PrefsUtil.putLong(decode(33, 66, 3294), timeMs);
    }

    /**
     * len is the exclusive end index, not a length: decode(33, 66, 3294) builds 66 - 33 = 33 chars
     * by XORing entries 33 through 65 with 3294, and the char cast keeps the low 16 bits.
     */
    private static String decode(int off, int len, int key) {
        char[] buf = new char[len - off];
        for (int i = 0; i < len - off; ++i) {
            buf[i] = (char)(encodedChars[off + i] ^ key);
        }
        return new String(buf);
    }
}
