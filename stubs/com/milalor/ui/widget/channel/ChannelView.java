/*
 * Stand-in for the channel editor library's view (renamed into the app's packages, not served by
 * a registry). The first group holds the chosen channels, the later ones the others. A tap on a
 * channel reports it; after "Edit", a tap moves a chosen channel (past the fixed ones) to the
 * others or another channel to the end of the chosen ones, and "Done" hands the chosen ones back.
 */

package com.milalor.ui.widget.channel;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.comic.widget.channel.model.ChannelItem;

public class ChannelView extends LinearLayout {
    private final List<String> groupNames = new ArrayList<>();
    private final List<List<ChannelItem>> groups = new ArrayList<>();
    private final TextView editButton;
    private final LinearLayout content;
    private int fixedCount;
    private String subTitleName;
    private String otherSubTitleName;
    private int normalBackground;
    private int editBackground;
    private boolean editing;
    private ChannelCallback callback;

    public ChannelView(Context context) {
        this(context, null);
    }

    public ChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editButton = new TextView(context);
        editButton.setText("Edit");
        editButton.setPadding(24, 16, 24, 16);
        editButton.setOnClickListener(v -> toggleEditing());
        addView(editButton);
        content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        addView(content);
    }

    /** The current channel; the stand-in does not mark it. */
    public void setSelectId(String selectId) {
    }

    /** How many chosen channels at the front cannot be moved. */
    public void setChannelFixedCount(int fixedCount) {
        this.fixedCount = fixedCount;
    }

    public void addChannelGroup(String name, List<ChannelItem> items) {
        groupNames.add(name);
        groups.add(new ArrayList<>(items));
    }

    /** The groups after the chosen one. */
    public List<List<ChannelItem>> getOtherChannel() {
        return groups.size() > 1 ? groups.subList(1, groups.size()) : new ArrayList<>();
    }

    public void setSubTitleName(String subTitleName) {
        this.subTitleName = subTitleName;
        refresh();
    }

    public void setOtherSubTitleName(String otherSubTitleName) {
        this.otherSubTitleName = otherSubTitleName;
        refresh();
    }

    public void setChannelNormalBackground(int resId) {
        normalBackground = resId;
        refresh();
    }

    public void setChannelEditBackground(int resId) {
        editBackground = resId;
        refresh();
    }

    /** The current channel's background; the stand-in does not mark it. */
    public void setChannelFocusedBackground(int resId) {
    }

    public void setOnChannelItemClickListener(ChannelCallback callback) {
        this.callback = callback;
    }

    /** Shows the groups again. */
    public void refresh() {
        content.removeAllViews();
        for (int g = 0; g < groups.size(); g++) {
            TextView title = new TextView(getContext());
            String sub = g == 0 ? subTitleName : otherSubTitleName;
            title.setText(sub == null ? groupNames.get(g) : groupNames.get(g) + "  " + sub);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            content.addView(title);
            List<ChannelItem> items = groups.get(g);
            for (int i = 0; i < items.size(); i++) {
                content.addView(itemView(g, i, items.get(i)));
            }
        }
    }

    private View itemView(final int group, final int position, final ChannelItem item) {
        TextView view = new TextView(getContext());
        view.setText(item.getName());
        view.setPadding(24, 12, 24, 12);
        int background = editing ? editBackground : normalBackground;
        if (background != 0) {
            view.setBackgroundResource(background);
        }
        view.setOnClickListener(v -> onItemTap(group, position, item));
        return view;
    }

    private void onItemTap(int group, int position, ChannelItem item) {
        if (!editing) {
            if (group == 0 && callback != null) {
                callback.onChannelItemClick(position, item);
            }
            return;
        }
        if (group == 0) {
            if (position < fixedCount || groups.size() < 2) {
                return;
            }
            groups.get(0).remove(position);
            groups.get(1).add(0, item);
        } else {
            groups.get(group).remove(position);
            groups.get(0).add(item);
        }
        refresh();
    }

    private void toggleEditing() {
        editing = !editing;
        editButton.setText(editing ? "Done" : "Edit");
        refresh();
        if (!editing && callback != null) {
            callback.onChannelEditFinished();
            callback.saveChannels(new ArrayList<>(groups.get(0)));
        }
    }

    /** Hears channel taps and the end of an edit. */
    public interface ChannelCallback {
        void onChannelItemClick(int position, ChannelItem item);

        void onChannelEditFinished();

        void saveChannels(List<ChannelItem> selected);
    }
}
