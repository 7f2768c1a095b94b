/*
 * Lets the user scan the device for large files and pick one or several of them. A tap on the
 * search layout starts a task that queries the content resolver for file paths. It keeps files of
 * at least 300 KB that lie outside the app directory and hands them to the adapter, or shows the
 * empty view when none are found. Item taps then toggle entries in selectedFiles, a path-keyed map
 * that callers read through getSelectedFiles and getSelectedCount. The listener and mode can be
 * set before or after initData, because both initData and setSelectMode switch the adapter to
 * single selection when singleMode is true.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.widget.filepicker.FilePickerAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.bigdata.report.CallbackTask;
import app.account.task.BackgroundTask;
import ebook.lib.app.core.listener.SelectListener;
import app.net.util.DeviceInfo;
import app.net.util.ResourceUtil;
import app.net.util.CacheCleaner;
import ebook.lib.app.core.widget.filter.ExtensionFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import muguayuedu.xsapps.cn.R;

/**
 * 扫描设备中的大文件，支持单选和多选模式的Fragment
 */
public class SmartScanFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.kp)
    public View mEmptyView;
    @BindView(R.id.a0i)
    public RecyclerView mRecyclerView;
    @BindView(R.id.a0u)
    public LinearLayout mSearchLayout;

    /**
     * Created in initData and null before then, which is why refreshList, filterFiles and
     * setSelectMode check it first.
     */
    public FilePickerAdapter fileAdapter;
    /**
     * Looked up lazily by showScanBar and then cached; hideScanBar does nothing while it is still
     * null.
     */
    public LinearLayout scanBar;
    /**
     * Read by initData, setSelectMode and onItemClick; when true, a new pick clears every earlier
     * one.
     */
    public boolean singleMode = false; // 默认多选模式
    /**
     * Called after each item tap, whether or not the selection actually changed; it may be null.
     */
    public SelectListener selectListener;
    
    // 文件选择相关
    public LinkedHashMap<String, File> selectedFiles = new LinkedHashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.dw;
    }

    @Override
    public void initData() {
        // The adapter lists only files that pass an extension filter built from one decode string;
        // the list stays empty until a scan fills it.
        fileAdapter = new FilePickerAdapter(new ExtensionFilter(new String[]{decode(69, 72, -12170)}));
        ResourceUtil.setupAdapter(fileAdapter);
        mRecyclerView.setAdapter(fileAdapter);

        fileAdapter.setOnItemClickListener(this);
        // Covers the case where setSelectMode ran before the adapter existed; a later
        // setSelectMode call enables single selection itself.
        if (fileAdapter != null && singleMode) {
            fileAdapter.enableSingleSelect();
        }
    }

    public final void showScanBar() {
        if (scanBar == null) {
            // Found only on the first call; later calls reuse the cached view.
            scanBar = (LinearLayout) findViewById(R.id.mk);
        }
        scanBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        mRecyclerView.setHasFixedSize(true);
        ResourceUtil.setupRecyclerView(mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));

        TextView promptText = (TextView) findViewById(R.id.a0v);
        // 307200 bytes is 300 × 1024, the same threshold findLargeFiles applies, so the size in
        // the prompt matches the filter.
        promptText.setText(ResourceUtil.getString(R.string.h1, CacheCleaner.formatFileSize(307200L)));
    }

    /**
     * 扫描大文件按钮点击
     */
    @OnClick(R.id.a0u)
    public void menuClick() {
        // Hides the trigger so the progress bar and then the results take its place.
        mSearchLayout.setVisibility(View.GONE);

        CallbackTask<List<File>> scanTask = new CallbackTask<>();
        scanTask.execute(new BackgroundTask<List<File>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // The bar is shown before the scan starts and is hidden again in onPostExecute.
                showScanBar();
            }

            @Override
            public List<File> doInBackground() {
                // getSupportActivity supplies the Context whose content resolver runs the query.
                return loadLargeFiles(getSupportActivity());
            }

            @Override
            public void onPostExecute(List<File> files) {
                super.onPostExecute(files);
                try {
                    // Hiding the bar before the checks means it goes away for both an empty and a
                    // filled result.
                    hideScanBar();
                    // A null or empty result shows the empty view and leaves the adapter's
                    // previous list as it was.
                    if (files == null || files.size() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        return;
                    }
                    fileAdapter.setFileList(files);
                    // Returns to the top so the new list starts from its first entry in query
                    // order.
                    mRecyclerView.scrollToPosition(0);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * 列表项点击事件 - 单选模式：互斥选择；多选模式：切换选择
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Toggles the tapped file by its absolute path. For example, in single mode with A
        // selected, tapping B clears A and stores B, leaving a count of one, and tapping B again
        // removes it, leaving zero. In multi mode the same first two taps keep A and B in tap
        // order, because the map keeps insertion order.
        try {
            // 从fileAdapter获取实际文件对象
            File file = fileAdapter.getItem(position);
            if (file != null) {
                // 处理文件选择
                if (selectedFiles.containsKey(file.getAbsolutePath())) {
                    // 已选中，取消选择
                    selectedFiles.remove(file.getAbsolutePath());
                } else {
                    // 未选中，根据模式添加
                    if (singleMode) {
                        // 单选模式：清空其他选择
                        selectedFiles.clear();
                    }
                    // Keyed by absolute path, so two File objects for the same path count as one
                    // selection.
                    selectedFiles.put(file.getAbsolutePath(), file);
                }
            }
            
            // 通知选择变化
            if (selectListener != null) {
                // Runs even when no file was found at the position, so a call does not always mean
                // the selection changed.
                selectListener.onSelectChanged();
            }
            
            // 单选模式下刷新列表以显示选择状态
            if (singleMode && fileAdapter != null) {
                // Only single mode redraws every row, because a tap there may also have cleared
                // the mark on another row.
                fileAdapter.notifyDataSetChanged();
            }
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取选中的文件列表
     * 
     * @return LinkedHashMap<String, File> 选中的文件路径与对象的映射
     */
    public LinkedHashMap<String, File> getSelectedFiles() {
        // Returns the live map rather than a copy, so changes made by the caller alter this
        // fragment's selection.
        return selectedFiles;
    }

    /**
     * 获取选中文件数量
     * 
     * @return int 选中文件的数量
     */
    public int getSelectedCount() {
        return selectedFiles.size();
    }

    /**
     * 根据路径删除选择
     * 
     * @param filePath String 要删除选择的文件路径
     */
    public void deselectPath(String filePath) {
        // Removes only the map entry; it neither notifies selectListener nor redraws, so pairing
        // it with refreshList updates the rows.
        selectedFiles.remove(filePath);
    }

    /**
     * 刷新列表显示
     */
    public void refreshList() {
        if (fileAdapter != null) {
            fileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置选择监听器
     * 
     * @param listener SelectListener 选择事件监听器
     */
    public void setSelectFileListener(SelectListener listener) {
        // Always selects multi mode.
        setSelectMode(listener, false);
    }

    /**
     * 设置选择模式
     * 
     * @param listener SelectListener 选择事件监听器
     * @param singleMode boolean 是否为单选模式：true=单选，false=多选
     */
    public void setSelectMode(SelectListener listener, boolean singleMode) {
        this.selectListener = listener;
        this.singleMode = singleMode;
        
        // 设置适配器的选择模式
        if (fileAdapter != null && singleMode) {
            // Passing false leaves the adapter's selection mode as it was; only true calls into
            // the adapter.
            fileAdapter.enableSingleSelect();
        }
    }

    /**
     * 扫描大文件（≥300KB）的静态方法
     */
    public static List<File> loadLargeFiles(Context context) {
        // Delegates to findLargeFiles; both methods are static and need only a Context.
        return findLargeFiles(context);
    }

    /**
     * 查找所有≥300KB的文件
     */
    public static List<File> findLargeFiles(Context context) {
        // The result is never null; any error only makes it shorter.
        List<File> largeFiles = new ArrayList<>();
        
        // A one-column projection; the same name is used later to find that column in each row.
        String[] projection = {decode(0, 5, 7728)};
        
        try {
            // The URI, selection, argument and sort order all come from fixed slices of
            // encodedChars, so the query's shape does not change between calls.
            Uri uri = Uri.parse(decode(5, 34, 662));
            
            String selection = decode(34, 46, 5323); 
            
            String[] selectionArgs = new String[]{decode(46, 51, 3212)};
            
            String sortOrder = decode(51, 69, 4058);
            
            // Rows are appended as they are read, so this sort order becomes the order of the
            // returned list.
            Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
            
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        // Each row has its own try, so a bad row, such as a null path that makes
                        // new File throw, skips only that row.
                        try {
                            int columnIndex = cursor.getColumnIndex(projection[0]);
                            String filePath = cursor.getString(columnIndex);
                            
                            File file = new File(filePath);
                            // File.length returns 0 for a missing file, so stale rows fall below
                            // 300 × 1024 = 307200 bytes. A 307199-byte file is dropped and a
                            // 307200-byte file is kept.
                            if (file.length() >= 300 * 1024) { // 300KB阈值
                                // Any path that contains the app directory path is left out, even
                                // when the file is large enough.
                                if (!filePath.contains(DeviceInfo.getAppDirPath())) {
                                    largeFiles.add(file);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closed in finally, so the cursor is released even when reading a row throws
                    // past the inner catch.
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return largeFiles;
    }

    public final void hideScanBar() {
        // Does nothing if showScanBar has never looked the bar up.
        if (scanBar != null) scanBar.setVisibility(View.GONE);
    }

    /**
     * 文件过滤
     */
    public void filterFiles(String keyword) {
        if (fileAdapter != null) {
            // Before initData there is no adapter, so the call is ignored.
            fileAdapter.filter(keyword);
        }
    }
    /**
     * Builds a string from encodedChars over the range from start up to end by XOR-ing each entry
     * with key and casting it to char; the result has end - start characters.
     */
    private static String decode(int start, int end, int key) {
        char chars[] = new char[end - start];
        for (int i = 0; i < ((end - start)); i++) {
            chars[i] = ((char) (encodedChars[(start + i)] ^ key));
        }
        return new String(chars);
    }
    /**
     * One table is shared by every decode call in this class, and each call reads its own slice
     * with its own key, so any edit must keep the offsets used above in step.
     */
    private static short[] encodedChars = { 7791, 7764, 7761, 7748, 7761, 757, 761, 760, 738, 755, 760, 738, 684, 697,
            697, 763, 755, 754, 767, 759, 697, 755, 750, 738, 755, 740, 760, 759, 762, 697, 752, 767, 762, 755, 5268,
            5295, 5290, 5311, 5290, 5355, 5287, 5282, 5280, 5294, 5355, 5364, 3241, 3234, 3320, 3316, 3320, 4030, 4027,
            4014, 4031, 3973, 4023, 4021, 4030, 4019, 4028, 4019, 4031, 4030, 4090, 3998, 3999, 3977, 3993, -12286,
            -12274, -12286 
    };
}
