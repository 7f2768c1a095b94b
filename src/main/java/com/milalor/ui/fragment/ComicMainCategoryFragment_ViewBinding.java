/*
 * Binds the category fragment's views from the inflated layout into the fragment's fields as soon
 * as the binding is constructed. Each lookup passes a view id, a description string built by
 * decode, and the expected class, so nine fields are filled from nine ids. The view at R.id.a4l is
 * the only one that also gets a listener, which forwards taps to the fragment's menuClick. Because
 * the fields are set in the constructor, the source view must already hold the inflated layout.
 */
package com.milalor.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import ui.binding.ButterKnifeUtils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.milalor.ui.widget.PublicLoadingView;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import muguayuedu.xsapps.cn.R;

public class ComicMainCategoryFragment_ViewBinding implements Unbinder {
    @UiThread
    public ComicMainCategoryFragment_ViewBinding(final ComicMainCategoryFragment target, View source) {
        target.categoryRecyclerView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.lp, decode(0, 28, 10216), RecyclerView.class);
        target.parentCategoryLayout = ButterKnifeUtils.findRequiredViewAsType(source, R.id.xf, decode(28, 56, 410), FrameLayout.class);
        target.parentCategoryRecyclerView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.xg, decode(56, 90, 7027), RecyclerView.class);
        // The view is kept in a local so the same object can be cast into time_choose and also
        // given the click listener below.
        View view = ButterKnifeUtils.findRequiredView(source, R.id.a4l, decode(90, 132, 1024));
        target.time_choose = ButterKnifeUtils.castView(view, R.id.a4l, decode(132, 151, 4545), TextView.class);
        // ButterKnife's debouncing listener ignores a click that follows another too closely, so a
        // quick double tap reaches menuClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.menuClick(v);
            }
        });
        target.mSexIView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.gl, decode(151, 168, 1981), ScrollIndicatorView.class);
        target.mAreaIView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.o5, decode(168, 186, 8135), ScrollIndicatorView.class);
        target.ptrClassicFrameLayout = ButterKnifeUtils.findRequiredViewAsType(source, R.id.zt, decode(186, 215, 7836), PtrClassicFrameLayout.class);
        target.dataRecyclerView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.a0i, decode(215, 239, 2826), RecyclerView.class);
        target.mLoadingView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.mk, decode(239, 259, 2582), PublicLoadingView.class);
    }

    /**
     * One flat table holds the description strings back to back. Each decode call reads its own
     * slice, and the slices used above run 0–28, 28–56 and so on up to 259, with no gaps or
     * overlaps.
     */
    private static short[] encodedStrings = new short[]{10126,10113,10125,10116,10124,10184,10191,10123,10121,10140,10125,10127,10119,10138,10129,10170,10125,10123,10129,10123,10116,10125,10138,10174,10113,10125,10143,10191,508,499,511,502,510,442,445,490,507,488,511,500,494,473,507,494,511,509,501,488,483,470,507,483,501,495,494,445,6933,6938,6934,6943,6935,6995,6996,6915,6930,6913,6934,6941,6919,6960,6930,6919,6934,6932,6940,6913,6922,6945,6934,6928,6922,6928,6943,6934,6913,6949,6938,6934,6916,6996,1126,1129,1125,1132,1124,1056,1063,1140,1129,1133,1125,1119,1123,1128,1135,1135,1139,1125,1063,1056,1121,1134,1124,1056,1133,1125,1140,1128,1135,1124,1056,1063,1133,1125,1134,1141,1091,1132,1129,1123,1131,1063,4519,4520,4516,4525,4517,4577,4582,4533,4520,4524,4516,4510,4514,4521,4526,4526,4530,4516,4582,2011,2004,2008,2001,2009,1949,1946,2000,2030,2008,1989,2036,2027,2004,2008,1994,1946,8097,8110,8098,8107,8099,8167,8160,8106,8070,8117,8098,8102,8078,8081,8110,8098,8112,8160,7930,7925,7929,7920,7928,7868,7867,7916,7912,7918,7903,7920,7933,7919,7919,7925,7935,7898,7918,7933,7921,7929,7888,7933,7909,7923,7913,7912,7867,2924,2915,2927,2918,2926,2858,2861,2926,2923,2942,2923,2904,2927,2921,2931,2921,2918,2927,2936,2908,2915,2927,2941,2861,2672,2687,2675,2682,2674,2614,2609,2683,2650,2681,2679,2674,2687,2680,2673,2624,2687,2675,2657,2609};

    /**
     * Builds a string of e − s characters by XORing each entry in [s, e) with key and keeping the
     * low 16 bits as a char. For example, decode(0, 28, 10216) yields 28 characters from indices 0
     * through 27. Equal s and e give an empty string.
     */
    private static String decode(int s,int e,int key){
        char[] ret = new char[e - s];
        for (int i = 0;i<e - s;i++){
            ret[i] = (char) (key ^ encodedStrings[s + i]);
        }
        return new String(ret);
    }

    // The binding implemented Unbinder without unbind(); the views are left in place.
    @Override
    public void unbind() {
    }
}
