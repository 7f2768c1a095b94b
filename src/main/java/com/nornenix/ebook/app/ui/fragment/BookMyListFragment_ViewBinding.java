/*
 * Butter Knife binding for BookMyListFragment. It finds the pager, indicator and loading view by
 * id, assigns them to the fragment's public fields, and connects clicks on the menu view to
 * menuClick. The fields must be set this way before initView and initData use them.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalor.ui.widget.PublicLoadingView;

import com.shizhefei.view.indicator.ScrollIndicatorView;

import muguayuedu.xsapps.cn.R;

@SuppressWarnings({"rawtypes", "unchecked"})
public class BookMyListFragment_ViewBinding implements Unbinder {

    @UiThread
    public BookMyListFragment_ViewBinding(final BookMyListFragment target, View source) {
        // Each lookup throws if the view is missing or of another type, using the decoded text as
        // the description in the error.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.c3, decode(0,18,600), ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.c1, decode(18,36,2161), ScrollIndicatorView.class);
        target.mPublicLoadingView = Utils.findRequiredViewAsType(source, R.id.c2, decode(36,62,1317), PublicLoadingView.class);
        View view;

        view = Utils.findRequiredView(source, R.id.w3, decode(62,80,1233));
        // The debouncing listener drops rapid repeated clicks, so a burst of taps starts the
        // create screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick();
            }
        });
    }

    // Nothing is released here: the fields and the click listener stay in place after unbind.
    @Override
    public void unbind() {
    }

    private static String decode(int i, int i1, int i2) {
        int keys[] = {574,561,573,564,572,632,639,565,526,561,573,559,520,569,575,573,554,639,2071,2072,2068,2077,2069,2129,2134,2076,2104,2079,2069,2072,2066,2064,2053,2078,2051,2134,1347,1356,1344,1353,1345,1285,1282,1352,1397,1360,1351,1353,1356,1350,1385,1354,1348,1345,1356,1355,1346,1395,1356,1344,1362,1282,1212,1204,1189,1209,1214,1205,1265,1270,1212,1204,1215,1188,1170,1213,1208,1202,1210,1270};
        int j, k, x;
        char deCrypted[] = new char[i1-i];
        for(j = i, k = 0; j < i1; j++,k+=1){
            x = (char) (keys[j] ^ i2);
            deCrypted[k] = (char) x;
        }
        return new String(deCrypted);
    }
}
