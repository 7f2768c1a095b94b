package com.nornenix.ebook.app.ui.fragment;

import android.widget.TextView;

import com.nornenix.ebook.app.ui.BaseFragment;

import muguayuedu.xsapps.cn.R;

/**
 * The local-network share page. The first commit shows nothing of what it holds; it shows its name.
 */
public class LocalWebShareFragment extends BaseFragment {

    /** The text the page shows. */
    protected int textRes() {
        // Subclasses override only this to show another string in the same layout.
        return R.string.share_local_store;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ui_share_store;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.share_text_store)).setText(textRes());
    }

    /**
     * Nothing to load, because the page is static.
     */
    @Override
    public void initData() {
    }
}
