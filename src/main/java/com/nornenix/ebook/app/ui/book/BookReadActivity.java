/*
 * Reading state is three shared fields: chapterIndex, pageIndex and pages. initData loads the
 * chapter list in the background, starts the reading lock and opens the saved chapter. openChapter
 * is the only place a chapter becomes current: it asks the lock first, paginates through
 * ReaderCache when needed and saves the position. Taps move through stepNext and stepPrevious and
 * then redraw. Swipes do the same from hasNext and hasPrevious before the animation, after
 * snapshotting the state so onCancel can roll it back. lockedChapter links a chapter the lock
 * stopped to the later reward event that reopens it.
 */
package com.nornenix.ebook.app.ui.book;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nornenix.ebook.app.bean.ChapterBean;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.bean.ReadPostion;
import com.nornenix.ebook.app.bean.RedBgImageBean;
import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.ui.activity.ChangeSourceActivity;
import com.nornenix.ebook.app.ui.activity.ClipImageActivity;
import com.nornenix.ebook.app.ui.activity.RewardVideoActivity;
import com.nornenix.ebook.app.widget.pinnedheaderlistview.SectionPinListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.account.RewardGate;
import app.comment.ChapterComments;
import app.account.task.BackgroundTask;
import app.bigdata.report.CallbackTask;
import app.callback.GestureCallback;
import app.listener.BrightnessListener;
import app.listener.ReadLockListener;
import app.net.util.BrightnessController;
import app.net.util.EventDispatcher;
import app.net.util.UnitConverter;
import app.reader.GestureHelper;
import app.reader.ReadLockManager;
import app.reader.cache.ReaderCache;
import app.shelf.collect.ShelfManager;
import app.ui.catalog.ChapterListAdapter;
import app.ui.swipe.SwipeListener;
import muguayuedu.xsapps.cn.R;

/**
 * The reader: a shelf book's chapters (ReaderCache's list, opened at the saved read position),
 * each cut into pages by ReaderCache and shown in ReadPageView. A tap in the middle shows the menu,
 * at the left or right edge turns the page; a swipe turns it too. The menu opens the catalogue,
 * the source list of the chapter (not for a local book, whose chapter file is its only copy), read
 * aloud, the choice of a background picture and the settings panel. The reading
 * lock (ReadLockManager) runs while the book is open; when it locks, its message shows and the
 * pages stop turning. A chapter that locks as it opens is offered to the reward gate; the reward
 * video's reward ends its lock and opens it. While the book is open the screen stays on and the
 * window takes the brightness set on the menu's bar (or follows the system in auto mode).
 */
