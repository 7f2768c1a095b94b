package com.milalor.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milalor.data.bean.ComicCollectBean;

import java.util.List;

import muguayuedu.xsapps.cn.R;

/**
 * Comic shelf rows: comics (item type 2) show their name and last chapter, group folders (item
 * type 3) their title and comic count. In a list (linear) or grid, with or without covers, from
 * the given row layout; in edit mode the rows show their check box.
 */
public class ComicGroupAdapter extends BaseQuickAdapter<ComicCollectBean, BaseViewHolder> {
    private final boolean editMode;

    public ComicGroupAdapter(Activity activity, List<ComicCollectBean> data, boolean isLinear, boolean isCover,
                             int layoutResId, boolean editMode) {
        super(layoutResId, data);
        this.editMode = editMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, ComicCollectBean item) {
        // Only item type 3 is a folder; every other type is shown as a comic.
        boolean folder = item.getItemType() == 3;
        helper.setText(R.id.book_row_name, folder ? item.getGroupTitle() : item.getName());
        String info = folder ? item.getGroupBookCount() : item.getLastCapterName();
        helper.setText(R.id.book_row_info, info == null ? "" : info);
        // The info line shows only when there is text to show.
        helper.setGone(R.id.book_row_info, !TextUtils.isEmpty(info));
        // Folders never show a check box; comic rows show one only in edit mode.
        helper.setGone(R.id.book_row_check, editMode && !folder);
    }
}
