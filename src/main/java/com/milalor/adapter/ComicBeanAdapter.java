/*
 * Binds ComicBean items to item_comic_comic rows, the same row layout the video catalogue uses; a
 * null latest chapter is written as empty text.
 */
package com.milalor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milalor.data.bean.ComicBean;

import muguayuedu.xsapps.cn.R;

/**
 * Rows of a comic list: the comic's name and its latest chapter.
 */
public class ComicBeanAdapter extends BaseQuickAdapter<ComicBean, BaseViewHolder> {

    public ComicBeanAdapter() {
        super(R.layout.item_comic_comic);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComicBean item) {
        helper.setText(R.id.comic_row_name, item.getName());
        helper.setText(R.id.comic_row_info, item.getLastChapter() == null ? "" : item.getLastChapter());
    }
}