public class BookReadActivity extends BaseActivity implements GestureCallback, SwipeListener, ReadLockListener,
        NewBookReadMenuView.MenuListener {
    private static final String EXTRA_BOOK_ID = "book_id";
    /**
     * The picker's result is chained into the crop screen under REQUEST_CROP_IMAGE in
     * onActivityResult.
     */
    static final int REQUEST_PICK_IMAGE = 1;
    static final int REQUEST_CROP_IMAGE = 2;

    public String bookId;
    public CollectBook book;
    /** The catalogue's rows: volume headers and chapters. */
    public List<ChapterBean> chapters = new ArrayList<>();
    /**
     * Stays -1 until a chapter opens; the catalogue, comment, source and destroy paths all check
     * for that.
     */
    public int chapterIndex = -1;
    public int pageIndex;
    /**
     * The current chapter's pages. Each Vector holds one page's lines, which pageText joins with
     * newlines.
     */
    public List<Vector> pages;
    public ReadPageView pageView;
    public ReadPageLayout pageHost;
    public NewBookReadMenuView menuView;
    public SectionPinListView catalogueList;
    public ChapterListAdapter catalogueAdapter;
    public TextView lockView;
    /**
     * This instance holds the paginated pages by chapter id. Loading, saving and the backgrounds
     * go through ReaderCache's static methods.
     */
    private final ReaderCache readerCache = new ReaderCache();
    private BrightnessController brightness;
    private GestureHelper gestureHelper;
    private float pageWidth;
    private float pageHeight;
    /**
     * The state a swipe started from, set by rememberTurnStart and restored by onCancel.
     */
    private int turnFromChapter;
    private int turnFromPage;
    private List<Vector> turnFromPages;
    /** The chapter whose opening the lock stopped, or -1. */
    private int lockedChapter = -1;

    public static void start(Context context, String bookId) {
        Intent intent = new Intent(context, BookReadActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_reader;
    }

    @Override
    public void initView() {
        int padding = getResources().getDimensionPixelSize(R.dimen.read_page_padding_reader);
        // Example: a 1080 px wide screen with 40 px padding leaves a 1000 px wide page.
        pageWidth = UnitConverter.getScreenWidth() - 2 * padding;
        pageHeight = UnitConverter.getScreenHeight() - 2 * padding;
        pageHost = findViewById(R.id.read_page_reader);
        pageView = new ReadPageView((int) pageWidth, (int) pageHeight, pageHost, this);
        gestureHelper = new GestureHelper(this, this, false);
        pageHost.setup(pageView, gestureHelper.getDetector());
        pageHost.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                // The gesture helper is told the host's real size on every layout.
                gestureHelper.setViewSize(right - left, bottom - top);
            }
        });
        menuView = findViewById(R.id.read_menu_reader);
        menuView.setMenuListener(this);
        brightness = new BrightnessController(this);
        brightness.bindSeekBar(menuView.mBrightnessSeekBar, new BrightnessListener() {
            @Override
            public void onAutoBrightnessOff() {
                // Keeps the auto switch in step when the controller reports that auto brightness
                // went off.
                menuView.mSystemBrightTxt.setSelected(false);
            }
        });
        menuView.mSystemBrightTxt.setSelected(brightness.isAutoBrightness());
        brightness.refreshBrightness();
        brightness.setKeepScreenOn(true);
        lockView = findViewById(R.id.read_lock_reader);
        catalogueList = findViewById(R.id.read_catalogue_reader);
        catalogueAdapter = new ChapterListAdapter(this, catalogueList);
        catalogueList.setAdapter(catalogueAdapter);
        catalogueList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Volume header rows do nothing. The list hides only when the chapter actually
                // opened, so a locked chapter leaves it visible behind the lock message.
                if (!chapters.get(position).isGroup() && openChapter(position, false)) {
                    catalogueList.setVisibility(View.GONE);
                    pageView.showPage(pageText());
                }
            }
        });
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        book = ShelfManager.findCollectBookById(bookId);
        // A missing shelf book counts as not local, so the change-source entry stays visible.
        boolean local = book != null && book.isLocalBook(book.getFileType());
        menuView.mChangeSourceTxt.setVisibility(local ? View.GONE : View.VISIBLE);
        applyBackground(ReaderCache.findCurrentBackground());
        new CallbackTask<List<ChapterBean>>().execute(new BackgroundTask<List<ChapterBean>>() {
            @Override
            public List<ChapterBean> doInBackground() {
                List<ChapterBean> list = ReaderCache.loadChapters(bookId);
                // The cached chapter list is used when present; an empty or absent one falls back
                // to fetching.
                return list == null || list.isEmpty() ? ReaderCache.fetchChapters(bookId) : list;
            }

            @Override
            public void onPostExecute(List<ChapterBean> list) {
                // When no chapters arrive, nothing opens and chapterIndex stays -1.
                if (isFinishing() || list == null || list.isEmpty()) {
                    return;
                }
                chapters = list;
                // The lock must be running before openChapter below, because openChapter consults
                // it.
                ReadLockManager.getInstance().startReading(bookId, null, BookReadActivity.this);
                ReadPostion position = ReaderCache.findReadPosition(bookId);
                int index = position == null ? 0 : position.getReadPostion();
                // Example: a saved position 12 in a 10-row list becomes nextChapter(-1), the first
                // chapter row. A saved 3 that is a volume header becomes the next chapter row
                // after it.
                if (index < 0 || index >= chapters.size() || chapters.get(index).isGroup()) {
                    index = nextChapter(index < 0 || index >= chapters.size() ? -1 : index);
                }
                // -1 means the list has no chapter rows at all.
                if (index >= 0 && openChapter(index, false)) {
                    pageView.showPage(pageText());
                }
            }
        });
    }

    /** The index of the first chapter row after the given one, or -1. */
    private int nextChapter(int from) {
        // A start of -1 scans from row 0.
        for (int i = from + 1; i < chapters.size(); i++) {
            if (!chapters.get(i).isGroup()) {
                return i;
            }
        }
        return -1;
    }

    private int previousChapter(int from) {
        for (int i = from - 1; i >= 0; i--) {
            if (!chapters.get(i).isGroup()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens a chapter at its first or last page and saves it as the read position. The reading
     * lock hears of the chapter first; when it locks, the chapter does not open.
     */
    private boolean openChapter(int index, boolean lastPage) {
        ChapterBean chapter = chapters.get(index);
        ReadLockManager.getInstance().onChapterRead(chapter.getOid(), null, true, false);
        // isAvailable() returning true is what this code treats as locked; the current chapter and
        // page then stay unchanged.
        if (ReadLockManager.getInstance().isAvailable()) {
            showLock();
            // Remembered so that a reward event can reopen this exact chapter.
            lockedChapter = index;
            RewardGate.getInstance().showIfAllowed(this, chapter.getOid());
            return false;
        }
        List<Vector> chapterPages = readerCache.getPages(chapter.getOid());
        if (chapterPages == null) {
            // Pages not yet cached are cut to the page size and then read back from the cache.
            readerCache.paginate(bookId, chapter.getOid(), chapter.getName(), pageWidth, pageHeight);
            chapterPages = readerCache.getPages(chapter.getOid());
        }
        // An unreadable chapter leaves the current state and saved position untouched.
        if (chapterPages == null || chapterPages.isEmpty()) {
            return false;
        }
        pages = chapterPages;
        chapterIndex = index;
        // lastPage is used when stepping back into the previous chapter.
        pageIndex = lastPage ? pages.size() - 1 : 0;
        ReaderCache.saveReadPosition(bookId, index);
        ReaderCache.updateCollectBookSimple(bookId, chapter.getOid(), chapter.getName(), index + 1);
        return true;
    }

    /** The shown page's text: on a chapter's first page its name comes first. */
    public String pageText() {
        StringBuilder text = new StringBuilder();
        // Example: page 0 of a chapter named "One" starts with "One", a blank line, and then the
        // page's lines.
        if (pageIndex == 0) {
            text.append(chapters.get(chapterIndex).getName()).append("\n\n");
        }
        for (Object line : pages.get(pageIndex)) {
            text.append(line).append('\n');
        }
        return text.toString();
    }

    /** Moves to the next page, at a chapter's end to the next chapter; false when it cannot. */
    private boolean stepNext() {
        // The lock is checked before any move, so a locked reader neither advances nor changes
        // chapter.
        if (ReadLockManager.getInstance().isAvailable()) {
            showLock();
            return false;
        }
        if (pages == null) {
            return false;
        }
        if (pageIndex + 1 < pages.size()) {
            pageIndex++;
            return true;
        }
        // Example: on page 9 of 10, pageIndex + 1 equals the size, so the next chapter row opens
        // at its first page.
        int next = nextChapter(chapterIndex);
        return next >= 0 && openChapter(next, false);
    }

    private boolean stepPrevious() {
        if (ReadLockManager.getInstance().isAvailable()) {
            showLock();
            return false;
        }
        if (pages == null) {
            return false;
        }
        if (pageIndex > 0) {
            pageIndex--;
            return true;
        }
        int previous = previousChapter(chapterIndex);
        // Going back into a chapter opens it at its last page.
        return previous >= 0 && openChapter(previous, true);
    }

    private void showLock() {
        lockView.setText(ReadLockManager.getInstance().getLockMessage());
        lockView.setVisibility(View.VISIBLE);
    }

    /** The reward video's reward ends the lock of the chapter it stopped and opens that chapter. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDispatcher event) {
        // Rewards from other entries, or arriving while no chapter was stopped, are ignored.
        if (!RewardVideoActivity.EVENT_REWARDED.equals(event.getType()) || lockedChapter < 0) {
            return;
        }
        int index = lockedChapter;
        // Cleared before reopening so that a fresh lock inside openChapter can set it again.
        lockedChapter = -1;
        // The lock is told reading of that chapter ended before openChapter asks it again.
        ReadLockManager.getInstance().endReading(chapters.get(index).getOid(), true);
        lockView.setVisibility(View.GONE);
        if (openChapter(index, false)) {
            pageView.showPage(pageText());
        }
    }

    @Override
    public void onTap(View view, float x, float y, boolean longTap) {
        // Order matters: an open menu or catalogue takes the tap before any page turn. x is
        // compared with thirds, so it is treated as a fraction of the width.
        if (menuView.isShowing()) {
            menuView.hide();
        } else if (catalogueList.getVisibility() == View.VISIBLE) {
            catalogueList.setVisibility(View.GONE);
        } else if (x < 1f / 3) {
            if (stepPrevious()) {
                pageView.showPage(pageText());
            }
        } else if (x > 2f / 3) {
            if (stepNext()) {
                pageView.showPage(pageText());
            }
        } else {
            menuView.show();
        }
    }

    private void rememberTurnStart() {
        turnFromChapter = chapterIndex;
        turnFromPage = pageIndex;
        turnFromPages = pages;
    }

    @Override
    public boolean hasPrevious(boolean fresh) {
        // Snapshot first, because stepPrevious changes the state before the animation decides
        // whether the turn completes.
        rememberTurnStart();
        if (stepPrevious()) {
            pageView.setBackText(pageText());
            return true;
        }
        return false;
    }

    @Override
    public boolean hasNext(boolean fresh) {
        rememberTurnStart();
        if (stepNext()) {
            pageView.setBackText(pageText());
            return true;
        }
        return false;
    }

    @Override
    public void onCancel() {
        // A cancelled turn that had crossed chapters had already saved the new chapter, so the
        // start chapter's position is saved back.
        if (turnFromChapter != chapterIndex) {
            ReaderCache.saveReadPosition(bookId, turnFromChapter);
        }
        chapterIndex = turnFromChapter;
        pageIndex = turnFromPage;
        pages = turnFromPages;
    }

    @Override
    public void onLocked() {
        // The lock may call from another thread, and views may only change on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLock();
            }
        });
    }

    @Override
    public void onChapterLocked() {
        onLocked();
    }

    /** A chapter is locked when it is marked to be shared before it is read. */
    @Override
    public boolean isChapterLocked(String chapterId) {
        for (ChapterBean chapter : chapters) {
            if (chapter.getOid().equals(chapterId)) {
                // Only a need_share value of exactly "1" locks; ids not in the list are unlocked.
                return "1".equals(chapter.getNeed_share());
            }
        }
        return false;
    }

    @Override
    public void onCatalogue() {
        catalogueAdapter.setChapters(chapters);
        // Highlights and scrolls to the current chapter; with none open, the list shows
        // unselected.
        if (chapterIndex >= 0) {
            catalogueAdapter.setSelectedId(chapters.get(chapterIndex).getOid());
            catalogueList.setSelection(chapterIndex);
        }
        catalogueList.setVisibility(View.VISIBLE);
    }

    /** The shown chapter's comments. */
    @Override
    public void onComment() {
        if (chapterIndex >= 0) {
            ChapterComments.open(this, bookId, chapters.get(chapterIndex).getOid());
        }
    }

    @Override
    public void onChangeSource() {
        if (chapterIndex >= 0) {
            ChangeSourceActivity.start(this, bookId, book == null ? "" : book.getName(),
                    book == null ? "" : book.getAuthor(), chapters.get(chapterIndex));
        }
    }

    /** The settings panel's switch: auto brightness on (the system's) or off (the bar's). */
    @Override
    public void onSystemBrightness() {
        brightness.saveAutoBrightness(!brightness.isAutoBrightness());
        brightness.refreshBrightness();
        menuView.mSystemBrightTxt.setSelected(brightness.isAutoBrightness());
    }

    @Override
    public void onChooseBackground() {
        // Opens the system picker for any image type.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE);
    }

    @Override
    public String getPageText() {
        return pageView.getPageText().toString();
    }

    /** A picked picture goes to be cropped; the crop becomes the page background. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        if (requestCode == REQUEST_PICK_IMAGE) {
            // The picked image's URI goes to the crop screen, whose result arrives as
            // REQUEST_CROP_IMAGE.
            Intent crop = new Intent(this, ClipImageActivity.class).setData(data.getData());
            startActivityForResult(crop, REQUEST_CROP_IMAGE);
        } else if (requestCode == REQUEST_CROP_IMAGE) {
            String path = data.getData().getPath();
            int textColor = getResources().getColor(R.color.color_333333);
            // Only the RGB part of the color is kept; for example, 0xFF333333 becomes "#333333".
            ReaderCache.applyImageTheme(path, String.format("#%06X", 0xFFFFFF & textColor));
            applyBackground(ReaderCache.findCurrentBackground());
        }
    }

    private void applyBackground(RedBgImageBean background) {
        String image = background == null ? null : background.getBgImage();
        // A missing or absent image file leaves the current background in place.
        if (!TextUtils.isEmpty(image) && new File(image).isFile()) {
            pageHost.setBackground(Drawable.createFromPath(image));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Ends reading of the open chapter before releasing the lock, then restores the window
        // brightness the reader had overridden.
        if (chapterIndex >= 0) {
            ReadLockManager.getInstance().endReading(chapters.get(chapterIndex).getOid(), false);
        }
        ReadLockManager.getInstance().release();
        menuView.release();
        brightness.resetWindowBrightness();
        super.onDestroy();
    }
}
