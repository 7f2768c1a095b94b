/*
 * Fills the child fragment's two view fields from the inflated layout in the constructor, taking
 * the loading view from R.id.lx and the list from R.id.ly, the same ids the fragment's @BindView
 * annotations name.
 */
package com.milalor.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ui.binding.ButterKnifeUtils;

import com.milalor.ui.widget.PublicLoadingView;

import muguayuedu.xsapps.cn.R;

public class ComicMyListChildFragment_ViewBinding implements Unbinder {
    @UiThread
    public ComicMyListChildFragment_ViewBinding(ComicMyListChildFragment target, View source) {
        target.mPublicLoadingView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.lx, decode(0, 26, 167), PublicLoadingView.class);
        target.mRecyclerView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.ly, decode(26, 47, 8998), RecyclerView.class);
    }

    /**
     * Holds two slices, 0–26 and 26–47, one for each lookup's description.
     */
    private static short[] encodedStrings = new short[]{193,206,194,203,195,135,128,202,247,210,197,203,206,196,235,200,198,195,206,201,192,241,206,194,208,128,9024,9039,9027,9034,9026,8966,8961,9035,9076,9027,9029,9055,9029,9034,9027,9044,9072,9039,9027,9041,8961};

    /**
     * Each entry in [s, e) XORed with key gives one character, so decode(0, 26, 167) yields 26
     * characters.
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
