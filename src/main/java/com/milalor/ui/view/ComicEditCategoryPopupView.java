/*
 * Shows a bottom popup in which the user reorders and selects the comic categories of one type,
 * loaded from the LitePal database, and writes the new order back. onCreate runs initView before
 * initData, because initData configures the ChannelView that initView looks up. The ChannelView
 * calls back into this popup. A tap on an item records its position and closes the popup.
 * saveChannels rebuilds the sort and select values of the categories, persists them on a pool
 * thread and then posts an event. clickPosition is exposed through getClickPosition for reading
 * after the popup closes.
 */
package com.milalor.ui.view;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.milalor.data.bean.ComicCategory;
import com.milalor.ui.widget.channel.ChannelView;

import app.bigdata.report.ThreadPoolManager;
import app.net.util.EventDispatcher;
import app.net.util.NoDoubleClickListener;
import app.net.util.ResourceUtil;
import app.comic.widget.channel.model.ChannelItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import muguayuedu.xsapps.cn.R;

import org.litepal.LitePal;

public class ComicEditCategoryPopupView extends BottomPopupView implements ChannelView.ChannelCallback {
    private static short[] encodedStrings = {-7748, -7766, -7753, -7697, -7694, -7697, -7696};

    /** 排序视图 */
    public ChannelView channelView;
    /**
     * Stays -1 unless initData finds, among the selected channels, the category whose id equals
     * categoryId.
     */
    public int selectedPosition = -1;
    /** 指定分类 */
    public String categoryId;
    /**
     * Only the view with id xs closes the popup; clicks on any other view using this listener are
     * ignored.
     */
    public NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            if (view.getId() == R.id.xs) {
                dismiss();
            }
        }
    };
    /**
     * Stays -1 unless an item is clicked or saveChannels finds that the current category's index
     * changed.
     */
    public int clickPosition = -1;
    public String categoryType;

    public ComicEditCategoryPopupView(@NonNull Context context, String categoryType, String categoryId) {
        super(context);
        this.categoryType = categoryType;
        this.categoryId = categoryId;
    }

    @Override
    public void onChannelItemClick(int position, ChannelItem channelItem) {
        // The position is stored before dismiss, so a caller reading getClickPosition after
        // closing sees the tapped index.
        clickPosition = position;
        dismiss();
    }

    @Override
    public void onChannelEditFinished() {

    }

    /**
     * 在这里需要提交一下修改过后的频道管理把
     * @param selectedList 排序后的列表
     */
    @Override
    public void saveChannels(List<ChannelItem> selectedList) {
        // Selected items get sort values 0 to n-1 with select true, and unselected ones continue
        // from n with select false. For example, with 3 selected and 2 unselected items, the sort
        // values run 0, 1, 2 and then 3, 4.
        final List<ComicCategory> categories = new ArrayList<>();
        int selectSize = selectedList.size();
        int position = 0;
        for (int i = 0; i < selectSize; i++) {
            ComicCategory category = (ComicCategory) selectedList.get(i).getData();
            category.setSort(i);
            category.setSelect(true);
            categories.add(category);
        }
        // Any exception while reading the other group, such as an empty outer list at get(0), is
        // printed and skipped. In that case only the selected categories are saved.
        try {
            List<ChannelItem> otherList = channelView.getOtherChannel().get(0);
            if (otherList != null) {
                int otherSize = otherList.size();
                for (int i = 0; i < otherSize; i++) {
                    ComicCategory category = (ComicCategory) otherList.get(i).getData();
                    category.setSort(selectSize + i);
                    category.setSelect(false);
                    categories.add(category);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Finds where the category with id categoryId now sits among the selected items. position
        // stays 0 when no item matches.
        for (int i = 0; i < selectSize; i++) {
            ChannelItem channelItem = selectedList.get(i);
            if (null == channelItem) {
                continue;
            }
            ComicCategory category = (ComicCategory) channelItem.getData();
            if (null == category) {
                continue;
            }
            if (category.getCId().equals(categoryId)) {
                position = i;
                break;
            }
        }
        // clickPosition is overwritten only when that index differs from the one found at load
        // time. For example, if the category was at index 2 and is now at index 0, clickPosition
        // becomes 0.
        if (selectedPosition != position) {
            clickPosition = position;
        }
        // The list captured here is fully built before the task is queued and is not touched again
        // on this thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            private static short[] encodedStrings = {-24294, -24314, -24293, -24291, -20796, -20782, -20773, -20782, -20780, -20797, -20647, -20657, -20654, -20726, -20713, -20726, -20715, -20726, -20661, -20668, -20658, -20726, -20663, -20637, -20658, -20726, -20713, -20726, -20715, -17452, -17469, -17472, -17452, -17469, -17451, -17458, -17447, -17467, -17465, -17454, -17469, -17471, -17463, -17452, -17441, -17447, -17459, -17469, -17441};

            @Override
            public void run() {
                for (ComicCategory comCate : categories) {
                    ContentValues values = new ContentValues();
                    Integer sort = comCate.getSort();
                    // Each row is updated through a condition string paired with two arguments,
                    // categoryType and the category's id, in that order.
                    values.put(decrypt(0, 4, -24215), sort);
                    boolean isSelect = comCate.isSelect();
                    values.put(decrypt(4, 10, -20809), isSelect);
                    LitePal.updateAll(ComicCategory.class, values, decrypt(10, 29, -20694), categoryType, comCate.getCId());
                }
                // The event is posted only after every row has been updated, with an empty
                // payload.
                EventDispatcher.post(decrypt(29, 49, -17530), "");
            }

            /** Decodes an XOR-obfuscated string held in encodedStrings. */
            private String decrypt(int startInclusive, int endExclusive, int xorKey) {
                char[] buffer = new char[endExclusive - startInclusive];
                for (int index = 0; index < endExclusive - startInclusive; index++) {
                    buffer[index] = (char) (encodedStrings[startInclusive + index] ^ xorKey);
                }
                return new String(buffer);
            }
        });
    }

    public int getClickPosition() {
        return clickPosition;
    }

    public final void initData() {
        // Reads every category of categoryType and sorts them by ComicCategory's natural order.
        // The split below keeps that order within the selected and unselected groups.
        List<ComicCategory> comicCategories = LitePal.where(decrypt(0, 7, -7729), categoryType).find(ComicCategory.class);
        Collections.sort(comicCategories);

        List<ChannelItem> mSelectedChannels = new ArrayList<>();
        List<ChannelItem> mUnSelectedChannels = new ArrayList<>();
        for (ComicCategory comCate : comicCategories) {
            ChannelItem item = new ChannelItem(comCate.getName(), comCate);
            if (comCate.isSelect()) {
                mSelectedChannels.add(item);
            } else {
                mUnSelectedChannels.add(item);
            }
        }
        int mSize = mSelectedChannels.size();
        for (int i = 0; i < mSize; i++) {
            ChannelItem channelItem = mSelectedChannels.get(i);
            if (null == channelItem) {
                continue;
            }
            ComicCategory category = (ComicCategory) channelItem.getData();
            if (null == category) {
                continue;
            }
            if (category.getCId().equals(categoryId)) {
                selectedPosition = i;
                break;
            }
        }
        channelView.setSelectId(categoryId);
        channelView.setChannelFixedCount(1);
        // The selected group is added first and the unselected group second. saveChannels later
        // reads the second group back through getOtherChannel at index 0.
        channelView.addChannelGroup(ResourceUtil.getString(R.string.dx), mSelectedChannels);
        channelView.addChannelGroup(ResourceUtil.getString(R.string.dy), mUnSelectedChannels);
        channelView.refresh();
        channelView.setSubTitleName(ResourceUtil.getString(R.string.dv));
        channelView.setOtherSubTitleName(ResourceUtil.getString(R.string.dw));
        channelView.setChannelNormalBackground(R.drawable.m);
        channelView.setChannelEditBackground(R.drawable.k);
        channelView.setChannelFocusedBackground(R.drawable.l);
        // Registers this popup as the ChannelView callback, which routes item clicks and saves
        // back here.
        channelView.setOnChannelItemClickListener(this);
    }

    public final void initView() {
        channelView = findViewById(R.id.hu);
        findViewById(R.id.xs).setOnClickListener(clickListener);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
        initData();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.c7;
    }

    /** Decodes an XOR-obfuscated string held in encodedStrings. */
    private static String decrypt(int startInclusive, int endExclusive, int xorKey) {
        // Same XOR decoding as in the other helpers; initData uses the slice 0 to 7 to build its
        // 7-character query condition.
        char[] buffer = new char[endExclusive - startInclusive];
        for (int index = 0; index < endExclusive - startInclusive; index++) {
            buffer[index] = (char) (encodedStrings[startInclusive + index] ^ xorKey);
        }
        return new String(buffer);
    }
}
