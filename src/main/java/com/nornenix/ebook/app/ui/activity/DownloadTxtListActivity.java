/*
 * initView sets the title and a RecyclerView whose adapter is built with a txt extension filter.
 * initData lists the public downloads folder once and hands the adapter every plain file in it,
 * leaving folders out.
 */
package com.nornenix.ebook.app.ui.activity;

import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.widget.filepicker.FilePickerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.net.util.ResourceUtil;
import ebook.lib.app.core.widget.filter.ExtensionFilter;
import muguayuedu.xsapps.cn.R;

/**
 * The downloaded TXT books: the TXT files in the device's download folder.
 */
public class DownloadTxtListActivity extends BaseActivity {
    public FilePickerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_txt_reader;
    }

    @Override
    public void initView() {
        initTopBarOnlyTitle(R.id.download_title_reader, R.string.download_txt_title_reader);
        RecyclerView list = findViewById(R.id.download_list_reader);
        ResourceUtil.setupRecyclerView(list);
        adapter = new FilePickerAdapter(new ExtensionFilter(new String[]{"txt"}));
        list.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // listFiles returns null when the folder cannot be read or is not a directory. The check
        // below turns that case into an empty list.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        List<File> txtFiles = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    txtFiles.add(file);
                }
            }
        }
        adapter.setFileList(txtFiles);
    }
}
