/*
 * Drives the shelf's edit bar and the group picker screen, saving CollectBook rows straight to
 * LitePal and reading them back with stored(). await() alternates short sleeps with main-loop time
 * until a condition holds, rows() lays a list out and reads its row names, and popup() with
 * confirm() find the picker's input popup in the window and submit a name through its OK button.
 * The first test goes from home's edit state through the picker and back to the shelf; the second
 * opens the picker directly for a grouped book.
 */
package com.nornenix.ebook.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.net.MainThreadRule;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.nornenix.ebook.app.bean.CollectBook;
import com.milalor.ui.SettledProxy;
import com.nornenix.ebook.app.ui.activity.CreateBookGroupActivity;
import com.nornenix.ebook.app.ui.activity.MainActivity;
import com.nornenix.ebook.app.ui.fragment.HomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import muguayuedu.xsapps.cn.R;

/** The shelf's edit state moves its selected books into a group or deletes them; a picker's book leaves its group. */
@RunWith(RobolectricTestRunner.class)
public class CreateBookGroupTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    @Rule
    public final SettledProxy proxy = new SettledProxy();

    /**
     * The name is the id, so shelf rows of ungrouped books read "b1" and "b2".
     */
    private static CollectBook save(String id, String groupId, String groupTitle) {
        CollectBook book = new CollectBook();
        book.setCollectId(id);
        book.setName(id);
        book.setGroupId(groupId);
        book.setGroupTitle(groupTitle);
        book.setSaveTime("1");
        book.save();
        return book;
    }

    /**
     * Null once the row has been deleted.
     */
    private static CollectBook stored(String id) {
        return LitePal.where("collectId = ?", id).findFirst(CollectBook.class);
    }

    /**
     * A plain Activity serves as the launcher so the picker's start can be read from it.
     */
    private static CreateBookGroupActivity open(CollectBook book, String groupId) {
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
        CreateBookGroupActivity.launchForResult(shelf, new ArrayList<>(Collections.singletonList(book)), groupId,
                true, false);
        return Ui.next(shelf, CreateBookGroupActivity.class);
    }

    /** Runs the main loop until the background work is done and the condition holds. */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Gives up after 100 rounds, each a 20 ms sleep plus 250 ms of main-loop time, without
        // failing; callers assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        }
    }

    /**
     * Lays the list out at 1080 by 1920 first, since unbound rows have no view holder to read.
     */
    private static List<String> rows(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.book_row_name))
                    .getText().toString());
        }
        return names;
    }

    /**
     * Returns the first input popup among the decor view's children, or null when none is showing.
     */
    private static InputConfirmPopupView popup(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof InputConfirmPopupView) {
                return (InputConfirmPopupView) decor.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The OK button is found by its text, the platform's android.R.string.ok.
     */
    private static void confirm(InputConfirmPopupView popup, String name) {
        popup.getEditText().setText(name);
        clickText(popup, popup.getContext().getString(android.R.string.ok));
    }

    /**
     * Depth-first over the view tree; the first TextView whose text matches exactly is clicked and
     * its performClick result returned.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Home's edit button puts the shelf into its edit state; with nothing selected Move opens
     * nothing; the selected book goes into a new group from the picker's input popup (an empty name
     * does nothing) and the shelf shows the folder; a selected book is deleted; Done ends the state.
     */
    @Test
    public void editStateMovesSelectedBooksIntoANewGroupAndDeletesThem() throws Exception {
        save("b1", "", "");
        save("b2", "", "");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment page = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_pages);
        RecyclerView shelf = home.findViewById(R.id.mq);
        // Both books are ungrouped, so the shelf starts with two rows.
        await(() -> shelf.getAdapter().getItemCount() == 2);
        page.mEditFinishTView.performClick();
        assertEquals(home.getString(R.string.ui_finish), page.mEditFinishTView.getText().toString());
        // Move with no book selected starts no screen.
        home.findViewById(R.id.shelf_move).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        // Rows are found by name because their order is not fixed.
        shelf.findViewHolderForAdapterPosition(rows(shelf).indexOf("b1")).itemView.performClick();
        home.findViewById(R.id.shelf_move).performClick();
        CreateBookGroupActivity screen = Ui.next(home, CreateBookGroupActivity.class);
        RecyclerView list = screen.findViewById(R.id.bd);
        await(() -> list.getAdapter().getItemCount() == 1);
        // With no groups yet, the picker offers only the iu row.
        assertEquals(java.util.Arrays.asList(screen.getString(R.string.iu)), rows(list));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        InputConfirmPopupView input = popup(screen);
        // The popup's name field starts with the iy text.
        assertTrue(input.getEditText().getText().toString().startsWith(screen.getString(R.string.iy)));
        // An empty name leaves the picker open.
        confirm(input, "");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(screen.isFinishing());
        // The row is tapped again to get a fresh popup for the real name.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        confirm(popup(screen), "Mine");
        // b1 now shows as a folder named Mine beside b2.
        await(() -> screen.isFinishing() && rows(shelf).contains("Mine"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("b2", "Mine")), new java.util.HashSet<>(rows(shelf)));

        // Deleting b2 removes its stored row as well as its shelf row.
        shelf.findViewHolderForAdapterPosition(rows(shelf).indexOf("b2")).itemView.performClick();
        home.findViewById(R.id.shelf_delete).performClick();
        await(() -> shelf.getAdapter().getItemCount() == 1);
        assertEquals(java.util.Arrays.asList("Mine"), rows(shelf));
        assertNull(stored("b2"));
        // Tapping the same button again ends the edit state and hides the edit bar.
        page.mEditFinishTView.performClick();
        assertEquals(home.getString(R.string.ui_edit), page.mEditFinishTView.getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.shelf_edit_bar).getVisibility());
    }

    @Test
    public void leaveGroupRowTakesTheBooksOutOfTheirGroup() throws Exception {
        CollectBook book = save("b2", "g1", "Folder");
        // Opened for a book already in g1.
        CreateBookGroupActivity screen = open(book, "g1");
        RecyclerView list = screen.findViewById(R.id.bd);
        await(() -> list.getAdapter().getItemCount() == 2);
        // The book's own group is not offered; leaving it is, first.
        assertEquals(java.util.Arrays.asList(screen.getString(R.string.j6), screen.getString(R.string.iu)), rows(list));

        // Row 0 is the j6 row; taking it clears both group fields and finishes with RESULT_OK.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("", stored("b2").getGroupId());
        assertEquals("", stored("b2").getGroupTitle());
    }
}
