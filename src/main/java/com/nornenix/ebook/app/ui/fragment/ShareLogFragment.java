package com.nornenix.ebook.app.ui.fragment;

import muguayuedu.xsapps.cn.R;

/**
 * The share log page; like LocalWebShareFragment, it shows its name.
 */
public class ShareLogFragment extends LocalWebShareFragment {

    @Override
    protected int textRes() {
        // Only the shown string differs from LocalWebShareFragment.
        return R.string.share_log_store;
    }
}
