package app.net.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.CheckBox;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import com.nornenix.ebook.app.app.AppContext;
import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.CollectBook;
import com.milalor.data.bean.ComicBean;
import com.milalor.data.bean.ComicCollectBean;

import app.widget.dialog.ClickListener;
import app.widget.dialog.DialogUtils;
import app.widget.dialog.OnCancelAction;
import app.account.ShareHelper;
import app.bigdata.report.UrlBuilder;
import app.config.ConfigManager;
import muguayuedu.xsapps.cn.R;

/**
 * Resource lookups through the application context, and the app's shared screen helpers.
 */
public class ResourceUtil {

    public static String getString(int resId) {
        return AppContext.getContext().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return AppContext.getContext().getString(resId, formatArgs);
    }

    public static String[] getStringArray(int resId) {
        return AppContext.getContext().getResources().getStringArray(resId);
    }

    public static int getColor(int resId) {
        return AppContext.getContext().getColor(resId);
    }

    /** A tip with a confirm button and, when asked for, a cancel button. */
    public static void showTipDialog(Context context, String tip, ClickListener listener, OnCancelAction onCancelAction,
                                     boolean hasCancelButton) {
        DialogUtils.showDialog(context, null, tip, null, listener, onCancelAction, null, hasCancelButton);
    }

    /** A question with a confirm button and, when asked for, a cancel button. */
    public static void showConfirmDialog(Context context, String message, ClickListener listener,
                                         OnCancelAction onCancelAction, boolean hasCancelButton) {
        DialogUtils.showDialog(context, null, message, null, listener, onCancelAction, null, hasCancelButton);
    }

    /** A message with a confirm button and, when asked for, a cancel button. */
    public static void showMessageDialog(Activity activity, String message, ClickListener listener,
                                         boolean hasCancelButton) {
        DialogUtils.showDialog(activity, null, message, null, listener, null, null, hasCancelButton);
    }

    /** Closes the shared loading popup. */
    public static void dismissLoading() {
        ShareHelper.hideLoadingPopup();
    }

