/*
 * Robolectric UI tests for the "my lists" screen reached from the home menu. They cover the tab
 * titles, reloading the comic and book tabs from the refresh menu item, deleting local and server
 * book lists behind confirm dialogs, editing a created list, and adding books picked from the
 * shelf. Each test seeds rows through LitePal saves before opening the screen, because the tabs
 * read their data when they load. Lists fill asynchronously, so each assertion on a count is
 * preceded by ScreenSupport.waitFor on the same condition. The list and editCreatedList helpers
 * locate a tab's RecyclerView and open the editor, which the later tests build on.
 */
package com.nornenix.ebook.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.net.MainThreadRule;
import com.milalor.data.bean.CreateComicList;
import com.milalor.ui.fragment.ComicMyListChildFragment;
import com.milalor.ui.fragment.ComicMyListFragment;
import com.google.gson.Gson;
import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.BookElement;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.bean.CreateBookList;
import com.milalor.ui.ScreenSupport;
import com.nornenix.ebook.app.ui.activity.AddBookFromShelfActivity;
import com.nornenix.ebook.app.ui.activity.CreateBookListActivity;
import com.nornenix.ebook.app.ui.activity.MyListActivity;
import com.nornenix.ebook.app.ui.fragment.BookMyListFragment;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import org.junit.Rule;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import app.bigdata.report.UrlBuilder;
import app.net.util.ResourceUtil;
import muguayuedu.xsapps.cn.R;

/** "My lists", opened from the home's menu: the book and comic tabs and their lists. */
public class MyListsTest extends ScreenCase {
    /**
     * Declared as a JUnit rule, so it is applied around every test method of this class.
     */
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    private MyListActivity open() {
        return fromHome(R.id.my_lists_store, MyListActivity.class);
    }

    /**
     * The child at index tab must already have its view; otherwise getView returns null and
     * findViewById throws. Children whose class name starts with "Comic" keep their rows under
     * R.id.ly and all others under R.id.ln.
     */
    private static RecyclerView list(Fragment tabs, int tab) {
        Fragment child = tabs.getChildFragmentManager().getFragments().get(tab);
        return child.getView().findViewById(child.getClass().getSimpleName().startsWith("Comic") ? R.id.ly : R.id.ln);
    }

    /**
     * Writes one comic-list row through LitePal, stamped with the current time. After a single
     * call the comic tab's list is expected to show exactly one row.
     */
    private static void saveComicList(String id, String title) {
        CreateComicList list = new CreateComicList();
        list.setBookListId(id);
        list.setTitle(title);
        list.setSaveTime(System.currentTimeMillis());
        list.save();
    }

