package app.net.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UriPathResolverTest {

    /** A provider whose rows carry the path in whatever column is asked for. */
    public static class PathProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (!uri.getPath().contains("missing")) {
                cursor.addRow(new Object[]{"/storage/books" + uri.getPath() + ".txt"});
            }
            return cursor;
        }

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

    @Test
    public void fileContentAndBareUrisResolveToPaths() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PathProvider.class, "books.test");
        File file = new File(context.getFilesDir(), "a.txt");

        assertEquals(file.getPath(), UriPathResolver.getFilePath(context, Uri.fromFile(file)));
        assertEquals("/sdcard/b.txt", UriPathResolver.getFilePath(context, Uri.parse("/sdcard/b.txt")));
        assertEquals("/storage/books/novel/7.txt",
                UriPathResolver.getFilePath(context, Uri.parse("content://books.test/novel/7")));
        assertEquals("/storage/books/novel/8.txt",
                UriPathResolver.getPathFromUri(context, Uri.parse("content://books.test/novel/8")));
        assertNull(UriPathResolver.getFilePath(context, Uri.parse("content://books.test/missing")));
        assertNull(UriPathResolver.getFilePath(null, null));
    }
}
