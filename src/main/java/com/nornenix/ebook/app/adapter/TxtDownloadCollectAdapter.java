/*
 * Binds TxtCollect rows to three layouts. The bean's own item type picks both the layout built in
 * onCreateDefViewHolder and the binding done in convert, so the two switches must list the same
 * cases. Header rows take their title from a string resource. Each row kind registers child
 * clicks, which the hosting screen receives through the adapter's child-click listener and tells
 * apart by view id.
 */
package com.nornenix.ebook.app.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornenix.ebook.app.bean.TxtCollect;

import muguayuedu.xsapps.cn.R;

/**
 * The TXT page's site lists by row kind (TxtCollect's item type): 1 the collected sites' header,
 * 2 a site (tap to open, swipe to delete), 3 the "show all" row, 4 the history header. Both headers
 * have a clear button.
 */
public class TxtDownloadCollectAdapter extends BaseQuickAdapter<TxtCollect, BaseViewHolder> {
    /**
     * Used only to resolve the two header titles from string resources.
     */
    private final Activity activity;

    public TxtDownloadCollectAdapter(Activity activity) {
        // The default layout matches the default branch below, since every view type is inflated
        // in onCreateDefViewHolder.
        super(R.layout.item_collect_row_reader);
        this.activity = activity;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The view type comes straight from the bean, so any type other than 1, 3 or 4 (for
        // example 2) gets the site row layout.
        return getItem(position).getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // Types 1 and 4 share one header layout and differ only in the title set in convert.
            case 1:
            case 4:
                return createBaseViewHolder(parent, R.layout.item_collect_header_reader);
            case 3:
                return createBaseViewHolder(parent, R.layout.item_collect_all_reader);
            default:
                return createBaseViewHolder(parent, R.layout.item_collect_row_reader);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, TxtCollect item) {
        // Switches on the bean's type, as getDefItemViewType does, so the binding always matches
        // the inflated layout.
        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.collect_header_title_reader, activity.getString(R.string.collect_header_reader));
                // Both headers register the same clear-button id, so the click handler must tell
                // them apart by position or item.
                helper.addOnClickListener(R.id.oz);
                break;
            case 4:
                helper.setText(R.id.collect_header_title_reader, activity.getString(R.string.collect_history_reader));
                helper.addOnClickListener(R.id.oz);
                break;
            case 3:
                helper.addOnClickListener(R.id.ro);
                break;
            default:
                helper.setText(R.id.collect_title_reader, item.getTitle());
                helper.setText(R.id.collect_url_reader, item.getUrl());
                // The site row registers two child views, and the screen tells them apart by view
                // id.
                helper.addOnClickListener(R.id.u_);
                helper.addOnClickListener(R.id.u8);
                break;
        }
    }
}
