package com.milalor.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milalor.data.bean.ComicElement;

import java.util.List;

import app.net.util.ResourceUtil;
import muguayuedu.xsapps.cn.R;

/**
 * Rows of comic lists: the list's title, and its description with its comic count.
 */
public class ComicListAdapter extends BaseQuickAdapter<ComicElement, BaseViewHolder> {

    /** The activity and tag of the page are not needed by these rows. */
    public ComicListAdapter(Activity activity, List<ComicElement> data, String tag) {
        super(R.layout.item_row_store, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComicElement item) {
        helper.setText(R.id.row_title_store, item.getTitle());
        // The count comes first, then the description. A null description becomes "" so the format
        // never prints "null".
        helper.setText(R.id.row_info_store, ResourceUtil.getString(R.string.list_info_store,
                item.getBookCount(), item.getDescription() == null ? "" : item.getDescription()));
    }
}
