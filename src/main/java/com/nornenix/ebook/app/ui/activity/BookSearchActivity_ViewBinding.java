/*
 * Binds the search screen's two views. The constructor finds a view pager and a scroll indicator
 * by resource id under the given root view and stores them in the activity's fields. Each lookup
 * also gets a description string, which the private $ helper decodes from the static short table.
 * unbind does nothing, so the fields keep their views.
 */
package com.nornenix.ebook.app.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import ui.binding.ButterKnifeUtils;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

import muguayuedu.xsapps.cn.R;

public class BookSearchActivity_ViewBinding implements Unbinder {
    private static short[] $ = {8710, 8713, 8709, 8716, 8708, 8768, 8775, 8717, 8758, 8713, 8709, 8727, 8752, 8705, 8711, 8709, 8722, 8775, 371, 380, 368, 377, 369, 309, 306, 376, 348, 379, 369, 380, 374, 372, 353, 378, 359, 323, 380, 368, 354, 306};

    @UiThread
    public BookSearchActivity_ViewBinding(BookSearchActivity bookSearchActivity, View view) {
        // The description is the 18-character slice 0–18 decoded with key 8800; the indicator's on
        // the next line uses slice 18–40 with its own key.
        bookSearchActivity.mViewPager = ButterKnifeUtils.findRequiredViewAsType(view, R.id.cj, $(0, 18, 8800), SViewPager.class);
        bookSearchActivity.mIndicatorView = ButterKnifeUtils.findRequiredViewAsType(view, R.id.ci, $(18, 40, 277), ScrollIndicatorView.class);
    }

    @Override
    public void unbind() {
    }

    // Decodes an XOR-encoded string from the table.
    private static String $(int start, int end, int key) {
        // The result length is end − start. Both bounds must lie within the table with start ≤
        // end, or the array allocation or the indexing throws.
        char[] chars = new char[end - start];
        for (int j = 0; j < end - start; j++) {
            chars[j] = (char) (key ^ $[start + j]);
        }
        return new String(chars);
    }
}
