/*
 * Each row loads one cover URL into its image, using book or comic cover loading as chosen once in
 * the constructor.
 */
package com.nornenix.ebook.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.bigdata.report.ImageLoader;
import muguayuedu.xsapps.cn.R;

/**
 * Cover pictures in a grid (a group's first covers); isBook picks book covers over comic covers.
 */
public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final boolean isBook;

    public ImageAdapter(List<String> urls, boolean isBook) {
        super(R.layout.item_image_comic, urls);
        this.isBook = isBook;
    }

    @Override
    protected void convert(BaseViewHolder helper, String url) {
        ImageView image = helper.getView(R.id.image_item);
        // The choice is fixed per adapter, so every cell in one grid uses the same loader.
        if (isBook) {
            ImageLoader.loadCover(url, image);
        } else {
            ImageLoader.loadComicCover(url, image);
        }
    }
}
