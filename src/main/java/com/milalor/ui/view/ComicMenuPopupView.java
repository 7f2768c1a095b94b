/*
 * Shows a bottom popup with a menu for one shelf entry, which is either a single comic or a group,
 * as chosen by isGroup. onCreate calls initView, which fills the header from the ComicCollectBean,
 * builds a four-column grid of menu items and wires the clicks. Each menu item carries an indexTag
 * that is reported through the DataCallback, and the read button reports -1. toggleSwitch lets the
 * caller flip a switch item later by finding its view through that tag.
 */
package com.milalor.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornenix.ebook.app.adapter.ImageAdapter;
import com.nornenix.ebook.app.adapter.ShelfMenuAdapter;
import com.nornenix.ebook.app.bean.BookMenuItem;
import com.nornenix.ebook.app.widget.SwitchButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.milalor.data.bean.ComicCollectBean;

import app.callback.DataCallback;
import app.account.ShareHelper;
import app.bigdata.report.ImageLoader;
import app.net.util.NoDoubleClickListener;
import app.net.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import muguayuedu.xsapps.cn.R;

@SuppressLint("ViewConstructor")
public class ComicMenuPopupView extends BottomPopupView {
    public RecyclerView menuList;
    public DataCallback itemClickListener;
    public ComicCollectBean collectBean;
    public boolean isGroup;

    public ComicMenuPopupView(@NonNull Context context, ComicCollectBean collectBean, DataCallback dataCallback, boolean isGroup) {
        super(context);
        this.collectBean = collectBean;
        this.itemClickListener = dataCallback;
        this.isGroup = isGroup;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.h4;
    }

    public final void initView() {
        ImageView pic = findViewById(R.id.jt);
        TextView title = findViewById(R.id.jv);
        TextView content = findViewById(R.id.jq);
        TextView lastChapter = findViewById(R.id.jw);
        TextView readBtn = findViewById(R.id.js);
        // One listener serves both the read button and the close view. The read button reports -1,
        // which no menu item uses, before closing.
        NoDoubleClickListener clickListener = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                switch (view.getId()) {
                    case R.id.js:
                        if (null != itemClickListener) {
                            itemClickListener.onData(-1);
                        }
                        dismiss();
                        break;
                    case R.id.xr:
                        dismiss();
                        break;
                }
            }
        };
        findViewById(R.id.xr).setOnClickListener(clickListener);
        readBtn.setOnClickListener(clickListener);
        menuList = findViewById(R.id.jx);
        menuList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        menuList.setHasFixedSize(true);
        ImageView new_mark = findViewById(R.id.pz);
        if (collectBean.isNew()) {
            new_mark.setVisibility(View.VISIBLE);
        } else {
            new_mark.setVisibility(View.GONE);
        }


        List<BookMenuItem> menuItemList = new ArrayList<>();
        // The group header shows the group title and book count and hides the cover and
        // last-chapter line. In their place it shows a two-column grid of the member icons.
        if (isGroup) {
            title.setText(collectBean.getGroupTitle());
            content.setText(collectBean.getGroupBookCount());
            lastChapter.setVisibility(View.GONE);
            pic.setVisibility(View.GONE);
            RecyclerView groupIconList = findViewById(R.id.jr);
            groupIconList.setLayoutManager(new GridLayoutManager(getContext(), 2));
            groupIconList.setHasFixedSize(true);
            groupIconList.setNestedScrollingEnabled(false);
            ImageAdapter groupAdapter = new ImageAdapter(collectBean.getGroupIcons(), false);
            groupIconList.setAdapter(groupAdapter);
            groupIconList.setVisibility(View.VISIBLE);
            // The pin entry is the only switch item. It starts checked when a stick time is set,
            // and it uses tag 0 in both menus.
            menuItemList.add(createSwitchableMenuItem(R.drawable.dg, R.string.jb, true, !TextUtils.isEmpty(collectBean.getStickTime()), 0));
            // Tags 1 to 3 here and 2 to 8 in the single-comic list overlap with different labels,
            // so a tag only has meaning together with isGroup.
            menuItemList.add(createMenuItem(R.drawable.df, R.string.jd, 1));
            menuItemList.add(createMenuItem(R.drawable.dd, R.string.j7, 2));
            menuItemList.add(createMenuItem(R.drawable.da, R.string.j8, 3));
        } else {
            title.setText(collectBean.getName());
            content.setText(collectBean.getAuthor());
            ImageLoader.loadComicCover(collectBean.getIcon(), pic);
            lastChapter.setText(ResourceUtil.getString(R.string.vg, collectBean.getLastCapterName()));

            menuItemList.add(createSwitchableMenuItem(R.drawable.dg, R.string.jb, true, !TextUtils.isEmpty(collectBean.getStickTime()), 0));
            menuItemList.add(createMenuItem(R.drawable.db, R.string.ir, 2));
            // The tag-3 entry is added only when this flag is set. Without it, the tags jump from
            // 2 to 4, so grid positions do not equal tags.
            if (ShareHelper.isFlagE()) {
                menuItemList.add(createMenuItem(R.drawable.de, R.string.it, 3));
            }
            menuItemList.add(createMenuItem(R.drawable.dc, R.string.iw, 4));
            menuItemList.add(createMenuItem(R.drawable.dg, R.string.j3, 5));
            menuItemList.add(createMenuItem(R.drawable.d9, R.string.is, 6));
            menuItemList.add(createMenuItem(R.drawable.d_, R.string.iv, 7));
            menuItemList.add(createMenuItem(R.drawable.dd, R.string.ix, 8));
        }

        ShelfMenuAdapter shelfAdapter = new ShelfMenuAdapter(menuItemList);
        menuList.setAdapter(shelfAdapter);
        shelfAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    if (null != itemClickListener) {
                        itemClickListener.onData(shelfAdapter.getItem(position).getIndexTag());
                    }
                    if (null != shelfAdapter && !shelfAdapter.getItem(position).isSwitch()) {
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    /**
     * Builds a plain item that is not a switch and starts unchecked.
     */
    public static BookMenuItem createMenuItem(int iconResId, int titleResId, int indexTag) {
        return createSwitchableMenuItem(iconResId, titleResId, false, false, indexTag);
    }

    public static BookMenuItem createSwitchableMenuItem(int iconResId, int titleResId, boolean isSwitch, boolean checked, int indexTag) {
        return new BookMenuItem(iconResId, ResourceUtil.getString(titleResId), isSwitch, checked, indexTag);
    }

    public void toggleSwitch(int indexTag) {
        if (null != menuList) {
            // The view is found by the tag string, for example "0" for the pin switch. Nothing
            // happens if the grid is not created yet or no view carries that tag.
            SwitchButton switchButton = (SwitchButton) menuList.findViewWithTag(String.valueOf(indexTag));
            if (null != switchButton) {
                switchButton.toggle();
            }
        }
    }
}
