package com.nornenix.ebook.app.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.nornenix.ebook.app.ui.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import app.ads.model.AdRecord;
import app.reader.ReadLockManager;
import app.net.LocalProxy;
import app.net.MainThreadRule;
import muguayuedu.xsapps.cn.R;

/**
 * Taps show the menu or turn the page; the reading lock runs with the book and stops the turn
 * into a locked chapter.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderLockAndGesturesTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    /** Whatever the reader asks of a server goes to this machine. */
    @Rule
    public final LocalProxy proxy = new LocalProxy();


    @Test
    public void tapsTurnPagesOrShowTheMenuAndALockedChapterStopsTheTurn() throws Exception {
        ReaderBook.save(ReaderBook.longText(), "The end.\n");
        ActivityController<BookReadActivity> controller = ReaderBook.open();
        BookReadActivity reader = controller.get();
        // Opening the reader binds the lock manager to this book and to the reader as its
        // listener.
        ReadLockManager lock = ReadLockManager.getInstance();
        assertEquals(ReaderBook.ID, lock.bookId);
        assertSame(reader, lock.listener);
        assertTrue(reader.pageView.getPageText().toString().startsWith("First\n\nLine 1 of"));

        // A middle tap toggles the menu. Taps at 0.9 and 0.1 of the width turn forward and back.
        Screens.tap(reader.pageHost, 0.5f, 0.5f);
        assertTrue(reader.menuView.isShowing());
        Screens.tap(reader.pageHost, 0.5f, 0.5f);
        assertFalse(reader.menuView.isShowing());
        Screens.tap(reader.pageHost, 0.9f, 0.5f);
        assertEquals(1, reader.pageIndex);
        Screens.tap(reader.pageHost, 0.1f, 0.5f);
        assertEquals(0, reader.pageIndex);

        // With no lock config nothing locks: the pages turn on into the next chapter.
        int firstChapter = reader.chapterIndex;
        // This loop would never end if a lock stopped the turn, so leaving it shows nothing
        // locked.
        while (reader.chapterIndex == firstChapter) {
            Screens.tap(reader.pageHost, 0.9f, 0.5f);
        }
        assertEquals("Second", reader.chapters.get(reader.chapterIndex).getName());
        assertEquals(View.GONE, reader.lockView.getVisibility());

        // A lock config with an ad, and the reader reports the second chapter locked: the turn into it stops.
        Screens.tap(reader.pageHost, 0.1f, 0.5f);
        // A null config plus one ad record makes the lock active. Chapter 2 is then marked as
        // needing the lock, after the reader has stepped back into the first chapter.
        lock.applyConfig(null);
        lock.adRecords = Collections.singletonList(new AdRecord("ad", "http://ad.test/"));
        reader.chapters.get(2).setNeed_share("1");
        Screens.tap(reader.pageHost, 0.9f, 0.5f);
        assertEquals(firstChapter, reader.chapterIndex);
        assertEquals(View.VISIBLE, reader.lockView.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nz), reader.lockView.getText().toString());
        // While the lock shows, one tap is reported once: the menu opens and stays open.
        Screens.tap(reader.pageHost, 0.5f, 0.5f);
        assertTrue(reader.menuView.isShowing());

        // Destroying the reader clears the singleton, so the next test gets a fresh lock manager.
        controller.pause().stop().destroy();
        assertNull(ReadLockManager.instance);
    }
}
