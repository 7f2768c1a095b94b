/*
 * Imports a TXT book end to end: the home's import entry starts the file picker for a result, the
 * picker's scan lists files from a test media provider, and the chosen path is handed back to
 * home, which stores the book and its chapters and shows it on the shelf. MediaIndex answers media
 * queries with the files the test wrote under external storage, and book() writes those files at a
 * chosen size. The provider must be registered and storage permissions granted before the home
 * screen is built.
 */
package com.nornenix.ebook.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.milalor.ui.ScreenSupport;
import com.nornenix.ebook.app.bean.ChapterBean;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.ui.activity.MainActivity;
import com.nornenix.ebook.app.ui.activity.SelectFileActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.net.LocalProxy;
import app.net.MainThreadRule;
import muguayuedu.xsapps.cn.R;

/** The shelf's import entry scans for TXT books, and the chosen one lands on the shelf with its chapters. */
@RunWith(RobolectricTestRunner.class)
public class ImportLocalBookTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    /** The home's start-up requests go to this machine. */
    @Rule
    public final LocalProxy proxy = new LocalProxy();

    /** The device's media index: it lists the files the test put on the storage. */
    public static class MediaIndex extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance; the test fills the list before
         * registering it.
         */
        static final List<File> FILES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores selection, arguments and sort; each row carries only the file path, so the
         * projection must have one column for addRow to fit.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File file : FILES) {
                cursor.addRow(new Object[]{file.getPath()});
            }
            return cursor;
        }

        /**
         * The remaining operations are not used by the scan and do nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Appends a 49-character line until the text reaches size, so the file is at least size bytes:
     * 2048 gives 42 lines, 2058 bytes.
     */
    private static File book(String name, int size) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        StringBuilder text = new StringBuilder();
        while (text.length() < size) {
            text.append("The river ran on past the old mill and the town.\n");
        }
        File file = new File(dir, name);
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void aScannedTxtBookIsSelectedAndImportedOntoTheShelf() throws Exception {
        // 310 KB is 317440 characters, which takes 6479 lines, 317471 bytes.
        File big = book("Moon.txt", 310 * 1024);
        MediaIndex.FILES.add(big);
        MediaIndex.FILES.add(book("Note.txt", 2048));
        // Registered under the media store authority so the picker's queries reach MediaIndex.
        Robolectric.setupContentProvider(MediaIndex.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Screens.click(main.findViewById(R.id.g6));
        // The picker is built from the intent home asked to start, so it sees the same extras.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        SelectFileActivity select = Robolectric.buildActivity(SelectFileActivity.class, pick.intent).setup().get();
        ScreenSupport.waitFor(() -> select.smartScanFragment.mSearchLayout != null);
        Screens.click(select.mImportTxt);
        // Import with nothing selected keeps the picker open.
        assertFalse(select.isFinishing());

        // Tapping the search layout starts the scan.
        Screens.click(select.smartScanFragment.mSearchLayout);
        RecyclerView list = select.smartScanFragment.mRecyclerView;
        ScreenSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The 2 KB file is under the 300 KB the scan asks for.
        assertEquals(1, list.getAdapter().getItemCount());
        Screens.click(ScreenSupport.row(list, 0));
        // With a file selected, import finishes the picker with its path in the result intent.
        Screens.click(select.mImportTxt);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(big.getAbsolutePath(), SelectFileActivity.getFilePath(shadowOf(select).getResultIntent()));

        // The picker's result is delivered to home as if the picker had returned.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // The shelf is refreshed once the book and its chapters are stored.
        RecyclerView shelf = main.findViewById(R.id.mq);
        ScreenSupport.waitFor(() -> shelf.getAdapter().getItemCount() == 1);
        assertEquals(1, LitePal.count(CollectBook.class));
        CollectBook book = LitePal.findFirst(CollectBook.class);
        // The book is named after the file without its extension.
        assertEquals("Moon", book.getName());
        assertTrue(book.isLocalBook(book.getFileType()));
        // The text is split into more than one chapter stored under the book's id.
        assertTrue(LitePal.where("novelId = ?", book.getCollectId()).count(ChapterBean.class) > 1);
    }
}
