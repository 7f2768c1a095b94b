/*
 * Robolectric test in native graphics mode of the reader's brightness setting. At first the window
 * keeps the screen on, screenBrightness is -1 (follow the system), and the system switch is
 * selected. Tapping the right end of the settings panel's bar sets the brightness to 1 and clears
 * the switch, and destroying the reader puts the window back to -1. On reopening, the bar and the
 * window show the kept value, and the switch gives -1 back.
 */
package com.nornenix.ebook.app.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;
import android.widget.SeekBar;

import com.milalor.ui.ScreenSupport;
import com.nornenix.ebook.app.ui.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.net.LocalProxy;
import app.net.MainThreadRule;
import muguayuedu.xsapps.cn.R;

/**
 * The settings panel (the bottom bar's Settings): its brightness bar sets the window's brightness and
 * keeps it, closing the reader resets it, and its system switch goes back to the system's brightness.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderBrightnessTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    /** Whatever the reader asks of a server goes to this machine. */
    @Rule
    public final LocalProxy proxy = new LocalProxy();


    /**
     * The window's attributes are read anew on each call, so each check sees the current value.
     */
    private static WindowManager.LayoutParams window(BookReadActivity reader) {
        return reader.getWindow().getAttributes();
    }

    @Test
    public void theSettingsPanelsBarSetsAndKeepsTheBrightnessAndItsSwitchGivesItBack() throws Exception {
        ReaderBook.save("Hi there.\n", "The end.\n");
        ActivityController<BookReadActivity> controller = ReaderBook.open();
        BookReadActivity reader = controller.get();
        assertTrue((window(reader).flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // -1 is the window's "no override" value, so the system's own brightness applies.
        assertEquals(-1f, window(reader).screenBrightness, 0f);
        assertTrue(reader.menuView.mSystemBrightTxt.isSelected());

        Screens.tap(reader.pageHost, 0.5f, 0.5f);
        Screens.click(reader.findViewById(R.id.fx));
        SeekBar bar = reader.menuView.mBrightnessSeekBar;
        // The bar has a width only after layout, so tapping earlier would hit nothing.
        ScreenSupport.waitFor(() -> bar.getWidth() > 0);
        Screens.tap(bar, 1f, 0.5f);
        // The right end of the bar gives full brightness, 1.
        assertEquals(1f, window(reader).screenBrightness, 0f);
        assertFalse(reader.menuView.mSystemBrightTxt.isSelected());

        // Once the reader is destroyed, its window no longer overrides the brightness.
        controller.pause().stop().destroy();
        assertEquals(-1f, window(reader).screenBrightness, 0f);

        // A new reader reads the kept setting: the bar at 255, its top, and the window at 1.
        BookReadActivity again = ReaderBook.open().get();
        assertEquals(255, again.menuView.mBrightnessSeekBar.getProgress());
        assertEquals(1f, window(again).screenBrightness, 0f);
        Screens.tap(again.pageHost, 0.5f, 0.5f);
        Screens.click(again.findViewById(R.id.fx));
        // Selecting the switch hands control back to the system's brightness, -1.
        Screens.click(again.menuView.mSystemBrightTxt);
        assertTrue(again.menuView.mSystemBrightTxt.isSelected());
        assertEquals(-1f, window(again).screenBrightness, 0f);
    }
}