    /** Comic and book tabs by channel; a comic tab lists through ComicListPresenter; refresh. */
    @Test
    public void tabsByChannelComicListAndRefresh() throws Exception {
        saveComicList("c1", "First comics");
        MyListActivity screen = open();
        ScrollIndicatorView tabs = screen.mHeaderView.getTitleIndicatorView().getIndicator();
        String[] titles = ResourceUtil.getTabTitles();
        // There are two tabs. Index 0 shows the comic store title, and index 1 shows the second
        // title from ResourceUtil.getTabTitles.
        assertEquals(2, tabs.getIndicatorAdapter().getCount());
        assertEquals(screen.getString(R.string.tab_comic_store), ((TextView) tabs.getItemView(0)).getText().toString());
        assertEquals(titles[1], ((TextView) tabs.getItemView(1)).getText().toString());

        ComicMyListFragment comics = screen.comicFragment;
        // Child 1 of the comic fragment is the list that shows saved comic lists; it should reach
        // one row for "c1".
        RecyclerView created = list(comics, 1);
        ScreenSupport.waitFor(() -> created.getAdapter().getItemCount() == 1);
        assertEquals(1, created.getAdapter().getItemCount());

        // The home opens the book lists; on the comic tab, refresh reloads the comic tab on show.
        assertEquals(1, screen.mViewPager.getCurrentItem());
        // This switches to the comic tab and its inner pager to page 1. "c2" is saved after the
        // first load, so the count can only go from 1 to 2 if the menu item R.id.em reloads the
        // tab.
        screen.mViewPager.setCurrentItem(0);
        ((ViewPager) comics.getView().findViewById(R.id.comic_pager_store)).setCurrentItem(1);
        saveComicList("c2", "More comics");
        shadowOf(screen).clickMenuItem(R.id.em);
        ScreenSupport.waitFor(() -> created.getAdapter().getItemCount() == 2);
        assertEquals(2, created.getAdapter().getItemCount());
        // The spinner goes once the list has come.
        assertFalse(((ComicMyListChildFragment) comics.getChildFragmentManager().getFragments().get(1))
                .mPublicLoadingView.isLoading());

        // On the book tab it reloads the book lists: their fetch a moment ago failed, so it is
        // asked again at once.
        screen.mViewPager.setCurrentItem(1);
        shadowOf(screen).clickMenuItem(R.id.em);
        // R.string.ko is the toast expected when the book fetch fails again.
        ScreenSupport.waitFor(() -> screen.getString(R.string.ko).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(screen.getString(R.string.ko), ShadowToast.getTextOfLatestToast());
    }

    /** My book lists by type; a local list is deleted after the confirm; a server list's delete posts. */
    @Test
    public void myBookListsDeleteLocallyAndOnTheServer() throws Exception {
        CreateBookList mine = new CreateBookList();
        mine.setBookListId("l1");
        mine.setTitle("Mine");
        mine.setSaveTime(1);
        mine.save();
        // Server elements are saved only for type indexes 0 and 2, with ids "s0" and "s2". Tab 1
        // holds the local list "l1", so each of the three tabs should show exactly one row.
        String[] types = BookMyListFragment.listTypes();
        for (int tab : new int[]{0, 2}) {
            BookElement element = new BookElement();
            element.setListId("s" + tab);
            element.setTitle("Server " + tab);
            element.setType(types[tab]);
            element.save();
        }
        MyListActivity screen = open();
        screen.mViewPager.setCurrentItem(1);
        // Waiting for thirdTab ensures that all three child fragments exist before list(books,
        // tab) indexes them.
        ScreenSupport.waitFor(() -> screen.bookFragment.thirdTab != null);
        BookMyListFragment books = screen.bookFragment;
        for (int tab = 0; tab < 3; tab++) {
            RecyclerView rows = list(books, tab);
            ScreenSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1);
            assertEquals(1, rows.getAdapter().getItemCount());
        }

        RecyclerView local = list(books, 1);
        // A long click opens the confirm dialog, and its positive button deletes the row. The
        // result is an empty list, no CreateBookList rows in the database and the R.string.i4
        // toast.
        ScreenSupport.row(local, 0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenSupport.waitFor(() -> local.getAdapter().getItemCount() == 0);
        assertEquals(0, LitePal.count(CreateBookList.class));
        assertEquals(screen.getString(R.string.i4), ShadowToast.getTextOfLatestToast());

        // One of the two server tabs deletes its lists on the server, after its own confirm.
        for (int tab : new int[]{0, 2}) {
            // Comparing the latest dialog before and after the long click tells whether this tab
            // opened a new confirm. Only a tab that did is asked for the R.string.gf message and
            // gets its positive click.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            ScreenSupport.row(list(books, tab), 0).performLongClick();
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            if (confirm != before) {
                assertEquals(screen.getString(R.string.gf), shadowOf(confirm).getMessage().toString());
                confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        // The server delete counts as sent once Ui.reached finds UrlBuilder's search path in urls.
        ScreenSupport.waitFor(() -> Ui.reached(urls, UrlBuilder.getSearchPath()));
        assertTrue(Ui.reached(urls, UrlBuilder.getSearchPath()));
    }

    /** Stores a created list holding the books and opens it from its tab in the editor. */
    private CreateBookListActivity editCreatedList(Book... books) throws InterruptedException {
        CreateBookList mine = new CreateBookList();
        mine.setBookListId("l1");
        mine.setTitle("Mine");
        mine.setIntro("About");
        // The books are stored as Gson JSON with a bookCount equal to the number of arguments.
        // With no arguments this stores "[]" and a count of 0.
        mine.setBooks(new Gson().toJson(Arrays.asList(books)));
        mine.setBookCount(books.length);
        mine.save();
        MyListActivity screen = open();
        screen.mViewPager.setCurrentItem(1);
        ScreenSupport.waitFor(() -> screen.bookFragment.thirdTab != null);
        RecyclerView local = list(screen.bookFragment, 1);
        ScreenSupport.waitFor(() -> local.getAdapter().getItemCount() == 1);
        // Clicking the single local row starts the editor, which Ui.next returns as the next
        // activity started from this screen.
        ScreenSupport.row(local, 0).performClick();
        return Ui.next(screen, CreateBookListActivity.class);
    }

    private static CreateBookList stored() {
        // Requiring exactly one stored row means a save that inserted a new list instead of
        // updating "l1" fails here.
        assertEquals(1, LitePal.count(CreateBookList.class));
        return LitePal.findFirst(CreateBookList.class);
    }

    /** A created list opens in the editor with its title and intro; saving updates that list. */
    @Test
    public void createdListOpensInTheEditorAndSavingUpdatesIt() throws Exception {
        CreateBookListActivity editor = editCreatedList();
        EditText title = editor.findViewById(R.id.create_title_store);
        assertEquals("Mine", title.getText().toString());
        assertEquals("About", ((EditText) editor.findViewById(R.id.create_intro_store)).getText().toString());
        title.setText("Renamed");
        editor.findViewById(R.id.create_save_store).performClick();
        // A successful save finishes the editor.
        assertTrue(editor.isFinishing());
        assertEquals("Renamed", stored().getTitle());
    }

    /**
     * The editor's Add books shows the list's books chosen, and they stay so; with nothing more
     * picked Done keeps the picker open; the books picked join the list's books when it is saved.
     */
    @Test
    public void booksPickedFromTheShelfJoinTheList() throws Exception {
        Book inList = new Book();
        inList.setId("b1");
        inList.setName("In the list");
        for (String id : new String[]{"b1", "b2"}) {
            CollectBook book = new CollectBook();
            book.setCollectId(id);
            book.setName(id);
            book.setSaveTime("1");
            book.save();
        }
        CreateBookListActivity editor = editCreatedList(inList);
        editor.findViewById(R.id.create_add_store).performClick();
        AddBookFromShelfActivity picker = Ui.next(editor, AddBookFromShelfActivity.class);
        RecyclerView rows = picker.findViewById(R.id.a0i);
        // Rows are found by name because their order is not assumed. "b1" is already in the list,
        // so its checkbox starts checked.
        int locked = names(rows).indexOf("b1");
        assertTrue(((CheckBox) ScreenSupport.row(rows, locked).findViewById(R.id.book_row_check)).isChecked());
        // Clicking the already-listed book must leave nothing newly picked, so Done (R.id.a1k) is
        // expected to keep the picker open.
        ScreenSupport.row(rows, locked).performClick();
        picker.findViewById(R.id.a1k).performClick();
        assertFalse(picker.isFinishing());
        // Runs the work still queued on the main looper before the next clicks.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ScreenSupport.row(rows, names(rows).indexOf("b2")).performClick();
        picker.findViewById(R.id.a1k).performClick();
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed back to the editor as its activity
        // result, so the editor sees the picked books before saving.
        shadowOf(editor).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        editor.findViewById(R.id.create_save_store).performClick();
        CreateBookList list = stored();
        // The two books are "b1", already in the list, and "b2", picked from the shelf. Both ids
        // appear quoted in the stored JSON.
        assertEquals(2, list.getBookCount());
        assertTrue(list.getBooks().contains("\"b1\"") && list.getBooks().contains("\"b2\""));
    }

    /**
     * Reads each row's name view in adapter order, so an index into the returned list is also a
     * row position.
     */
    private static List<String> names(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            names.add(((TextView) ScreenSupport.row(rows, i).findViewById(R.id.book_row_name)).getText().toString());
        }
        return names;
    }
}
