/*
 * Each row shows one keyword string from the adapter's list.
 */
package com.nornenix.ebook.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import muguayuedu.xsapps.cn.R;

/**
 * The TXT search history: one row per keyword.
 */
public class HistoryKeyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HistoryKeyAdapter() {
        super(R.layout.item_history_reader);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.history_key_reader, item);
    }
}
