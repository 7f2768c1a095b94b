/*
 * Lets the user walk the device's external storage and pick files, shown through a
 * FilePickerAdapter that filters by the txt extension. initData starts at the storage root, and
 * showDirectory sets the current folder, the path line and the sorted entries. The selection lives
 * in selectedFiles, each change is reported to the SelectListener, and the owner reads the result
 * through getSelectedFiles or getSelectedCount.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.widget.filepicker.FilePickerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import app.net.util.ResourceUtil;
import ebook.lib.app.core.listener.SelectListener;
import ebook.lib.app.core.widget.filter.ExtensionFilter;
import muguayuedu.xsapps.cn.R;

/**
 * Browses the device storage for TXT files: a tap on a folder opens it, a tap on the path line goes
 * up, a tap on a file selects it (one file in single-select mode, else several).
 */
public class FilePickerFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Keyed by absolute path, so a file is held at most once; insertion order is the order of
     * selection.
     */
    private final LinkedHashMap<String, File> selectedFiles = new LinkedHashMap<>();
    private SelectListener selectListener;
    private boolean singleMode;
    private FilePickerAdapter fileAdapter;
    private TextView pathView;
    private File root;
    private File current;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_file_picker_reader;
    }

    @Override
    public void initView() {
        pathView = findViewById(R.id.file_path_reader);
        pathView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going up stops at root, the folder opened by initData, and at a folder with no
                // parent.
                if (current != null && !current.equals(root) && current.getParentFile() != null) {
                    showDirectory(current.getParentFile());
                }
            }
        });
        RecyclerView list = findViewById(R.id.file_list_reader);
        ResourceUtil.setupRecyclerView(list);
        fileAdapter = new FilePickerAdapter(new ExtensionFilter(new String[]{"txt"}));
        // setSelectMode may be called before the view exists; the mode it stored is applied here.
        if (singleMode) {
            fileAdapter.enableSingleSelect();
        }
        fileAdapter.setOnItemClickListener(this);
        list.setAdapter(fileAdapter);
    }

    @Override
    public void initData() {
        root = Environment.getExternalStorageDirectory();
        showDirectory(root);
    }

    private void showDirectory(File directory) {
        current = directory;
        pathView.setText(directory.getAbsolutePath());
        File[] files = directory.listFiles();
        // listFiles returns null when the path is not a folder or can't be read, which shows an
        // empty list.
        List<File> entries = files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
        // File compares by its path name, so entries come in path name order, with folders and
        // files mixed.
        Collections.sort(entries);
        fileAdapter.setFileList(entries);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        File file = fileAdapter.getItem(position);
        if (file == null) {
            return;
        }
        if (file.isDirectory()) {
            showDirectory(file);
            return;
        }
        // A tap on a selected file deselects it; otherwise the file is added, and in single mode
        // the earlier pick is dropped first. For example, with a.txt selected in single mode,
        // tapping b.txt leaves only b.txt, and tapping b.txt again leaves nothing.
        if (selectedFiles.remove(file.getAbsolutePath()) == null) {
            if (singleMode) {
                selectedFiles.clear();
            }
            selectedFiles.put(file.getAbsolutePath(), file);
        }
        if (selectListener != null) {
            selectListener.onSelectChanged();
        }
    }

    public void setSelectMode(SelectListener listener, boolean singleMode) {
        this.selectListener = listener;
        this.singleMode = singleMode;
        // When the adapter already exists, single select is switched on directly; before that,
        // initView does it.
        if (fileAdapter != null && singleMode) {
            fileAdapter.enableSingleSelect();
        }
    }

    public LinkedHashMap<String, File> getSelectedFiles() {
        // The map itself is returned, so later taps change what the caller holds.
        return selectedFiles;
    }

    public int getSelectedCount() {
        return selectedFiles.size();
    }
}
