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
import muguayuedu.xsapps.cn.R;

/** E15 (part) and T1: the reader menu's change-source and read-aloud buttons. */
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
        ReaderBook.save("Hi there.\n", "The end.\n");
        ActivityController<BookReadActivity> controller = ReaderBook.open();
        BookReadActivity reader = controller.get();
        NewBookReadMenuView menu = reader.menuView;

        Screens.tap(reader.pageHost, 0.5f, 0.5f);
        Screens.click(reader.findViewById(R.id.z8));
        Intent source = shadowOf(reader).getNextStartedActivity();
        assertEquals(ChangeSourceActivity.class.getName(), source.getComponent().getClassName());
        ChapterBean chapter = null;
        for (String key : source.getExtras().keySet()) {
            if (source.getExtras().get(key) instanceof ChapterBean) {
                chapter = (ChapterBean) source.getExtras().get(key);
            }
        }
        assertEquals("c1", chapter.getOid());

        Screens.tap(reader.pageHost, 0.5f, 0.5f);
        Screens.click(reader.findViewById(R.id.fn));
        ScreenSupport.waitFor(() -> menu.ttsEvents.contains("finish"));
        assertEquals("start", menu.ttsEvents.get(0));
        assertTrue(menu.ttsEvents.contains("progress"));
        assertEquals("finish", menu.ttsEvents.get(menu.ttsEvents.size() - 1));

        Screens.tap(reader.pageHost, 0.5f, 0.5f);
        Screens.click(reader.findViewById(R.id.z_));
        android.view.ViewGroup decor = (android.view.ViewGroup) reader.getWindow().getDecorView();
        assertTrue(decor.getChildAt(decor.getChildCount() - 1) instanceof ChapterComments.ChapterCommentPopup);

        controller.pause().stop().destroy();
        assertEquals(null, menu.tts);
    }
}
