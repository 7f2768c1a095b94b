package com.nornenix.ebook.app.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornenix.ebook.app.bean.BookMenuItem;
import com.nornenix.ebook.app.widget.SwitchButton;

import java.util.List;

import muguayuedu.xsapps.cn.R;

/**
 * The items of a shelf menu: icon and title, and for a switch item its switch, tagged with the
 * item's tag so that the menu can find it again.
 */
public class ShelfMenuAdapter extends BaseQuickAdapter<BookMenuItem, BaseViewHolder> {

    public ShelfMenuAdapter(List<BookMenuItem> items) {
        super(R.layout.item_shelf_menu_comic, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookMenuItem item) {
        helper.setImageResource(R.id.shelf_menu_icon, item.getIcon());
        helper.setText(R.id.shelf_menu_title, item.getTitle());
        SwitchButton switchButton = helper.getView(R.id.shelf_menu_switch);
        // Hidden for plain items but still set below, so a recycled row keeps no old state.
        switchButton.setVisibility(item.isSwitch() ? View.VISIBLE : View.GONE);
        switchButton.setChecked(item.isChecked());
        // The tag is a String, e.g. "0", so lookups must use the String form, not the int.
        switchButton.setTag(String.valueOf(item.getIndexTag()));
    }
}
