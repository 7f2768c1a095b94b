/*
 * Binds TxtDownloadSearchFragment's views: the history list, site pager, indicator and card ad
 * view go into the target's fields. The view my gets a debounced click listener that calls
 * menuClick to clear history. Every lookup is required, so a missing id throws during binding,
 * with a description rebuilt by decode.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenix.ebook.app.ad.ads.AdViewRectangle;
import com.nornenix.ebook.app.widget.ContentViewPager;

import com.shizhefei.view.indicator.ScrollIndicatorView;

import muguayuedu.xsapps.cn.R;

public class TxtDownloadSearchFragment_ViewBinding implements Unbinder {
  @UiThread
  public TxtDownloadSearchFragment_ViewBinding(final TxtDownloadSearchFragment target,
      View source) {
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mz, decode(0, 21, 7082), RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.n4, decode(21, 39, 475), ContentViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.m6, decode(39, 57, 975), ScrollIndicatorView.class);
    target.mAdViewRectangle = Utils.findRequiredViewAsType(source, R.id.d_, decode(57, 81, 8008), AdViewRectangle.class);
    // The local holds the clear-history view, which only needs a listener and is not stored in any
    // field.
    View view;
    view = Utils.findRequiredView(source, R.id.my, decode(81, 99, 2676));
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.menuClick();
      }
    });
  }

  @Override
  public void unbind() {
  }

  /**
   * The five slices 0–21, 21–39, 39–57, 57–81 and 81–99 are contiguous and cover all 99 entries,
   * each read with its own key.
   */
  private static short[] encodedChars = {7116, 7107, 7119, 7110, 7118, 7050, 7053, 7111, 7160, 7119, 7113, 7123, 7113, 7110, 7119, 7128, 7164, 7107, 7119, 7133, 7053, 445, 434, 446, 439, 447, 507, 508, 438, 397, 434, 446, 428, 395, 442, 444, 446, 425, 508, 937, 934, 938, 931, 939, 1007, 1000, 930, 902, 929, 939, 934, 940, 942, 955, 928, 957, 1000, 7982, 7969, 7981, 7972, 7980, 8040, 8047, 7973, 7945, 7980, 7966, 7969, 7981, 7999, 7962, 7981, 7979, 7996, 7977, 7974, 7983, 7972, 7981, 8047, 2585, 2577, 2560, 2588, 2587, 2576, 2644, 2643, 2585, 2577, 2586, 2561, 2615, 2584, 2589, 2583, 2591, 2643};

  // XORs a slice of encodedChars with the given key to rebuild a string
  private static String decode(int start, int end1, int char1) {
    char[] retVal = new char[end1 - start];
    for (int index = 0; index < end1 - start; index++) {
      retVal[index] = (char)(encodedChars[start + index] ^ char1);
    }
    return new String(retVal);
  }
}
