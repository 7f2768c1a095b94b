/*
 * Fills RankListWeekActivity's view pager and scroll indicator through required lookups by id in
 * the root view, each typed to its class and given a decoded text.
 */
package com.nornenix.ebook.app.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import ui.binding.ButterKnifeUtils;

import com.shizhefei.view.indicator.ScrollIndicatorView;

import muguayuedu.xsapps.cn.R;

public class RankListWeekActivity_ViewBinding implements Unbinder {
    /**
     * Indexes 0–17 decode with key 2231 and indexes 18–35 with key 8884, eighteen characters each.
     */
    private static short[] encodedChars = {2257, 2270, 2258, 2267, 2259, 2199, 2192, 2266, 2273, 2270, 2258, 2240, 2279,
            2262, 2256, 2258, 2245, 2192, 8914, 8925, 8913, 8920, 8912, 8852, 8851, 8921, 8957, 8922, 8912, 8925, 8919,
            8917, 8896, 8923, 8902, 8851};

    @UiThread
    public RankListWeekActivity_ViewBinding(RankListWeekActivity rankActivity, View view) {
        rankActivity.mViewPager = ButterKnifeUtils.findRequiredViewAsType(view, R.id.bg, decode(0, 18, 2231), ViewPager.class);
        // The pager and indicator are only looked up here; nothing in this binding connects them.
        rankActivity.mIndicator = ButterKnifeUtils.findRequiredViewAsType(view, R.id.bf, decode(18, 36, 8884), ScrollIndicatorView.class);
    }

    // Decodes an XOR-encoded string from encodedChars.
    private static String decode(int start, int end, int key) {
        // decode(18, 36, 8884) reads entries 18 through 35 and returns 18 characters; a range
        // beyond the 36 entries throws.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    // The binding implemented Unbinder without unbind(); the views are left in place.
    @Override
    public void unbind() {
    }
}
