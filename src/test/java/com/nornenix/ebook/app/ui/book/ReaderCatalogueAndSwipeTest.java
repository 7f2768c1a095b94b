/*
 * Drives one reader screen from start to finish. ReaderBook saves a book and opens
 * BookReadActivity, then swipes on pageHost move pageIndex forward and back. A centre tap and the
 * z6 button show the catalogue, whose rows are checked for colour before a row click jumps to
 * another chapter. Each step starts from the state the previous one left, so the order of swipes,
 * tap and clicks matters.
 */
package com.nornenix.ebook.app.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.nornenix.ebook.app.ui.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.net.LocalProxy;
import app.net.MainThreadRule;
import muguayuedu.xsapps.cn.R;

/** The menu's catalogue lists the chapters with the current one marked; a swipe turns the page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderCatalogueAndSwipeTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    /** Whatever the reader asks of a server goes to this machine. */
    @Rule
    public final LocalProxy proxy = new LocalProxy();


    @Test
    public void catalogueMarksTheCurrentChapterAndSwipesTurnPages() throws Exception {
        ReaderBook.save(ReaderBook.longText(), "The end.\n");
        BookReadActivity reader = ReaderBook.open().get();
        // Kept so the swipe back can be checked to restore exactly this text, not just page index
        // 0.
        CharSequence firstPage = reader.pageView.getPageText();

        // A drag from 80% to 20% of the width is a leftward swipe and turns forward. The next page
        // of the long first chapter begins with a "Line " row, which the startsWith check relies
        // on.
        Screens.swipe(reader.pageHost, 0.8f, 0.2f);
        assertEquals(1, reader.pageIndex);
        assertTrue(reader.pageView.getPageText().toString().startsWith("Line "));
        Screens.swipe(reader.pageHost, 0.2f, 0.8f);
        assertEquals(0, reader.pageIndex);
        assertEquals(firstPage, reader.pageView.getPageText());

        // The centre tap opens the reader menu, and z6 is then clicked on it to show the catalogue
        // list.
        Screens.tap(reader.pageHost, 0.5f, 0.5f);
        Screens.click(reader.findViewById(R.id.z6));
        assertEquals(View.VISIBLE, reader.catalogueList.getVisibility());
        // Position 0 is a group row, so chapter rows start at 1. The reader is still in the first
        // chapter, which is why position 1 is the row drawn in the accent colour.
        assertEquals(3, reader.catalogueAdapter.getCount());
        assertTrue(reader.catalogueAdapter.isGroupPosition(0));
        int accent = RuntimeEnvironment.getApplication().getColor(R.color.colorAccent);
        // getView with a null convertView inflates a fresh row, so the colour read here comes only
        // from the adapter's binding for that position.
        View current = reader.catalogueAdapter.getView(1, null, reader.catalogueList);
        assertEquals(accent, ((TextView) current.findViewById(R.id.rz)).getCurrentTextColor());
        View other = reader.catalogueAdapter.getView(2, null, reader.catalogueList);
        assertTrue(accent != ((TextView) other.findViewById(R.id.rz)).getCurrentTextColor());

        // Clicking row 2 jumps to the last chapter. The list hides, and the page shows the
        // chapter's name, a blank line, then "The end.".
        reader.catalogueList.performItemClick(other, 2, 2);
        assertEquals(View.GONE, reader.catalogueList.getVisibility());
        assertEquals("Second\n\nThe end.\n", reader.pageView.getPageText().toString());
    }
}
