package com.nornenix.ebook.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.net.MainThreadRule;
import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.ui.activity.AddBookFromShelfActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import muguayuedu.xsapps.cn.R;

import static org.robolectric.Shadows.shadowOf;

/** E2: the picker returns the books tapped; with none picked, done keeps it open. */
@RunWith(RobolectricTestRunner.class)
public class AddBookFromShelfTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();


    @Test
    @SuppressWarnings("unchecked")
    public void doneReturnsTheSelectedBooksAndNothingSelectedStaysOpen() {
        CollectBook book = new CollectBook();
        book.setCollectId("b1");
        book.setName("Picked");
        book.setSaveTime("1");
        book.save();

        AddBookFromShelfActivity activity = Robolectric.buildActivity(AddBookFromShelfActivity.class).setup().get();
        activity.findViewById(R.id.a1k).performClick();
        assertFalse(activity.isFinishing());
        // The done button drops repeat taps until the main loop has run.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.a0i);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.a1k).performClick();

        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ArrayList<Book> books = null;
        for (String key : shadow.getResultIntent().getExtras().keySet()) {
            books = (ArrayList<Book>) shadow.getResultIntent().getSerializableExtra(key);
        }
        assertEquals(1, books.size());
        assertEquals("b1", books.get(0).getId());
    }
}
