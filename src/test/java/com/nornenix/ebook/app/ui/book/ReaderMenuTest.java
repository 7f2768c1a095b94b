/*
 * Checks three reader-menu buttons on one open BookReadActivity. z8 starts ChangeSourceActivity
 * with the current chapter in its extras, and fn starts read-aloud until the pause/resume label
 * shows the finished string. z_ adds a chapter comment popup to the window. The menu is reopened
 * with a centre tap before each button, and destroying the activity at the end must leave the
 * menu's tts field null.
 */
package com.nornenix.ebook.app.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.milalor.ui.ScreenSupport;
import com.nornenix.ebook.app.bean.ChapterBean;
import com.nornenix.ebook.app.ui.Screens;
import com.nornenix.ebook.app.ui.activity.ChangeSourceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.comment.ChapterComments;
import app.net.LocalProxy;
import app.net.MainThreadRule;
import app.shelf.collect.ShelfManager;
import muguayuedu.xsapps.cn.R;

/** The reader menu's change-source (for a server book) and read-aloud buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderMenuTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    /** The chapter comments ask their server through this machine. */
    @Rule
    public final LocalProxy proxy = new LocalProxy();


    @Test
    public void menuOpensTheSourceListAndReadsThePageAloud() throws Exception {
        // A server book: the shelf row made first keeps its file type 0.
        ShelfManager.createCollectBook(ReaderBook.ID, "Moon", "", 0);
        ReaderBook.save("Hi there.\n", "The end.\n");
        ActivityController<BookReadActivity> controller = ReaderBook.open();
        BookReadActivity reader = controller.get();
        // Held before any tap so the tts field can still be checked after the activity is
        // destroyed.
        NewBookReadMenuView menu = reader.menuView;

        Screens.tap(reader.pageHost, 0.5f, 0.5f);
        Screens.click(reader.findViewById(R.id.z8));
        // getNextStartedActivity takes the intent Robolectric recorded for the click, so no
        // activity actually starts.
        Intent source = shadowOf(reader).getNextStartedActivity();
        assertEquals(ChangeSourceActivity.class.getName(), source.getComponent().getClassName());
        // The extra's key is not fixed here, so every extra is scanned and the ChapterBean one
        // kept. Its oid "c1" is that of the chapter shown on open.
        ChapterBean chapter = null;
        for (String key : source.getExtras().keySet()) {
            if (source.getExtras().get(key) instanceof ChapterBean) {
                chapter = (ChapterBean) source.getExtras().get(key);
            }
        }
        assertEquals("c1", chapter.getOid());

        Screens.tap(reader.pageHost, 0.5f, 0.5f);
        Screens.click(reader.findViewById(R.id.fn));
        String done = reader.getString(R.string.tts_finished_reader);
        // Speech runs off the test thread, so the label is polled until it reads the finished text
        // instead of being read at once.
        ScreenSupport.waitFor(() -> done.equals(menu.mPauseResumeView.getText().toString()));
        assertEquals(done, menu.mPauseResumeView.getText().toString());

        Screens.tap(reader.pageHost, 0.5f, 0.5f);
        Screens.click(reader.findViewById(R.id.z_));
        // The popup is expected to be the last child of the decor view, the one added most
        // recently and drawn above the page.
        android.view.ViewGroup decor = (android.view.ViewGroup) reader.getWindow().getDecorView();
        assertTrue(decor.getChildAt(decor.getChildCount() - 1) instanceof ChapterComments.ChapterCommentPopup);

        // Taking the activity through pause, stop and destroy must release the speech engine the
        // menu held.
        controller.pause().stop().destroy();
        assertEquals(null, menu.tts);
    }
}
