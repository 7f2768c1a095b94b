package com.nornenix.ebook.app.ui.fragment;

import muguayuedu.xsapps.cn.R;

/**
 * The share devices page; like LocalWebShareFragment, it shows its name.
 */
public class NewShareDeviceFragment extends LocalWebShareFragment {

    @Override
    protected int textRes() {
        // Only the shown string differs from LocalWebShareFragment.
        return R.string.share_device_store;
    }
}
