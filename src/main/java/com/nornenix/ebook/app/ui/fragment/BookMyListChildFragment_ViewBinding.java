/*
 * Butter Knife binding for BookMyListChildFragment. The constructor finds the loading view and the
 * list by id in the given view and assigns them to the fragment's public fields, which the
 * fragment then uses in initView and initData.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.milalor.ui.widget.PublicLoadingView;

import muguayuedu.xsapps.cn.R;

@SuppressWarnings({"rawtypes", "unchecked"})
public class BookMyListChildFragment_ViewBinding implements Unbinder {

    @UiThread
    public BookMyListChildFragment_ViewBinding(BookMyListChildFragment target, View source) {
        // findRequiredViewAsType throws if the view is missing or of another type, and the decoded
        // third argument is the description used in that error.
        target.mPublicLoadingView = Utils.findRequiredViewAsType(source, R.id.lm, decode(0,26,863), PublicLoadingView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ln, decode(26,47,3351), RecyclerView.class);
    }

    @Override
    public void unbind() {
    }

    private static String decode(int i, int i1, int i2) {
        int keys[] = {825,822,826,819,827,895,888,818,783,810,829,819,822,828,787,816,830,827,822,817,824,777,822,826,808,888,3441,3454,3442,3451,3443,3383,3376,3450,3397,3442,3444,3438,3444,3451,3442,3429,3393,3454,3442,3424,3376};
        int j, k, x;
        char deCrypted[] = new char[i1-i];
        for(j = i, k = 0; j < i1; j++,k+=1){
            x = (char) (keys[j] ^ i2);
            deCrypted[k] = (char) x;
        }
        return new String(deCrypted);
    }
}
