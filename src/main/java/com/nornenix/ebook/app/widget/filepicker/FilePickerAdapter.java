/*
 * Keeps the files the filter accepts in allFiles and shows either all of them or the part whose
 * names match. Selections are kept by absolute path, apart from what is shown, so they survive
 * filtering and repopulation. Clicks reach the caller only through the wrapper set in
 * setOnItemClickListener, which first updates the selection and redraws.
 */
package com.nornenix.ebook.app.widget.filepicker;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.net.util.CacheCleaner;
import ebook.lib.app.core.widget.filter.ExtensionFilter;
import muguayuedu.xsapps.cn.R;

/**
 * File rows: folders and the files the filter accepts, each with its name, its size (files) and a
 * check mark. A tap selects or unselects a file (in single-select mode it replaces the selection)
 * before the item click listener hears it.
 */
public class FilePickerAdapter extends BaseQuickAdapter<File, BaseViewHolder> {
    private final ExtensionFilter extensionFilter;
    private final List<File> allFiles = new ArrayList<>();
    private final Set<String> checked = new LinkedHashSet<>();
    private boolean singleSelect;

    public FilePickerAdapter(ExtensionFilter extensionFilter) {
        super(R.layout.item_file_reader);
        this.extensionFilter = extensionFilter;
    }

    public void setFileList(List<File> files) {
        allFiles.clear();
        for (File file : files) {
            if (extensionFilter.accept(file)) {
                allFiles.add(file);
            }
        }
        // Hands the adapter its own copy, so filter can later rebuild from allFiles untouched.
        setNewData(new ArrayList<>(allFiles));
    }

    public void enableSingleSelect() {
        singleSelect = true;
    }

    /** Shows only the files whose name holds the keyword; an empty keyword shows them all. */
    public void filter(String keyword) {
        List<File> shown = new ArrayList<>();
        for (File file : allFiles) {
            // The match is case-sensitive: the keyword "Book" keeps "MyBook.txt" but not
            // "mybook.txt".
            if (TextUtils.isEmpty(keyword) || file.getName().contains(keyword)) {
                shown.add(file);
            }
        }
        setNewData(shown);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                File file = getItem(position);
                if (file != null && file.isFile()) {
                    String path = file.getAbsolutePath();
                    // A path that is already checked is unchecked. Otherwise it is added, after
                    // all others are cleared in single-select mode; e.g. with a.txt checked, a tap
                    // on b.txt leaves only b.txt.
                    if (!checked.remove(path)) {
                        if (singleSelect) {
                            checked.clear();
                        }
                        checked.add(path);
                    }
                    notifyDataSetChanged();
                }
                // Every click is passed on, on folders too, so listener must not be null.
                listener.onItemClick(adapter, view, position);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, File item) {
        helper.setText(R.id.file_name_reader, item.getName());
        // Folders get an empty size text and, on the next line, a hidden check box.
        helper.setText(R.id.file_info_reader, item.isDirectory() ? "" : CacheCleaner.formatFileSize(item.length()));
        helper.setVisible(R.id.file_check_reader, item.isFile());
        helper.setChecked(R.id.file_check_reader, checked.contains(item.getAbsolutePath()));
    }
}
