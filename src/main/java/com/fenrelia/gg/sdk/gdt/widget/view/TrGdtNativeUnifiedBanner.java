/*
 * A banner form of the native ad view that supplies the banner layout and can switch its title and
 * description colours between a day look and a night look. The colours are seven-char strings
 * decoded from a local table and passed to Color.parseColor.
 */
package com.fenrelia.gg.sdk.gdt.widget.view;

import android.content.Context;
import android.graphics.Color;

import com.fenrelia.gg.sdk.R;

import ads.sdk.core.dispatch.callback.AdEventCallback;

/*NativeUnifiedBannerAD - 广点通横幅第三方自渲染广告*/
public class TrGdtNativeUnifiedBanner extends TrGdtNativeUnifiedAD {
    /**
     * Three seven-entry ranges, 0..7, 7..14 and 14..21, each decoded into a colour string.
     */
    private static short[] encoded = {-1726, -1712, -1712, -1712, -1712, -1712, -1712, -11376, -11387, -11387, -11387, -11387,
            -11387, -11387, -11249, -11243, -11243, -11243, -11243, -11243, -11243};

    public TrGdtNativeUnifiedBanner(Context context, AdEventCallback callback) {
        super(context, callback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tr_ad_sdk_gdt_native_unified_banner;
    }

    /**
     * true asks for day colours and false for night colours, and nothing happens when the mode
     * already matches. Example: dayMode true and a call with false applies range 14..21 to both
     * texts and stores false; a second false returns early.
     */
    public void setThemeDayNight(boolean bool) {
        if (bool) {
            if (dayMode) return;
            // Day mode gives title and description their own colours; night mode uses one colour
            // for both.
            titleText.setTextColor(Color.parseColor(decode(0, 7, -1695)));
            descText.setTextColor(Color.parseColor(decode(7, 14, -11341)));
        } else {
            if (dayMode) {
                titleText.setTextColor(Color.parseColor(decode(14, 21, -11220)));
                descText.setTextColor(Color.parseColor(decode(14, 21, -11220)));
            } else return;
        }
        dayMode = bool;
    }

    // 从编码表中还原字符串
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }
}
