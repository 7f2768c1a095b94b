/*
 * Robolectric test in native graphics mode, so bitmaps are really drawn, compressed and decoded.
 * The reader's fg button asks for a picture with ACTION_GET_CONTENT, and handing back a picture
 * makes the reader start ClipImageActivity. That screen's gb button saves the crop and returns its
 * path. The test plays both results back into the reader by hand, then checks the saved file's
 * folder, its first bytes and its size, the reader's stored background, and that a second crop
 * removes the first file.
 */
package com.nornenix.ebook.app.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.nornenix.ebook.app.ui.Screens;
import com.nornenix.ebook.app.ui.activity.ClipImageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import app.net.CacheDirs;
import app.reader.cache.ReaderCache;
import app.net.LocalProxy;
import app.net.MainThreadRule;
import muguayuedu.xsapps.cn.R;

/** A picked picture is cropped to a JPEG in the cache folder and becomes the reader's background. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderBackgroundCropTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    /** Whatever the reader asks of a server goes to this machine. */
    @Rule
    public final LocalProxy proxy = new LocalProxy();


    /**
     * A 200x100 blue PNG in the app's cache folder, wider than it is tall, so the square crop
     * below differs from the source.
     */
    private static Uri picture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Runs the crop screen on the picture and returns the file it saved. */
    private static File crop(Intent intent) throws Exception {
        // The crop screen is built from the very intent the reader started, picture included.
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, intent).setup().get();
        Screens.click(clip.findViewById(R.id.gb));
        // The result must be RESULT_OK, and the saved file's path is read from the result intent's
        // data.
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        return new File(shadowOf(clip).getResultIntent().getData().getPath());
    }

    @Test
    public void theCropIsSavedAsJpegAndBecomesTheBackground() throws Exception {
        ReaderBook.save("Hi there.\n", "The end.\n");
        BookReadActivity reader = ReaderBook.open().get();
        // A tap in the middle of the page brings up the reader's bars, where fg is clicked next.
        Screens.tap(reader.pageHost, 0.5f, 0.5f);
        Screens.click(reader.findViewById(R.id.fg));
        ShadowActivity.IntentForResult pick = shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Handing the picked picture back makes the reader ask for a crop, checked on the next
        // line.
        shadowOf(reader).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture()));
        ShadowActivity.IntentForResult cropRequest = shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(ClipImageActivity.class.getName(), cropRequest.intent.getComponent().getClassName());

        File first = crop(cropRequest.intent);
        // The crop is saved in CacheDirs' fourth folder.
        assertEquals(new File(CacheDirs.getInstance().getDirFour()), first.getParentFile());
        byte[] bytes = Files.readAllBytes(first.toPath());
        // 0xFF then 0xD8 is the JPEG start-of-image marker, so the file is a JPEG whatever its
        // name.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        Bitmap saved = BitmapFactory.decodeFile(first.getPath());
        // The 200x100 source is cropped to a 100x100 square.
        assertEquals(100, saved.getWidth());
        assertEquals(100, saved.getHeight());
        Intent cropped = new Intent().setData(Uri.fromFile(first));
        // Handing the crop back stores its path as the current background and draws it behind the
        // pages.
        shadowOf(reader).receiveResult(cropRequest.intent, Activity.RESULT_OK, cropped);
        assertEquals(first.getPath(), ReaderCache.findCurrentBackground().getBgImage());
        assertNotNull(reader.pageHost.getBackground());

        // A second crop keeps only the new file.
        Thread.sleep(5);
        // The second crop reuses the same request intent, and afterwards only its own file
        // remains.
        File second = crop(cropRequest.intent);
        assertTrue(second.exists());
        assertFalse(first.exists());
    }
}
