package app.net.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nornenix.ebook.app.app.AppContext;
import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.CollectBook;

import app.widget.dialog.ClickListener;
import app.widget.dialog.DialogUtils;
import app.widget.dialog.OnCancelAction;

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

    public static int getColor(int resId) {
        return AppContext.getContext().getColor(resId);
    }

    /** A tip with a confirm button and, when asked for, a cancel button. */
    public static void showTipDialog(Context context, String tip, ClickListener listener, OnCancelAction onCancelAction,
                                     boolean hasCancelButton) {
        DialogUtils.showDialog(context, null, tip, null, listener, onCancelAction, null, hasCancelButton);
    }

    private static volatile boolean dataChanged;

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
}
