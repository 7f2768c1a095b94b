/*
 * Drives the home's comic shelf tab under Robolectric against collected comics saved straight into
 * the store, and checks the rows it shows and what its long-press menu, share sheet and group
 * screen do to them. Each test saves its comics with save before building MainActivity, so the
 * shelf finds them when it loads. shelf then switches to the tab and waits for rows, while menu
 * and tap drive the popup by row position. Store changes are checked through CollectStore, and the
 * shelf through names, which reads each laid-out row's title.
 */
package com.milalor.ui;

import static com.milalor.ui.ScreenSupport.layout;
import static com.milalor.ui.ScreenSupport.popup;
import static com.milalor.ui.ScreenSupport.row;
import static com.milalor.ui.ScreenSupport.text;
import static com.milalor.ui.ScreenSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.net.MainThreadRule;
import com.milalor.data.bean.ComicCollectBean;
import com.milalor.ui.activity.CreateComicGroupActivity;
import com.milalor.ui.fragment.ComicShelfFragment;
import com.milalor.ui.view.ComicMenuPopupView;
import com.milalor.ui.view.DetailSharePopupView;
import com.nornenix.ebook.app.ui.activity.LoginActivity;
import com.nornenix.ebook.app.ui.activity.MainActivity;
import com.nornenix.ebook.app.widget.SwitchButton;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.InputConfirmPopupView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.bigdata.report.UrlBuilder;
import app.comic.mvp.data.CollectStore;
import muguayuedu.xsapps.cn.R;