    /** The app's list style: a vertical list unless one is set, rows not flashing on change. */
    public static void setupRecyclerView(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    /** An adapter starts without load-more; a screen with pages turns it on. */
    public static void setupAdapter(BaseQuickAdapter<?, ?> adapter) {
        adapter.setEnableLoadMore(false);
    }

    private static volatile boolean dataChanged;
    private static volatile boolean shelfDirty;

    public static boolean isDataChanged() {
        return dataChanged;
    }

    /** Set when a cloud sync has changed the shelf's rows. */
    public static void setShelfDirty(boolean dirty) {
        shelfDirty = dirty;
    }

    public static boolean isShelfDirty() {
        return shelfDirty;
    }

    /** Tells a shown shelf to load its books again now. */
    public static void refreshShelf() {
        notifyDataChanged(true);
        EventDispatcher.post(SHELF_REFRESH);
    }

    /** The event refreshShelf posts. */
    public static final String SHELF_REFRESH = "shelf_refresh";

    /**
     * Marks the shelf's books as changed, for the shelf to load them again.
     */
    public static void notifyDataChanged(boolean changed) {
        dataChanged = changed;
    }

    /**
     * A shelf row for a book: reading starts at {@code readPage}, {@code loginName} may be empty, and
     * an empty icon or type falls back to the book's own.
     */
    public static CollectBook buildCollectBook(Book book, int readPage, String loginName, String icon, String bookType) {
        CollectBook collectBook = new CollectBook();
        collectBook.setCollectId(book.getId());
        collectBook.setName(book.getName());
        collectBook.setIcon(TextUtils.isEmpty(icon) ? book.getImg() : icon);
        collectBook.setBookType(TextUtils.isEmpty(bookType) ? book.getCName() : bookType);
        collectBook.setAuthor(book.getAuthor());
        collectBook.setDesc(book.getDesc());
        collectBook.setFirstChapterId(book.getFirstChapterId());
        collectBook.setLastCapterId(book.getLastChapterId());
        collectBook.setLastCapterName(book.getLastChapter());
        collectBook.setLastUpdateTime(book.getUpdateTime());
        collectBook.setReadChapterId("");
        collectBook.setReadChapterName("");
        collectBook.setReadPage(readPage);
        collectBook.setLoginName(loginName);
        collectBook.setSaveTime(String.valueOf(System.currentTimeMillis()));
        return collectBook;
    }

    /** Hands the file or link to the app that views it; nothing happens when none does. */
    public static void openFile(Activity activity, String path) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(path)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A comic shelf row for a comic: reading starts at {@code readPage}, {@code loginName} may be
     * empty, and an empty icon or type falls back to the comic's own.
     */
    public static ComicCollectBean buildCollectBean(ComicBean comic, int readPage, String loginName, String icon, String type) {
        ComicCollectBean bean = new ComicCollectBean();
        bean.setCollectId(comic.getId());
        bean.setName(comic.getName());
        bean.setIcon(TextUtils.isEmpty(icon) ? comic.getImg() : icon);
        bean.setBookType(TextUtils.isEmpty(type) ? comic.getCName() : type);
        bean.setAuthor(comic.getAuthor());
        bean.setDesc(comic.getDesc());
        bean.setFirstChapterId(comic.getFirstChapterId());
        bean.setLastCapterId(comic.getLastChapterId());
        bean.setLastCapterName(comic.getLastChapter());
        bean.setLastUpdateTime(comic.getUpdateTime());
        bean.setReadChapterId("");
        bean.setReadChapterName("");
        bean.setReadPage(readPage);
        bean.setLoginName(loginName);
        bean.setSaveTime(String.valueOf(System.currentTimeMillis()));
        return bean;
    }

    /** A tab indicator of the given height in dp whose tabs share its width; tab text is the adapter's. */
    public static void setupIndicator(Activity activity, ScrollIndicatorView indicator, int heightDp, int textSizeSp) {
        indicator.setSplitAuto(true);
        indicator.setMinimumHeight((int) (heightDp * activity.getResources().getDisplayMetrics().density));
    }

    /** The titles of the TXT search page's site lists, in the order the channel puts the lists. */
    public static String[] getSiteTitles() {
        String primary = getString(R.string.site_primary_reader);
        String secondary = getString(R.string.site_secondary_reader);
        ChannelType channel = ConfigManager.getInstance().getChannel();
        if (channel == ChannelType.BOOK_ONLY) {
            return new String[]{primary};
        } else if (channel == ChannelType.COMIC_ONLY) {
            return new String[]{secondary};
        } else if (channel == ChannelType.BOOK_FIRST) {
            return new String[]{primary, secondary};
        }
        return new String[]{secondary, primary};
    }

    /** The page a TXT search opens: the address itself when one was typed, else the search page. */
    public static String getSearchUrl(String keyword) {
        return isUrl(keyword) ? keyword : UrlBuilder.getSearchUrl(keyword, 1);
    }

    public static boolean isUrl(String text) {
        return !TextUtils.isEmpty(text) && Patterns.WEB_URL.matcher(text).matches();
    }

    /** A tab strip of the app's height, 40dp, with the app's tab text, 14sp. */
    public static void setupIndicator(Activity activity, ScrollIndicatorView indicator) {
        setupIndicator(activity, indicator, 40, 14);
    }

    /** Lines between a list's rows. */
    public static void decorateRecyclerView(Context context, RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    }

    /** The terms box of a form, with its text; it starts ticked. */
    public static void bindCheckBox(CheckBox checkBox) {
        checkBox.setText(R.string.terms_store);
        checkBox.setChecked(true);
    }

    /** The titles of the book and comic tabs, in the order the channel gives them. */
    public static String[] getTabTitles() {
        String book = getString(R.string.tab_book_store);
        String comic = getString(R.string.tab_comic_store);
        switch (ConfigManager.getInstance().getChannel()) {
            case BOOK_ONLY:
                return new String[]{book};
            case COMIC_ONLY:
                return new String[]{comic};
            case BOOK_FIRST:
                return new String[]{book, comic};
            default:
                return new String[]{comic, book};
        }
    }

    /** Whether the tab at the position holds books (0) or comics (1), in getTabTitles' order. */
    public static int getTabType(int position) {
        switch (ConfigManager.getInstance().getChannel()) {
            case BOOK_ONLY:
                return 0;
            case COMIC_ONLY:
                return 1;
            case BOOK_FIRST:
                return position == 0 ? 0 : 1;
            default:
                return position == 0 ? 1 : 0;
        }
    }
}
