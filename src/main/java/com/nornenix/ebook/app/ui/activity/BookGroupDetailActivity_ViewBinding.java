/*
 * Binds BookGroupDetailActivity's title editor, more button, finish-editing text and list into its
 * fields, and attaches debounced click listeners to four views, all calling target.menuClick.
 * Strings passed with each lookup are decoded from the class's own short table by the same XOR
 * helper used by the other bindings.
 */
package com.nornenix.ebook.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ui.binding.ButterKnifeUtils;
import butterknife.internal.DebouncingOnClickListener;

import com.nornenix.ebook.app.widget.ToggleEditTextView;

import muguayuedu.xsapps.cn.R;

public class BookGroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Slices are read by absolute position, so every value must stay where it is for the strings to
   * decode correctly.
   */
  private static short[] $ = 
  {1796, 1803, 1799, 1806, 1798, 1858, 1861, 1807, 1846, 1803, 1814, 1806, 1799, 1831, 1846, 1844, 1803, 1799, 1813, 1861, 8585, 8582, 8586, 8579, 8587, 8655, 8648, 8578, 8610, 8576, 8605, 8586, 8633, 8582, 8586, 8600, 8648, 8655, 8590, 8577, 8587, 8655, 8578, 8586, 8603, 8583, 8576, 8587, 8655, 8648, 8578, 8586, 8577, 8602, 8620, 8579, 8582, 8588, 8580, 8648, 4945, 4958, 4946, 4955, 4947, 4887, 4880, 4954, 4986, 4952, 4933, 4946, 4961, 4958, 4946, 4928, 4880, 1221, 1226, 1222, 1231, 1223, 1155, 1156, 1230, 1254, 1223, 1226, 1239, 1253, 1226, 1229, 1226, 1232, 1227, 1271, 1269, 1226, 1222, 1236, 1156, 1155, 1218, 1229, 1223, 1155, 1230, 1222, 1239, 1227, 1228, 1223, 1155, 1156, 1230, 1222, 1229, 1238, 1248, 1231, 1226, 1216, 1224, 1156, 2130, 2141, 2129, 2136, 2128, 2068, 2067, 2137, 2161, 2128, 2141, 2112, 2162, 2141, 2138, 2141, 2119, 2140, 2144, 2146, 2141, 2129, 2115, 2067, 8298, 8293, 8297, 8288, 8296, 8236, 8235, 8289, 8286, 8297, 8303, 8309, 8303, 8288, 8297, 8318, 8282, 8293, 8297, 8315, 8235, 6172, 6164, 6149, 6169, 6174, 6165, 6225, 6230, 6172, 6164, 6175, 6148, 6194, 6173, 6168, 6162, 6170, 6230 };

    @UiThread
    public BookGroupDetailActivity_ViewBinding(final BookGroupDetailActivity target, View source) {
        target.mTitleETView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.xp, $(0, 20, 1890), ToggleEditTextView.class);
        View view;
        // The more button needs a typed field and a click handler. The raw View is fetched once,
        // cast for mMoreView, and that same instance receives the listener.
        view = ButterKnifeUtils.findRequiredView(source, R.id.xo, $(20, 60, 8687));
        target.mMoreView = ButterKnifeUtils.castView(view, R.id.xo, $(60, 77, 4919), ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View source) {
            target.menuClick(source);
        }
    });
        // This uses the same fetch, cast and listen sequence for the finish-editing text.
        view = ButterKnifeUtils.findRequiredView(source, R.id.xn, $(77, 124, 1187));
        target.mEditFinishTView = ButterKnifeUtils.castView(view, R.id.xn, $(124, 148, 2100), TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View source) {
            target.menuClick(source);
        }
    });
        target.mRecyclerView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.bc, $(148, 169, 8204), RecyclerView.class);
        // This view only forwards taps and is not stored in any field.
        view = ButterKnifeUtils.findRequiredView(source, R.id.xm, $(169, 187, 6257));
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View source) {
            target.menuClick(source);
        }
    });
    }

    /**
     * Each table short in [start, end) is XORed with key and narrowed to char. For example, $(0,
     * 20, 1890) returns a 20-char string.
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
