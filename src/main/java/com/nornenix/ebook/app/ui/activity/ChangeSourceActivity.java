/*
 * Lists other web sources for one chapter of a book and, when the user picks one, puts that
 * chapter's text into the local chapter cache and closes. start packs the book id, title, author
 * and chapter into the intent, and init reads them back. initData builds a default entry from the
 * chapter's own url and starts a pull-to-refresh, whose handler runs loadSources in a background
 * task that queries a signed url and fills the adapter. onItemClick then does one of three things:
 * it drops the cached file, unpacks a zip from the url, or scrapes a page through downloadChapter.
 * String constants are kept as short tables XORed with a base and rebuilt by the decryptString
 * helpers.
 */
package com.nornenix.ebook.app.ui.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nornenix.ebook.app.adapter.ChapterSourceAdapter;
import com.nornenix.ebook.app.bean.ChapterBean;
import com.nornenix.ebook.app.bean.ChapterSource;
import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.utils.GsonHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;

import app.bigdata.report.CallbackTask;
import app.bigdata.report.UrlBuilder;
import app.net.ApiClient;
import app.net.CacheDirs;
import app.account.task.BackgroundTask;
import app.cache.chapter.ChapterCache;
import app.cache.chapter.ChapterFileUtil;
import app.net.util.CharsetDetector;
import reader.core.common.lib.util.ContentDecoder;
import app.net.util.EventDispatcher;
import app.net.util.FileUtil;
import app.net.util.ResourceUtil;
import reader.core.common.lib.util.ZipUtil;
import app.net.util.toast.ToastUtil;
import com.chanven.lib.cptr.PtrDefaultHandler;

import okhttp3.Response;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import muguayuedu.xsapps.cn.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * Acts as its own item-click listener for the source list, so every tap on a row goes to
 * onItemClick.
 */
