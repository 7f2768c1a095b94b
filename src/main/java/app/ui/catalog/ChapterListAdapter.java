/*
 * List adapter for a sectioned chapter catalog that mixes group header rows and chapter rows,
 * picking the row type from each ChapterBean's isGroup flag. Colour fields are set from theme
 * resources in the constructor and overwritten by applyTheme, which then refreshes the list.
 * getView dispatches by type to two builders that recycle views through tagged holder objects and
 * colour chapter rows by selection, content and cache status.
 */
package app.ui.catalog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornenix.ebook.app.app.AppContext;
import com.nornenix.ebook.app.bean.ChapterBean;
import com.nornenix.ebook.app.widget.pinnedheaderlistview.SectionPinListView;

import app.net.util.ResourceUtil;

import app.widget.section.SectionAdapter;

import java.util.List;

import theme.core.content.res.ThemeResources;
import theme.core.widget.EventSender;

import muguayuedu.xsapps.cn.R;

public class ChapterListAdapter extends SectionAdapter {
    /**
     * Encoded characters read only through decode; each slice is parsed as a colour in applyTheme.
     */
    private static short[] STRINGS = {873, 780, 780, 780, 780, 780, 780, 9305, 9291, 9273, 9291, 9273, 9291, 9273, 4569, 4547,
            4547, 4547, 4547, 4547, 4547, 180, 174, 174, 174, 174, 174, 174, 174, 174, 7608, 7592, 7592, 7592, 7592,
            7592, 7592, 371, 275, 277, 275, 360, 275, 352};

    /**
     * Stays 0 until applyTheme runs; getGroupView skips applying a 0 value, so the layout's own
     * colour remains.
     */
    public int groupTextColor;
    public int groupBgColor;
    public int chapterTextColor;
    public int emptyTextColor;
    /**
     * Fixed at construction, so applyTheme changes every other colour but not the selected-chapter
     * highlight.
     */
    public final int selectedColor;
    public final LayoutInflater inflater;
    public List<ChapterBean> chapters;
    public String selectedId;

    public ChapterListAdapter(Context context, SectionPinListView list) {
        inflater = LayoutInflater.from(context);
        // The default theme reads the accent colour directly, while other themes resolve the same
        // resource id through the theme layer first.
        if (AppContext.getInstance().isDefaultTheme()) {
            selectedColor = ResourceUtil.getColor(R.color.colorAccent);
        } else {
            selectedColor = ThemeResources.getColor(context.getApplicationContext(), EventSender.resolveResourceId(R.color.colorAccent));
        }
        chapterTextColor = ThemeResources.getColor(context.getApplicationContext(), EventSender.resolveResourceId(R.color.color_333333));
        emptyTextColor = ThemeResources.getColor(context.getApplicationContext(), EventSender.resolveResourceId(R.color.color_999999));
    }

    public List<ChapterBean> getChapters() {
        return chapters;
    }

    public void setChapters(List<ChapterBean> chapters) {
        // A null list is ignored, so the previous chapters and display stay in place.
        if (null != chapters) {
            this.chapters = chapters;
            notifyDataSetChanged();
        }
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    // /////////////////////////////////////////////////////////////////////动态改色

    public void applyTheme(String selectedId, boolean night) {
        this.selectedId = selectedId;
        if (night) {
            groupTextColor = Color.parseColor(decode(0, 7, 842));
            groupBgColor = Color.parseColor(decode(7, 14, 9338));
            chapterTextColor = Color.parseColor(decode(14, 21, 4602));
            emptyTextColor = Color.parseColor(decode(21, 30, 151));
        } else {
            groupTextColor = Color.parseColor(decode(30, 37, 7579));
            groupBgColor = Color.parseColor(decode(37, 44, 336));
            chapterTextColor = ResourceUtil.getColor(R.color.color_333333);
            emptyTextColor = ResourceUtil.getColor(R.color.color_999999);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports 0 rows while no list has been set.
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public ChapterBean getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values returned by getItemViewType (0 for groups, 1 for chapters) so
        // the list recycles each row only into a row of the same type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).isGroup() ? 0 : 1;
    }

    @Override
    public boolean isGroupPosition(int position) {
        // Type 0 identifies group header rows.
        return getItemViewType(position) == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            return getGroupView(position, convertView, parent);
        } else if (getItemViewType(position) == 1) {
            return getChapterView(position, convertView, parent);
        } else {
            return null;
        }
    }

    public View getChapterView(int position, View convertView, ViewGroup parent) {
        final ChapterViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.g5, parent, false);
            holder = new ChapterViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChapterViewHolder) convertView.getTag();
        }
        ChapterBean chapter = getItem(position);
        ChapterViewHolder.getTitleView(holder).setText(chapter.getName());
        // The selection check comes first, so the selected chapter gets selectedColor even when it
        // has no content. A null selectedId matches nothing.
        if (chapter.getOid().equals(selectedId)) {
            ChapterViewHolder.getTitleView(holder).setTextColor(selectedColor);
        } else if (chapter.isHasContent()) {
            ChapterViewHolder.getTitleView(holder).setTextColor(chapterTextColor);
        } else {
            ChapterViewHolder.getTitleView(holder).setTextColor(emptyTextColor);
        }
        // Visibility is set in both branches because a recycled row may still show the cache
        // marker from an earlier chapter.
        if (chapter.isCache()) {
            ChapterViewHolder.getCacheView(holder).setVisibility(View.VISIBLE);
        } else {
            ChapterViewHolder.getCacheView(holder).setVisibility(View.GONE);
        }
        return convertView;
    }

    private View getGroupView(int position, View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.en, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Each colour is applied only when non-zero, i.e. after applyTheme has set it.
        if (groupBgColor != 0) {
            GroupViewHolder.getGroupView(holder).setBackgroundColor(groupBgColor);
        }
        if (groupTextColor != 0) {
            GroupViewHolder.getGroupView(holder).setTextColor(groupTextColor);
        }
        GroupViewHolder.getGroupView(holder).setText(getItem(position).getName());
        return convertView;
    }

    /**
     * 按区间和密钥还原内置字符串
     */
    private static String decode(int start, int end, int key) {
        // Builds end minus start characters by XORing each STRINGS entry in the range with key.
        // For example, decode(0, 7, 842) uses entries 0 to 6.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (STRINGS[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Caches the title and cache-marker views of a chapter row so recycled rows avoid repeated
     * findViewById lookups.
     */
    public static class ChapterViewHolder {
        public final TextView titleView;
        public final TextView cacheView;

        public ChapterViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.rz);
            cacheView = (TextView) view.findViewById(R.id.ry);
        }

        public static TextView getTitleView(ChapterViewHolder holder) {
            return holder.titleView;
        }

        public static TextView getCacheView(ChapterViewHolder holder) {
            return holder.cacheView;
        }
    }

    /**
     * The inflated group row's root view is itself the TextView, so no child lookup is needed.
     */
    public static class GroupViewHolder {
        public final TextView groupView;

        public GroupViewHolder(View view) {
            groupView = (TextView) view;
        }

        public static TextView getGroupView(GroupViewHolder holder) {
            return holder.groupView;
        }
    }

}
