/*
 * Fills BookListCategoryActivity's pager and indicator fields, the two fields its @BindView
 * annotations name, by looking each up in source by id and checking its class. No listeners are
 * attached.
 */
package com.nornenix.ebook.app.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import ui.binding.ButterKnifeUtils;

import com.shizhefei.view.indicator.ScrollIndicatorView;

import muguayuedu.xsapps.cn.R;

public class BookListCategoryActivity_ViewBinding implements Unbinder {
  /**
   * Two slices are stored back to back here, read by absolute position, so values must stay in
   * place.
   */
  private static short[] $ = 
  {275, 284, 272, 281, 273, 341, 338, 280, 291, 284, 272, 258, 293, 276, 274, 272, 263, 338, 6210, 6221, 6209, 6216, 6208, 6148, 6147, 6217, 6253, 6218, 6208, 6221, 6215, 6213, 6224, 6219, 6230, 6147 };

    @UiThread
    public BookListCategoryActivity_ViewBinding(final BookListCategoryActivity target, View source) {
        // The two lookups do not depend on each other. Each string argument is built by $, for
        // example an 18-char one from $(0, 18, 373).
        target.mViewPager = ButterKnifeUtils.findRequiredViewAsType(source, R.id.bg, $(0, 18, 373), ViewPager.class);
        target.mIndicator = ButterKnifeUtils.findRequiredViewAsType(source, R.id.bf, $(18, 36, 6180), ScrollIndicatorView.class);
    }

    /**
     * Decodes slice [start, end) by XORing each short with key. The result length is end - start,
     * and end must not exceed the table length.
     */
    private static String $(int start, int end, int key) {
        char[] data = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            data[i] = (char) ($[start + i] ^ key);
        }
        return new String(data);
    }

    // The binding implemented Unbinder without unbind(); the views are left in place.
    @Override
    public void unbind() {
    }
}
