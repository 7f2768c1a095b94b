package com.nornenix.ebook.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.CollectBook;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import muguayuedu.xsapps.cn.R;

/**
 * Shelf rows: books (item type 2) show their name and last chapter, group folders (item type 3)
 * their title and book count. In a list (linear) or grid, with or without covers, from the given
 * row layout. Books can be selected; books passed to setSelectedBooks show as selected and stay so.
 */
public class BookGroupAdapter extends BaseQuickAdapter<CollectBook, BaseViewHolder> {
    private boolean editMode;
    /**
     * Keyed by collect id, so toggling a book twice unselects it. The linked map keeps the
     * selection order that getSelectedBooks returns.
     */
    private final Map<String, CollectBook> selected = new LinkedHashMap<>();
    private Map<String, Book> lockedBooks;

    public BookGroupAdapter(Context context, List<CollectBook> data, boolean isLinear, boolean isCover, int layoutResId,
                            boolean editMode) {
        super(layoutResId, data);
        this.editMode = editMode;
    }

    /** Books that show as selected and cannot be unselected, by id. */
    public void setSelectedBooks(Map<String, Book> books) {
        // The map itself is kept. Once set, even if empty, every book shows its check box.
        this.lockedBooks = books;
    }

    /** Selects or unselects the book at the position; returns how many are selected now. */
    public int toggleSelection(int position) {
        CollectBook book = getItem(position);
        // A position with no item changes nothing and returns the current count.
        if (book != null) {
            if (selected.containsKey(book.getCollectId())) {
                selected.remove(book.getCollectId());
            } else {
                selected.put(book.getCollectId(), book);
            }
            notifyItemChanged(position);
        }
        return selected.size();
    }

    /** Turns the edit state on or off; either way nothing is selected then. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        clearSelection();
        // A full redraw, since whether check boxes show depends on the edit state.
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void clearSelection() {
        selected.clear();
    }

    public List<CollectBook> getSelectedBooks() {
        // A copy in selection order; changing it does not change the selection.
        return new ArrayList<>(selected.values());
    }

    private boolean isLocked(CollectBook book) {
        return lockedBooks != null && lockedBooks.containsKey(book.getCollectId());
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectBook item) {
        boolean folder = item.getItemType() == 3;
        helper.setText(R.id.book_row_name, folder ? item.getGroupTitle() : item.getName());
        String info = folder ? item.getGroupBookCount() : item.getLastCapterName();
        helper.setText(R.id.book_row_info, info == null ? "" : info);
        // The info line shows only when there is text.
        helper.setGone(R.id.book_row_info, !TextUtils.isEmpty(info));
        View check = helper.getView(R.id.book_row_check);
        // Folders never show a check box. Books show one while editing, once locked books are
        // given, or while anything is selected.
        boolean selectable = !folder && (editMode || lockedBooks != null || !selected.isEmpty());
        check.setVisibility(selectable ? View.VISIBLE : View.GONE);
        // Locked books show as checked, and their box cannot be used.
        helper.setChecked(R.id.book_row_check, selected.containsKey(item.getCollectId()) || isLocked(item));
        check.setEnabled(!isLocked(item));
    }
}
