package com.nornenix.ebook.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornenix.ebook.app.bean.ChapterSource;

import muguayuedu.xsapps.cn.R;

/**
 * The sources a chapter can be loaded from: each site's name and address.
 */
public class ChapterSourceAdapter extends BaseQuickAdapter<ChapterSource, BaseViewHolder> {

    public ChapterSourceAdapter() {
        super(R.layout.item_source_reader);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChapterSource item) {
        // Name and address are shown as the source gives them; a null shows as empty text.
        helper.setText(R.id.source_name_reader, item.getWebName());
        helper.setText(R.id.source_url_reader, item.getUrl());
    }
}
