/*
 * Binds TxtDownloadFragment's views from its inflated layout into the target's public fields.
 * Clicks on three views are routed to menuClick. Every lookup is a required one, so a missing id
 * makes ButterKnife throw during binding with a description rebuilt by decode, instead of leaving
 * a null field for later.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.ScrollIndicatorView;

import muguayuedu.xsapps.cn.R;

public class TxtDownloadFragment_ViewBinding implements Unbinder {
  @UiThread
  public TxtDownloadFragment_ViewBinding(final TxtDownloadFragment target, View source) {
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.a1b, decode(0, 17, 2616), EditText.class);
    // One local is reused: it first holds the close button for castView and its listener, then the
    // a7i view, then the a7j view.
    View view;
    view = Utils.findRequiredView(source, R.id.search_close_btn, decode(17, 60, 529));
    target.mCloseLayout = Utils.castView(view, R.id.search_close_btn, decode(60, 80, 5832), RelativeLayout.class);
    // The debouncing listener filters rapid repeat clicks before calling menuClick, which then
    // picks its action by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.menuClick(clicked);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mx, decode(80, 98, 2474), ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mw, decode(98, 116, 2315), ScrollIndicatorView.class);
    // Decoded once and shared as the description for both of the lookups below.
    String methodName = decode(116, 134, 9427);
    view = Utils.findRequiredView(source, R.id.a7i, methodName);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.menuClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.a7j, methodName);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.menuClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
  }

  /**
   * The six slices 0–17, 17–60, 60–80, 80–98, 98–116 and 116–134 are contiguous and cover all 134
   * entries, each read with its own key.
   */
  private static short[] encodedChars = {2654, 2641, 2653, 2644, 2652, 2584, 2591, 2645, 2667, 2653, 2649, 2634, 2651, 2640, 2685, 2668, 2591, 631, 632, 628, 637, 629, 561, 566, 636, 594, 637, 638, 610, 628, 605, 624, 616, 638, 612, 613, 566, 561, 624, 639, 629, 561, 636, 628, 613, 633, 638, 629, 561, 566, 636, 628, 639, 612, 594, 637, 632, 626, 634, 566, 5806, 5793, 5805, 5796, 5804, 5864, 5871, 5797, 5771, 5796, 5799, 5819, 5805, 5764, 5801, 5809, 5799, 5821, 5820, 5871, 2508, 2499, 2511, 2502, 2510, 2442, 2445, 2503, 2556, 2499, 2511, 2525, 2554, 2507, 2509, 2511, 2520, 2445, 2413, 2402, 2414, 2407, 2415, 2347, 2348, 2406, 2370, 2405, 2415, 2402, 2408, 2410, 2431, 2404, 2425, 2348, 9406, 9398, 9383, 9403, 9404, 9399, 9459, 9460, 9406, 9398, 9405, 9382, 9360, 9407, 9402, 9392, 9400, 9460};

  // XORs a slice of encodedChars with the given key to rebuild a string
  private static String decode(int start, int end1, int char1) {
    char[] retVal = new char[end1 - start];
    for (int index = 0; index < end1 - start; index++) {
      retVal[index] = (char)(encodedChars[start + index] ^ char1);
    }
    return new String(retVal);
  }
}
