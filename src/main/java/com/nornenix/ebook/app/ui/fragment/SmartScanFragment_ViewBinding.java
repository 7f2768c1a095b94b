/*
 * Binds the fragment's search layout, empty view and recycler view from the inflated source view,
 * and wires the search layout's click to menuClick. Each lookup passes a string made by the local
 * decode. The search layout is first found as a plain View, then cast to LinearLayout from that
 * same view, and the click listener is set on it. unbind is empty, so the fields and the listener
 * stay in place after it is called.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import ui.binding.ButterKnifeUtils;

import muguayuedu.xsapps.cn.R;

public class SmartScanFragment_ViewBinding implements Unbinder {
    @UiThread
    public SmartScanFragment_ViewBinding(final SmartScanFragment target, View source) {
        
        View view;
        view = ButterKnifeUtils.findRequiredView(source, R.id.a0u, decode(0, 44, 6941));
        target.mSearchLayout = ButterKnifeUtils.castView(view, R.id.a0u, decode(44, 65, 8722), LinearLayout.class);
        // The debouncing listener filters rapid repeat clicks before menuClick runs, so a quick
        // double tap does not start two scans.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick();
            }
        });
        target.mEmptyView = ButterKnifeUtils.findRequiredView(source, R.id.kp, decode(65, 83, 7069));
        target.mRecyclerView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.a0i, decode(83, 104, 7982), RecyclerView.class);
    }

    @Override
    public void unbind() {
    }

    /**
     * Uses the same XOR scheme as the fragment's decode, but over this class's own table, with
     * separate offsets and keys.
     */
    private static String decode(int start, int end, int key) {
        char chars[] = new char[end - start];
        for (int i = 0; i < ((end - start)); i++) {
            chars[i] = ((char) (encodedChars[(start + i)] ^ key));
        }
        return new String(chars);
    }
    private static short[] encodedChars = { 7035, 7028, 7032, 7025, 7033, 6973, 6970, 7024, 6990, 7032, 7036, 7023,
            7038, 7029, 6993, 7036, 7012, 7026, 7016, 7017, 6970, 6973, 7036, 7027, 7033, 6973, 7024, 7032, 7017, 7029,
            7026, 7033, 6973, 6970, 7024, 7032, 7027, 7016, 7006, 7025, 7028, 7038, 7030, 6970, 8820, 8827, 8823, 8830,
            8822, 8754, 8757, 8831, 8769, 8823, 8819, 8800, 8817, 8826, 8798, 8819, 8811, 8829, 8807, 8806, 8757, 7163,
            7156, 7160, 7153, 7161, 7101, 7098, 7152, 7128, 7152, 7149, 7145, 7140, 7115, 7156, 7160, 7146, 7098, 8008,
            8007, 8011, 8002, 8010, 7950, 7945, 8003, 8060, 8011, 8013, 8023, 8013, 8002, 8011, 8028, 8056, 8007, 8011,
            8025, 7945 
    };
    
}
