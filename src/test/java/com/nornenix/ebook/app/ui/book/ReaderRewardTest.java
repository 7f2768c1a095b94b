/*
 * Runs the reward path on a reader whose chapter at index 2 is marked locked. RewardGate is reset
 * and given a daily count of 1, the lock manager gets one ad record, and pages are turned until
 * the lock view shows. Closing the reward dialog leaves the chapter locked. Posting EVENT_REWARDED
 * with 2 through EventDispatcher and idling the main looper unlocks it and shows the second
 * chapter.
 */
package com.nornenix.ebook.app.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.nornenix.ebook.app.ui.Screens;
import com.nornenix.ebook.app.ui.activity.RewardVideoActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import app.account.RewardGate;
import app.account.RewardGateTest;
import app.ads.model.AdRecord;
import app.net.util.EventDispatcher;
import app.reader.ReadLockManager;
import app.net.LocalProxy;
import app.net.MainThreadRule;
import muguayuedu.xsapps.cn.R;

/**
 * A chapter locked as the reader turns into it offers the reward video; closing the offer keeps
 * it locked, the reward (posted as RewardVideoActivity posts it) opens it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderRewardTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    /** Whatever the reader asks of a server goes to this machine. */
    @Rule
    public final LocalProxy proxy = new LocalProxy();


    @Before
    public void setUp() throws Exception {
        // RewardGate is a singleton kept across tests in the same JVM. Clearing it makes
        // getInstance build a fresh gate whose counts this test then sets.
        RewardGate.instance = null;
    }

    @Test
    public void lockedChapterOffersTheVideoAndTheRewardOpensIt() throws Exception {
        ReaderBook.save(ReaderBook.longText(), "The end.\n");
        RewardGate gate = RewardGate.getInstance();
        // The counts are set before the reader opens. With a daily count of 1, the refused turn
        // offers the dialog that the test later closes.
        gate.dailyCount = 1;
        gate.defaultCount = 0;
        ActivityController<BookReadActivity> controller = ReaderBook.open();
        BookReadActivity reader = controller.get();
        ReadLockManager lock = ReadLockManager.getInstance();
        // applyConfig(null) with one ad record puts a lock config in place, and need_share "1" on
        // chapters.get(2) marks that chapter locked.
        lock.applyConfig(null);
        lock.adRecords = Collections.singletonList(new AdRecord("ad", "http://ad.test/"));
        reader.chapters.get(2).setNeed_share("1");

        // Turns forward until the turn into the locked chapter is refused, leaving the reader on
        // "First".
        while (reader.lockView.getVisibility() != View.VISIBLE) {
            Screens.tap(reader.pageHost, 0.9f, 0.5f);
        }
        assertEquals("First", reader.chapters.get(reader.chapterIndex).getName());
        RewardGateTest.dialogOf(reader).findViewById(R.id.reward_dialog_close).performClick();
        assertNull(RewardGateTest.dialogOf(reader));
        Screens.tap(reader.pageHost, 0.9f, 0.5f);
        assertEquals("First", reader.chapters.get(reader.chapterIndex).getName());
        assertEquals(View.VISIBLE, reader.lockView.getVisibility());

        // The payload 2 matches the locked chapters.get(2) above. Delivery goes through the main
        // looper, so the looper is idled before checking.
        EventDispatcher.post(RewardVideoActivity.EVENT_REWARDED, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, reader.lockView.getVisibility());
        assertEquals("Second\n\nThe end.\n", reader.pageView.getPageText().toString());
        controller.pause().stop().destroy();
    }
}