public class ChangeSourceActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.zt)
    public PtrClassicFrameLayout mPtrClassicFrameLayout;
    @BindView(R.id.a0i)
    public RecyclerView mRecyclerView;
    /**
     * Created in initData; receives the whole list in onPostExecute of loadSources, with the
     * default source always at position 0.
     */
    public ChapterSourceAdapter sourceAdapter;
    /**
     * Looked up lazily by showLoadingView and reused afterwards; stays null until the first tap on
     * a source.
     */
    public LinearLayout loadingLayout;

    @Override
    public int getLayoutId() {
        return R.layout.z;
    }

    /**
     * Overwritten in init with the chapter's name; passed through cleanText into the source query.
     */
    public String chapterName = "";
    /**
     * Never null after init, because a blank ChapterBean replaces a missing extra.
     */
    public ChapterBean chapter;
    /**
     * Filled from the book-id extra written by start; every ChapterFileUtil call here uses it as
     * the book key.
     */
    public String bookName;
    public String title;
    public String author;
    /**
     * The entry for the chapter's own url; loadSources inserts it first whatever the query
     * returns.
     */
    public ChapterSource currentSource;

    /**
     * Downloads a chapter page, extracts its text with the given rule and stores it in the chapter cache.
     */
    public static boolean downloadChapter(String url, String regRule, String replacement, String bookName, String chapterOid) {
        // Declared outside the inner try so the finally block can close whichever stream was
        // opened.
        BufferedInputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        Response response;
        try {
            // A non-successful response returns false before any stream is opened.
            response = ApiClient.request(url);
            if (!response.isSuccessful()) {
                return false;
            }
            try {
                outputStream = new ByteArrayOutputStream();
                inputStream = new BufferedInputStream(response.body().byteStream());
                // The whole body is read into memory in 1 KB chunks, so the charset can be
                // detected on the complete bytes instead of a prefix.
                byte[] bytes = new byte[1024];
                int n;
                while ((n = inputStream.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, n);
                }
                inputStream.close();
                String charset = CharsetDetector.detectCharset(outputStream.toByteArray());
                String content = new String(outputStream.toByteArray(), charset);
                // Fixed patterns are applied in this order before the source's own rule.
                // replaceAll treats each first argument as a regular expression. Five matches
                // become substitute and one is deleted.
                String substitute = decryptString(1, 3, 7058);

                content = content.replaceAll( decryptString( 3, 8, 136), substitute);
                content = content.replaceAll( decryptString( 8, 14, 6816), "");
                content = content.replaceAll( decryptString( 14, 18, 1850), substitute);
                content = content.replaceAll( decryptString( 18, 24, 6943), substitute);
                content = content.replaceAll( decryptString( 24, 29, 3489), substitute);
                content = content.replaceAll( decryptString( 29, 32, 6963), substitute);

                // The chosen source's regRule and replacement turn the cleaned page into the
                // chapter text, so each site needs its own rule.
                content = ContentDecoder.decode(content, regRule, replacement);

                content = ChapterFileUtil.formatContent(content);
                // The chapter's cache file, where the reader reads it.
                ChapterFileUtil.writeChapter(bookName, chapterOid, content);
                // The database flag update has its own try, so a failure there is only logged. The
                // method still returns true, because the cache file is already written.
                try {
                    ContentValues values = new ContentValues();
                    values.put( decryptString( 37, 47, 25), true);
                    LitePal.updateAll(ChapterBean.class, values, decryptString( 47, 70, 131), bookName, chapterOid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                outputStream.close();
                inputStream.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including the successful return, so both streams are closed
                // even after the earlier close calls.
                if (outputStream != null ) {
                    outputStream.close();
                }
                if (inputStream != null ) {
                    inputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Replaces a fixed set of characters in the chapter name before it is sent with the source query.
     */
    public static String cleanText(String text) {
        // Every range used here is one character wide, so each call swaps a single character. The
        // result is what buildSignedUrl receives as the chapter name.
        text = text.replace(decryptString(70, 71, 3512), decryptString(71, 72, 1064));
        String target = decryptString(72, 73, 7216);
        String substitute = decryptString(73, 74, 6506);
        text = text.replace(target, substitute);
        text = text.replace(target, substitute);
        text = text.replace(decryptString(74, 75, 7372), decryptString(75, 76, 3303));
        text = text.replace(decryptString(76, 77, 7442), decryptString(77, 78, 216));
        text = text.replace(decryptString(78, 79, 3967), decryptString(79, 80, 7936));
        return text;
    }

    /**
     * 加载候选章节源。
     */

    public final void loadSources() {
        // doInBackground does the network query and builds the list; onPostExecute hands it to the
        // adapter and ends the pull-to-refresh.
        new CallbackTask<List<ChapterSource>>()
                .execute(new BackgroundTask<List<ChapterSource>>() {
                    // Belongs to this task only. The decryptString below shadows the static one,
                    // so its index ranges refer to this array.
                    private final short[] encryptedStrings = { -17900, -17903, -17916, -17903, -9340, 15228, -10564 };

                    @Override
                    public List<ChapterSource> doInBackground() {
                        List<ChapterSource> list = new ArrayList<>();
                        // The query combines title, author and the cleaned chapter name; a null
                        // response leaves the list holding only the default entry.
                        JSONObject json = ApiClient.getJson(UrlBuilder.buildSignedUrl(title, author, cleanText(chapterName)),  true);
                        if (json != null) {
                            JSONArray array = json.optJSONArray( decryptString( 0, 4, -17808));
                            if (array != null) {
                                // Parsed sources keep the server's order when they are appended
                                // after the loop.
                                List<ChapterSource> lrs = GsonHelper.toListChapterSource(array);
                                if (lrs != null && lrs.size() > 0) {
                                    int i = 0;
                                    for (int c = lrs.size() ; i < c ; i ++) {
                                        if ( decryptString( 4, 7, -18388).equals(lrs.get(i).getWebName())) {
                                            lrs.add(i, lrs.remove(i));
                                            break;
                                        }
                                    }
                                    list.addAll(lrs);
                                }
                            }
                        }
                        // The chapter's own source is always placed at index 0, so the list is
                        // never empty, even when the request or parsing fails.
                        list.add(0, currentSource);
                        return list;
                    }

                    @Override
                    public void onPostExecute(List<ChapterSource> res) {
                        super.onPostExecute(res);
                        sourceAdapter.setNewData(res);
                        // From here on onItemClick accepts taps; before the first completed load
                        // it returns at once.
                        sourcesLoaded = true;
                        // Collapses the refresh header that autoRefresh or the user's pull opened.
                        setRefreshing(false);
                    }

                    // Rebuilds the characters at indices from string up to but excluding length,
                    // each XORed with base. For example, (0, 4, b) yields four characters from
                    // entries 0 through 3.
                    private String decryptString(final int string, final int length, final int base) {
                        final char[] chars = new char[length - string];
                        for (int index = 0; index < length - string; index++) {
                            chars[index] = (char) (encryptedStrings[string + index] ^ base);
                        }
                        return new String(chars);
                    }
                });
    }

    /**
     * With true, autoRefresh is posted to the layout's queue so it runs after the view is
     * attached; it then triggers onRefreshBegin and so loadSources. With false, the refresh is
     * only marked complete. The null checks cover calls made before binding.
     */
    public final void setRefreshing(boolean refreshing) {
        if ( refreshing ) {
            ViewGroup vp = mPtrClassicFrameLayout;
            if ( null != vp )
                vp.post(new Runnable() {
                    @Override
                    public void run() {
                        mPtrClassicFrameLayout.autoRefresh();
                    }
                });
        } else {
            PtrFrameLayout pfl = mPtrClassicFrameLayout;
            if ( null != pfl )
                pfl.refreshComplete();
        }

    }

    public boolean sourcesLoaded;

    /**
     * Does nothing if showLoadingView has never run, since the view is only looked up there.
     */
    public final void hideLoadingView() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the overlay on the first call and keeps the reference for later show and hide calls.
     */
    public final void showLoadingView() {
        if (loadingLayout == null) {
            loadingLayout = (LinearLayout) findViewById(R.id.mk);
            loadingLayout.setOnClickListener(null);
        }
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the source list of a chapter: the book's id (its cache folder), title and author, and
     * the chapter.
     */
    public static void start(Context context, String bookId, String title, String author, ChapterBean chapter) {
        // Each extra key is rebuilt from the same index ranges and bases that init reads with, so
        // the two sets must stay in step or init gets nulls.
        Intent intent = new Intent(context, ChangeSourceActivity.class);
        intent.putExtra(decryptString(80, 86, 31957), bookId);
        intent.putExtra(decryptString(86, 94, 28173), title);
        intent.putExtra(decryptString(94, 100, 31451), author);
        intent.putExtra(decryptString(100, 111, 30006), chapter);
        context.startActivity(intent);
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Forces landscape when the reader is not in portrait mode; isSwipeBackEnable checks the
        // same flag, so swipe-back works only in portrait.
        if (!ChapterCache.isPortraitMode()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        Intent intent = getIntent();
        bookName = intent.getStringExtra( decryptString(80, 86, 31957));
        title = intent.getStringExtra( decryptString(86, 94, 28173));
        author = intent.getStringExtra( decryptString(94, 100, 31451));

        // Uses the same key ranges that start writes with; a missing or unreadable extra gives
        // null, which is replaced by a blank bean below.
        chapter = (ChapterBean) intent.getSerializableExtra( decryptString(100, 111, 30006));

        if (chapter == null) {
            chapter = new ChapterBean();
        }
        chapterName = chapter.getName();
    }

    @Override
    public void initData() {
        // The default entry reuses the chapter's current url with a fixed label. Tapping it
        // matches chapter.getUrl() in onItemClick and takes the remove-from-cache branch.
        currentSource = new ChapterSource();
        currentSource.setUrl( chapter.getUrl());
        currentSource.setWebName( getString(R.string.at));
        sourceAdapter = new ChapterSourceAdapter();
        ResourceUtil.setupAdapter(sourceAdapter);
        mRecyclerView.setAdapter(sourceAdapter);
        sourceAdapter.setOnItemClickListener(this);
        // Starts the first load: the posted autoRefresh calls onRefreshBegin, which calls
        // loadSources.
        setRefreshing(true);
    }

    @Override
    public void initView() {
        initTopBarOnlyTitle(R.id.h8, title);
        mRecyclerView.setHasFixedSize(true);
        ResourceUtil.setupRecyclerView(mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Keeps horizontal swipes, such as swipe-back, from starting a pull-to-refresh.
        mPtrClassicFrameLayout.disableWhenHorizontalMove(true);
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (chapter != null) {
                    loadSources();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }
        });
    }

    @Override
    public boolean isSwipeBackEnable() {
        return ChapterCache.isPortraitMode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps before the first list arrives are ignored, so the list never shows a stale or empty
        // set to pick from.
        if (!sourcesLoaded || chapter == null) {
            return;
        }
        // The source's fields are read on the tapping thread and captured by the task below.
        ChapterSource source = sourceAdapter.getItem(position);
        String url = source.getUrl();
        String regRule = source.getRegRule();
        String replacement = source.getReplacement();
        String webName = source.getWebName();

        new CallbackTask<Boolean>()
                .execute(new BackgroundTask<Boolean>() {
                    // Table for this task's own decryptString, which shadows the static one.
                    private final short[] encryptedStrings = { -19085, -11447, 13233, -8591, -26390, -26434, -26451, -26444, -22267, -17155, -17241, -17237, -17241, -27423, -27414, -27421, -27412, -27419, -27417, -27395, -27407, -27411, -27401, -27408, -27423, -27417, -27395, -27415, -27417, -27397 };

                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        // Shows the overlay before the background work; onPostExecute hides it
                        // again.
                        showLoadingView();
                    }

                    @Override
                    public Boolean doInBackground() {
                        boolean success = true;
                        // Picking the chapter's own url deletes the cached chapter file and
                        // reports success without any download.
                        if ( url.equals( chapter.getUrl())) {
                            ChapterFileUtil.removeChapter(bookName, chapter.getOid());
                        } else if ( decryptString( 1, 4, -20255).equals( webName)) {
                            File zipFile;
                            File unzipDir;
                            try {
                                // A millisecond timestamp in the name keeps repeated picks from
                                // reusing the same archive or folder.
                                String zipName = System.currentTimeMillis() + decryptString( 4, 8, -26428);

                                zipFile = new File(CacheDirs.getInstance().getDirTwo(), zipName);
                                unzipDir = new File(CacheDirs.getInstance().getDirThree(), zipName);
                                if (FileUtil.copyFile(url, zipFile) && ZipUtil.unzip(zipFile, unzipDir, null)) {
                                    File[] list = unzipDir.listFiles();
                                    // Only the first listed entry is used; an empty or unreadable
                                    // folder counts as failure.
                                    if (list != null && list.length > 0) {
                                        File file = list[0] ;
                                        if (null != file && file.exists()) {
                                            String fileName = file.getAbsolutePath();
                                            String charset = CharsetDetector.detectFileCharset(fileName);
                                            String content = FileUtil.readText(file, charset);
                                            ChapterFileUtil.writeChapter(bookName, chapter.getOid(), content);
                                        } else {
                                            success = false;
                                        }
                                        try {
                                            file.delete();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        success = false;
                                    }
                                } else {
                                    success = false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                return false;
                            }
                            // Reached after both success and failure of the zip branch; each
                            // delete is tried separately so one failure does not skip the other.
                            try {
                                zipFile.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                unzipDir.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // All other sources are scraped through downloadChapter, whose result
                            // is returned directly.
                            return downloadChapter(url, regRule, replacement, bookName, chapter.getOid());
                        }
                        return success;
                    }

                    @Override
                    public void onPostExecute(Boolean res) {
                        super.onPostExecute(res);
                        try {
                            hideLoadingView();
                            // On success a fixed event string is posted and the screen closes. On
                            // failure a toast appears and the list stays open for another choice.
                            if (res == true) {
                                EventDispatcher.post( decryptString( 13, 30, -27486));
                                finish();
                            } else {
                                ToastUtil.show(R.string.rf);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Same XOR rebuild as the static helper, but over this task's table.
                    private String decryptString(final int string, final int length, final int base) {
                        final char[] chars = new char[length - string];
                        for (int index = 0; index < length - string; index++) {
                            chars[index] = (char) (encryptedStrings[string + index] ^ base);
                        }
                        return new String(chars);
                    }
                });
    }

    /**
     * Used by the static members start, cleanText and downloadChapter and by init, all through the
     * class-level table below.
     */
    private static String decryptString(final int string, final int length, final int base) {
        final char[] chars = new char[length - string];
        for (int index = 0; index < length - string; index++) {
            chars[index] = (char) (encryptedStrings[string + index] ^ base);
        }
        return new String(chars);
    }

    /**
     * Each constant takes a contiguous run of entries, and the runs lie back to back in the order
     * the index ranges above use them.
     */
    private static short[] encryptedStrings = { 6672, 7071, 7064, 180, 234, 250, 167, 182, 6790, 6862, 6850, 6867, 6864, 6811, 1798, 1880, 1864, 1796, 6947, 7037, 7021, 6975, 6960, 6945, 3485, 3470, 3523, 3539, 3487, 6927, 6979, 6925, 6503, 1227, 1169, 1181, 1169, 113, 120, 106, 90, 118, 119, 109, 124, 119, 109, 237, 236, 245, 230, 239, 202, 231, 163, 190, 163, 188, 163, 226, 237, 231, 163, 236, 234, 231, 163, 190, 163, 188, 3458, -1230, 7186, 6474, 7411, -3080, 7534, 9622, 3925, -7839, 31927, 31930, 31930, 31934, 31900, 31921, 28271, 28258,  28258, 28262, 28227, 28268, 28256, 28264, 31418, 31406, 31407, 31411, 31412, 31401, 30037, 30046, 30039, 30022, 30018, 30035, 30020, 30068, 30035, 30039, 30040 };

}