/** The comic shelf page of the home, its menu, share sheet and group screen. */
@RunWith(RobolectricTestRunner.class)
public class ComicShelfTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    /**
     * Requests from a pull, such as the catalog one in the first test, reach this proxy, and
     * ScreenSupport.sees reads them from its recorded request lines.
     */
    @Rule
    public final SettledProxy proxy = new SettledProxy();

    /**
     * Saves one collected comic with the current time as its save time. An empty group id and
     * title make it a standalone row. Comics that share a group id show as one folder row titled
     * by the group title, as the first test's three rows for four comics show.
     */
    private static void save(String id, String name, String groupId, String groupTitle) {
        ComicCollectBean comic = new ComicCollectBean();
        comic.setCollectId(id);
        comic.setName(name);
        comic.setGroupId(groupId);
        comic.setGroupTitle(groupTitle);
        comic.setSaveTime(String.valueOf(System.currentTimeMillis()));
        comic.save();
    }

    /**
     * Reads the title of each adapter row in adapter order. row lays the list out at 1080×1920
     * first, and a position that is not laid out has no view holder, so every row must fit on that
     * screen.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.book_row_name)).getText().toString());
        }
        return names;
    }

    /**
     * Only for shelves with at least one saved comic. It waits, up to waitFor's ten seconds, for
     * the adapter to fill, which an empty shelf never does, so the empty-shelf test calls homeTab
     * itself. Tab index 1 is the home's comic shelf page.
     */
    private static ComicShelfFragment shelf(MainActivity activity) throws InterruptedException {
        ComicShelfFragment shelf = ScreenSupport.homeTab(activity, 1, ComicShelfFragment.class);
        waitFor(() -> shelf.getAdapter().getItemCount() > 0);
        return shelf;
    }

    /** Long-presses the row with the name and returns the menu that opens. */
    private static ComicMenuPopupView menu(MainActivity activity, ComicShelfFragment shelf, String name) {
        // The name must be on the shelf, because indexOf gives -1 otherwise and row then finds no
        // holder. The menu returned is the topmost ComicMenuPopupView on the decor view.
        row(shelf.recyclerView, names(shelf.recyclerView).indexOf(name)).performLongClick();
        return popup(activity, ComicMenuPopupView.class);
    }

    /**
     * Positions follow the menu list's adapter order. The tests use 0 to stick a comic, 1 to
     * remove its row, 2 to open the share sheet and 7 to move it into a group.
     */
    private static void tap(ComicMenuPopupView menu, int position) {
        row(menu.menuList, position).performClick();
    }

    @Test
    public void shelfShowsComicsAndFoldersAndItsMenuChangesTheRows() throws Exception {
        // Four comics, two of them in group g1, give three rows: Alone, Other and the Folder row.
        // A set is compared because the order is not fixed before any comic is stuck.
        save("c1", "Alone", "", "");
        save("c2", "Other", "", "");
        save("c3", "First", "g1", "Folder");
        save("c4", "Second", "g1", "Folder");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ComicShelfFragment shelf = shelf(activity);
        assertEquals(new HashSet<>(Arrays.asList("Alone", "Other", "Folder")), new HashSet<>(names(shelf.recyclerView)));

        // Sticking Other sets its stick time and moves it to the top. The menu stays open after a
        // stick, so it is dismissed before the next long press opens a new one.
        tap(menu(activity, shelf, "Other"), 0);
        waitFor(() -> names(shelf.recyclerView).indexOf("Other") == 0);
        assertEquals("Other", names(shelf.recyclerView).get(0));
        assertFalse(CollectStore.findCollectBean("c2").getStickTime().isEmpty());
        popup(activity, ComicMenuPopupView.class).dismiss();

        // Removing Alone leaves two rows: Other first, because it is stuck, then Folder.
        tap(menu(activity, shelf, "Alone"), 1);
        waitFor(() -> shelf.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Other", "Folder"), names(shelf.recyclerView));

        // Moving Other starts CreateComicGroupActivity for a result, and the test builds that
        // screen from the recorded intent itself. Clicking its row 0 is expected to put c2 into
        // g1, which the wait then checks.
        tap(menu(activity, shelf, "Other"), 7);
        Intent move = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CreateComicGroupActivity.class.getName(), move.getComponent().getClassName());
        CreateComicGroupActivity screen = Robolectric.buildActivity(CreateComicGroupActivity.class, move).setup().get();
        waitFor(() -> screen.groupAdapter.getItemCount() == 2);
        row(screen.recyclerView, 0).performClick();
        waitFor(() -> "g1".equals(CollectStore.findCollectBean("c2").getGroupId()));
        // Calling onResume by hand makes the shelf read the store again, after which both
        // remaining comics sit in the Folder row.
        shelf.onResume();
        waitFor(() -> shelf.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Folder"), names(shelf.recyclerView));

        // A pull sends a request to the catalog URL's host. Waiting for the refresh to stop lets
        // the pull finish inside the test.
        shelf.refreshLayout.autoRefresh();
        assertTrue(ScreenSupport.sees(proxy, Uri.parse(UrlBuilder.getCatalogUrl()).getHost()));
        waitFor(() -> !shelf.refreshLayout.isRefreshing());
    }

    /** A pull on an empty comic shelf says so and ends, so the next pull runs again. */
    @Test
    public void pullOnAnEmptyShelfSaysSoAndEnds() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ComicShelfFragment shelf = ScreenSupport.homeTab(activity, 1, ComicShelfFragment.class);
        // The count starts from the toasts already shown before the pull. Each pull must add
        // exactly one toast with the R.string.tp text and stop refreshing, which shows the first
        // pull ended and the second could run.
        int toasts = ShadowToast.shownToastCount();
        for (int pull = 1; pull <= 2; pull++) {
            shelf.refreshLayout.autoRefresh();
            int shown = toasts + pull;
            waitFor(() -> ShadowToast.shownToastCount() == shown && !shelf.refreshLayout.isRefreshing());
            assertEquals(activity.getString(R.string.tp), ShadowToast.getTextOfLatestToast());
            assertFalse(shelf.refreshLayout.isRefreshing());
        }
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
    }

    @Test
    public void menuListsItsItemsAndAStickSwitchKeepsItOpen() throws Exception {
        save("c1", "Alone", "", "");
        save("c2", "First", "g1", "Folder");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ComicShelfFragment shelf = shelf(activity);
        List<Object> tags = new ArrayList<>();

        // The adapter data and the row names share one order, so the Folder row's index picks its
        // ComicCollectBean. The menu is built directly with that bean, a callback that records
        // tags, and true for a group row, which lists 4 items against 8 for a single comic.
        ComicCollectBean folder = shelf.getAdapter().getData().get(names(shelf.recyclerView).indexOf("Folder"));
        ComicMenuPopupView groupMenu = new ComicMenuPopupView(activity, folder, tags::add, true);
        new XPopup.Builder(activity).asCustom(groupMenu).show();
        layout(groupMenu);
        assertEquals(4, groupMenu.menuList.getAdapter().getItemCount());
        groupMenu.dismiss();

        ComicMenuPopupView menu = new ComicMenuPopupView(activity, CollectStore.findCollectBean("c1"), tags::add, false);
        new XPopup.Builder(activity).asCustom(menu).show();
        layout(menu);
        assertEquals(8, menu.menuList.getAdapter().getItemCount());
        // The stick row holds a SwitchButton that is off for a comic never stuck. Across tapping
        // row 0, toggleSwitch(0) and tapping row 1, the callback records just 0 then 2, and only
        // the last step closes the menu.
        SwitchButton stick = row(menu.menuList, 0).findViewById(R.id.shelf_menu_switch);
        assertFalse(stick.isChecked());
        tap(menu, 0);
        menu.toggleSwitch(0);
        assertTrue(menu.isShow());
        assertTrue(stick.isChecked());
        tap(menu, 1);
        assertFalse(menu.isShow());
        assertEquals(Arrays.asList(0, 2), tags);
    }

    @Test
    public void shareSheetSharesTextAndTheCollectCountAsksForLogin() throws Exception {
        save("c1", "Alone", "", "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ComicShelfFragment shelf = shelf(activity);

        // Menu row 2 opens the share sheet. Its k2 button starts an activity and closes the sheet.
        // With no user saved, k3 starts LoginActivity.
        tap(menu(activity, shelf, "Alone"), 2);
        DetailSharePopupView sheet = popup(activity, DetailSharePopupView.class);
        sheet.findViewById(R.id.k2).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(sheet.isShow());

        tap(menu(activity, shelf, "Alone"), 2);
        popup(activity, DetailSharePopupView.class).findViewById(R.id.k3).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void groupScreenMakesANewGroupAndLeavesOne() throws Exception {
        save("c1", "First", "g1", "Folder");
        save("c2", "Second", "g2", "Another");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list passed to start holds the comics to move, and both launches reuse it.
        List<ComicCollectBean> moved = new ArrayList<>(Arrays.asList(CollectStore.findCollectBean("c1")));

        // With g1 as the current group, the screen built from the recorded intent lists the leave
        // row first, the other group Another, and the new-group row last. g1 itself is not
        // offered.
        CreateComicGroupActivity.start(main, moved, "g1", true, false);
        ActivityController<CreateComicGroupActivity> controller = Robolectric.buildActivity(CreateComicGroupActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup();
        CreateComicGroupActivity screen = controller.get();
        waitFor(() -> screen.groupAdapter.getItemCount() == 3);
        List<String> rows = names(screen.recyclerView);
        assertEquals(Arrays.asList("Leave the group", "Another", "New group"), rows);
        // The new-group row opens an input popup. Confirming Mine puts c1 in a new group with that
        // title and finishes with RESULT_OK, returning one extra that holds a list of the one
        // moved comic.
        row(screen.recyclerView, 2).performClick();
        InputConfirmPopupView input = popup(screen, InputConfirmPopupView.class);
        input.getEditText().setText("Mine");
        text(input, screen.getString(android.R.string.ok)).performClick();
        waitFor(() -> screen.isFinishing());
        assertEquals("Mine", CollectStore.findCollectBean("c1").getGroupTitle());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Set<String> extras = shadowOf(screen).getResultIntent().getExtras().keySet();
        assertEquals(1, extras.size());
        assertEquals(1, ((List<?>) shadowOf(screen).getResultIntent().getSerializableExtra(extras.iterator().next())).size());

        // Relaunched with the new group as the current one, clicking row 0 clears c1's group id to
        // the empty string.
        String newGroup = CollectStore.findCollectBean("c1").getGroupId();
        CreateComicGroupActivity.start(main, moved, newGroup, true, false);
        CreateComicGroupActivity leave = Robolectric.buildActivity(CreateComicGroupActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        waitFor(() -> leave.groupAdapter.getItemCount() > 0);
        row(leave.recyclerView, 0).performClick();
        waitFor(() -> leave.isFinishing());
        assertEquals("", CollectStore.findCollectBean("c1").getGroupId());
    }
}
