package app.shelf.collect;

import com.nornenix.ebook.app.bean.CollectBook;

import java.io.File;

import app.account.ChapterManager;

/**
 * Puts a local TXT file on the shelf: a shelf row for the file (named after it, marked local) and
 * its chapters cut out by ChapterManager. The row's id comes from the path, so the same file is
 * imported once.
 */
public class LocalBookImport {
    /** How many chapter bodies are written before the import returns; the rest follow. */
    private static final String CHAPTERS_AT_ONCE = "20";

    /** Runs off the main thread; returns the shelf row. */
    public static CollectBook importBook(String path) {
        // The id comes from the path's hash code, so re-importing a path gives the same id;
        // different paths with equal hash codes get one id.
        String id = "local_" + Integer.toHexString(path.hashCode());
        CollectBook book = ShelfManager.createCollectBook(id, new File(path).getName(), "", 1);
        // The book name is the file name, extension included.
        ChapterManager.getInstance().loadChapters(id, path, book.getName(), CHAPTERS_AT_ONCE, "");
        return book;
    }
}
