/*
 * Binds BookListFragment's views from the inflated source view. It looks up three required views
 * by id, casts each one and stores it in the target's fields, then routes clicks on the menu
 * button to target.menuClick. Each lookup passes a description string decoded from a slice of
 * ENCODED_CHARS. unbind is empty, so fields and listener stay set.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import ui.binding.ButterKnifeUtils;

import com.shizhefei.view.indicator.ScrollIndicatorView;

import muguayuedu.xsapps.cn.R;

public class BookListFragment_ViewBinding implements Unbinder {

  /**
   * Read as slices 0-21, 21-39, 39-57 and 57-75, each decoded with its own XOR value in the
   * constructor.
   */
  private static short[] ENCODED_CHARS = {794, 789, 793, 784, 792, 860, 859, 785, 815, 793, 772, 821, 786, 792, 789,
          799, 797, 776, 787, 782, 859, 4529, 4542, 4530, 4539, 4531, 4599, 4592, 4538, 4510, 4537, 4531, 4542, 4532,
          4534, 4515, 4536, 4517, 4592, 2877, 2866, 2878, 2871, 2879, 2939, 2940, 2870, 2829, 2866, 2878, 2860, 2827,
          2874, 2876, 2878, 2857, 2940, 6711, 6719, 6702, 6706, 6709, 6718, 6778, 6781, 6711, 6719, 6708, 6703, 6681,
          6710, 6707, 6713, 6705, 6781};

  @UiThread
  public BookListFragment_ViewBinding(final BookListFragment target, View source) {
    target.mSexIndicator = ButterKnifeUtils.findRequiredViewAsType(source, R.id.lt, decodeString(0,21,892), ScrollIndicatorView.class);
    target.mIndicator = ButterKnifeUtils.findRequiredViewAsType(source, R.id.ls, decodeString(21,39,4567), ScrollIndicatorView.class);
    target.mViewPager = ButterKnifeUtils.findRequiredViewAsType(source, R.id.lu, decodeString(39,57,2907), ViewPager.class);
    View view = ButterKnifeUtils.findRequiredView(source, R.id.m0, decodeString(57,75,6746));
    // ButterKnife's debouncing listener ignores rapid repeat taps before forwarding the click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.menuClick(view);
      }
    });
  }

  @Override
  public void unbind() {
  }

  // Decodes a slice of ENCODED_CHARS by XOR with the given key.
  private static String decodeString(int start, int end, int key) {
    // Works the same way as the fragment's decoder: end is exclusive and each char is the element
    // XOR key.
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++) {
      chars[index] = (char) (ENCODED_CHARS[start + index] ^ key);
    }
    return new String(chars);
  }

}
