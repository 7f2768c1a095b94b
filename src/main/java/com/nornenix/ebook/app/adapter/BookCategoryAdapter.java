/*
 * Book rows bind their text through convert. An item of type 2 gets an ad slot built in code,
 * which loads its ad once when the holder is created. Every slot is kept in adViews, so the owning
 * screen's pause, resume and release calls reach each of them. release destroys them all and
 * forgets them.
 */
package com.nornenix.ebook.app.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornenix.ebook.app.ad.ads.AdViewRectangle;
import com.nornenix.ebook.app.bean.Book;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import muguayuedu.xsapps.cn.R;

/**
 * Rows of store books: a book (type 1) shows its name and its author or description; an item of
 * type 2 is an ad slot that loads the given ad config. The slots pause, resume and go with the
 * screen.
 */
public class BookCategoryAdapter extends BaseQuickAdapter<Book, BaseViewHolder> {
    private static final int TYPE_AD = 2;
    private final Activity activity;
    private final JSONObject adConfig;
    private final boolean showAuthor;
    private final String tag;
    /**
     * Grows by one for each ad holder created and is emptied only by release.
     */
    private final List<AdViewRectangle> adViews = new ArrayList<>();

    public BookCategoryAdapter(Activity activity, JSONObject adConfig, boolean showAuthor, String tag) {
        super(R.layout.item_row_store);
        this.activity = activity;
        this.adConfig = adConfig;
        this.showAuthor = showAuthor;
        this.tag = tag;
    }

    @Override
    protected int getDefItemViewType(int position) {
        Book book = getItem(position);
        // A null item, or any type other than 2, is treated as an ordinary book row (type 1).
        return book != null && book.getItemType() == TYPE_AD ? TYPE_AD : 1;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_AD) {
            return super.onCreateDefViewHolder(parent, viewType);
        }
        // The ad loads here, once per created holder, not on each bind. A recycled ad holder keeps
        // the ad it already has.
        AdViewRectangle adView = new AdViewRectangle(parent.getContext());
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // With a null callback, this slot's shows, clicks and closes are not reported.
        adView.load(activity, adConfig, null, tag);
        adViews.add(adView);
        return createBaseViewHolder(adView);
    }

    @Override
    protected void convert(BaseViewHolder helper, Book item) {
        if (item.getItemType() == TYPE_AD) {
            // An ad row has nothing to bind; its content came from the load in
            // onCreateDefViewHolder.
            return;
        }
        helper.setText(R.id.row_title_store, item.getName());
        String info = showAuthor ? item.getAuthor() : item.getDesc();
        // A null or empty author or description shows as blank text.
        helper.setText(R.id.row_info_store, TextUtils.isEmpty(info) ? "" : info);
    }

    public void pause() {
        for (AdViewRectangle adView : adViews) {
            adView.pause();
        }
    }

    public void resume() {
        for (AdViewRectangle adView : adViews) {
            adView.resume();
        }
    }

    public void release() {
        for (AdViewRectangle adView : adViews) {
            adView.destroy();
        }
        // Emptied after destroying, so a second release does not destroy the same slots again.
        adViews.clear();
    }
}
