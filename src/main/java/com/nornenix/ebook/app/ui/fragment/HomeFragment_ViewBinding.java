/*
 * Fills the view fields of a HomeFragment from its inflated layout and attaches its click
 * handlers. The constructor finds each view by resource id under source and casts it to the
 * field's type. Three of these views get a debouncing click listener that forwards to
 * target.menuClick. Each lookup also passes a description string that decrypt builds from the
 * shared encodedStrings table; Butterknife's Utils puts it in the error it throws when a required
 * view is absent or has the wrong type.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenix.ebook.app.widget.TitleIndicatorView;
import com.nornenix.ebook.app.widget.TopMsgView;
import com.shizhefei.view.viewpager.SViewPager;

import muguayuedu.xsapps.cn.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Each decrypt call reads its own contiguous slice of this table with its own key. If a slice's
   * length changes, every later start/end pair in the constructor has to be shifted to match.
   */
  private static short[] encodedStrings =
      {4223, 4208, 4220, 4213, 4221, 4153, 4158, 4212, 4170, 4209, 4220, 4213, 4223, 4180, 4214, 4203, 4220, 4176, 4175, 4208, 4220, 4206, 4158, 4153, 4216, 4215, 4221, 4153, 4212, 4220, 4205, 4209, 4214, 4221, 4153, 4158, 4212, 4220, 4215, 4204, 4186, 4213, 4208, 4218, 4210, 4158, 5108, 5115, 5111, 5118, 5110, 5042, 5045, 5119, 5057, 5114, 5111, 5118, 5108, 5087, 5117, 5088, 5111, 5083, 5060, 5115, 5111, 5093, 5045, 25, 22, 26, 19, 27, 95, 88, 18, 44, 23, 26, 19, 25, 44, 26, 30, 13, 28, 23, 54, 9, 88, 95, 30, 17, 27, 95, 18, 26, 11, 23, 16, 27, 95, 88, 18, 26, 17, 10, 60, 19, 22, 28, 20, 88, 6285, 6274, 6286, 6279, 6287, 6347, 6348, 6278, 6328, 6275, 6286, 6279, 6285, 6328, 6286, 6282, 6297, 6280, 6275, 6306, 6301, 6348, 8959, 8944, 8956, 8949, 8957, 8889, 8894, 8948, 8924, 8957, 8944, 8941, 8927, 8944, 8951, 8944, 8938, 8945, 8909, 8911, 8944, 8956, 8942, 8894, 8889, 8952, 8951, 8957, 8889, 8948, 8956, 8941, 8945, 8950, 8957, 8889, 8894, 8948, 8956, 8951, 8940, 8922, 8949, 8944, 8954, 8946, 8894, 7941, 7946, 7942, 7951, 7943, 8003, 8004, 7950, 7974, 7943, 7946, 7959, 7973, 7946, 7949, 7946, 7952, 7947, 7991, 7989, 7946, 7942, 7956, 8004, 8102, 8105, 8101, 8108, 8100, 8160, 8167, 8109, 8086, 8105, 8101, 8119, 8080, 8097, 8103, 8101, 8114, 8167, 6205, 6194, 6206, 6199, 6207, 6267, 6268, 6198, 6159, 6194, 6191, 6199, 6206, 6162, 6197, 6207, 6194, 6200, 6202, 6191, 6196, 6185, 6157, 6194, 6206, 6188, 6268, 10072, 10071, 10075, 10066, 10074, 10014, 10009, 10067, 10090, 10065, 10062, 10099, 10061, 10073, 10088, 10071, 10075, 10057, 10009, 422, 425, 421, 428, 420, 480, 487, 429, 404, 431, 432, 385, 420, 396, 417, 441, 431, 437, 436, 487};

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    View view;
    // The view is fetched as a plain View so it can take the listener below, then castView assigns
    // the typed field. Both calls must use the same id.
    view = Utils.findRequiredView(source, R.id.g6, decrypt(0, 46, 4121));
    target.mShelfMoreIView = Utils.castView(view, R.id.g6, decrypt(46, 69, 5010), ImageView.class);
    // All three listeners call the same menuClick, which has to tell them apart by the id of p0.
    // The debouncing base class drops repeat taps that arrive in quick succession.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.menuClick(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.m3, decrypt(69, 114, 127));
    target.mShelfSearchIv = Utils.castView(view, R.id.m3, decrypt(114, 136, 6379), ImageView.class);
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.menuClick(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.g5, decrypt(136, 183, 8857));
    target.mEditFinishTView = Utils.castView(view, R.id.g5, decrypt(183, 207, 8035), TextView.class);
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.menuClick(p0);
          }
        });
    // These four views need no listener, so a single call both finds and casts each one.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.m5, decrypt(207, 225, 8128), SViewPager.class);
    target.mTitleIndicatorView = Utils.findRequiredViewAsType(source, R.id.a4p, decrypt(225, 252, 6235), TitleIndicatorView.class);
    target.mTopMsgView = Utils.findRequiredViewAsType(source, R.id.oe, decrypt(252, 271, 10046), TopMsgView.class);
    target.mTopAdLayout = Utils.findRequiredViewAsType(source, R.id.dg, decrypt(271, 291, 448), LinearLayout.class);
  }

  // XOR-decodes the slice [start, end) of encodedStrings with the given key.
  private static String decrypt(final int start, final int end, final int key) {
    // The result length is end - start, so decrypt(0, 46, 4121) gives 46 chars, and start == end
    // gives an empty string.
    char[] data = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      data[i] = (char) (encodedStrings[start + i] ^ key);
    }
    return new String(data);
  }

    // The binding implemented Unbinder without unbind(); the views are left in place.
    @Override
    public void unbind() {
    }
}
