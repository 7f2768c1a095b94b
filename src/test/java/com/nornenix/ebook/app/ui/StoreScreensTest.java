/*
 * Robolectric screen tests of the store pages opened from the home's title-bar menu, built on
 * ScreenCase. Each test starts the home and opens a FragmentManagerActivity, then clicks through
 * its views. It checks which screen starts next, which fragment sits in container n9 and which
 * URLs reached the local server. Answers the screens should read from cache are put in place first
 * with Ui.seed. Every other request gets "{}" from the server, or a refused tunnel for https, so a
 * list stays empty unless its URL was seeded. Background loads are awaited with
 * ScreenSupport.waitFor before any URL or row is checked.
 */
package com.nornenix.ebook.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.net.MainThreadRule;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.impl.CenterListPopupView;
import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.RankListBean;
import com.milalor.ui.ScreenSupport;
import com.nornenix.ebook.app.ui.activity.BookDetailActivity;
import com.nornenix.ebook.app.ui.activity.BookListCategoryActivity;
import com.nornenix.ebook.app.ui.activity.BookStoreModuleMoreActivity;
import com.nornenix.ebook.app.ui.activity.FragmentManagerActivity;
import com.nornenix.ebook.app.ui.activity.LoginActivity;
import com.nornenix.ebook.app.ui.fragment.BookListChildFragment;
import com.nornenix.ebook.app.ui.fragment.BookListFragment;
import com.nornenix.ebook.app.ui.fragment.BookStoreCategoryFragment;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import org.junit.Rule;
import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.account.RankLists;
import app.bigdata.report.UrlBuilder;
import muguayuedu.xsapps.cn.R;

/** The store's screens, opened from the home's title-bar menu. */
public class StoreScreensTest extends ScreenCase {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    /** The menu's book-list entry adds the book-list square; an unknown id adds nothing. */
    @Test
    public void fragmentManagerAddsThePageItsIdSelects() {
        // The menu entry's click starts FragmentManagerActivity, and the fragment it added is
        // looked up in container n9.
        FragmentManagerActivity page = fromHome(R.id.my_book_lists_store, FragmentManagerActivity.class);
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.n9) instanceof BookListFragment);

        // launchBasic with an id the activity does not know still starts it, and the started page
        // must hold no fragment at all.
        FragmentManagerActivity.launchBasic(home, "None", "no such page");
        // Ui.next throws an AssertionError if home started no activity or a different one.
        FragmentManagerActivity empty = Ui.next(home, FragmentManagerActivity.class);
        assertTrue(empty.getSupportFragmentManager().getFragments().isEmpty());
    }

    /** Taps the store's Rankings entry and the popup's entry, and returns the page it opens. */
    private FragmentManagerActivity ranking(FragmentManagerActivity store, int entry) {
        // The Rankings entry opens a CenterListPopupView, and entry is a row index in its list, so
        // 2 is the third row.
        store.findViewById(R.id.store_rank).performClick();
        ScreenSupport.popup(store, CenterListPopupView.class).getListView().getChildAt(entry).performClick();
        // Clicking the popup row makes the store start the ranking page, which Ui.next builds and
        // returns.
        return Ui.next(store, FragmentManagerActivity.class);
    }

    /**
     * A ranking entry of the store opens its ranking page, which asks for its list; the first
     * store opens the second, whose ranking entries open the other ranking branch.
     */
    @Test
    public void rankingEntriesOpenTheirPagesInBothStores() throws Exception {
        // Popup row 2 is expected to open the ranking at index 1 of RankLists' list, so the popup
        // order and that list must stay in step.
        RankListBean rank = RankLists.getRankList().get(1);
        FragmentManagerActivity store = fromHome(R.id.my_store_store, FragmentManagerActivity.class);
        FragmentManagerActivity page = ranking(store, 2);
        // The page's title view n_ shows the ranking's name, and the rank id travels in the
        // fragment's arguments under "rankId".
        assertEquals(rank.getName(), ((TextView) page.findViewById(R.id.n_)).getText().toString());
        Fragment rankPage = page.getSupportFragmentManager().findFragmentById(R.id.n9);
        assertEquals(rank.getId(), rankPage.getArguments().getString("rankId"));
        // The group URL for page "1" is built here as the page builds it, and Ui.reached matches
        // an https request by host and port only.
        ScreenSupport.waitFor(() -> Ui.reached(urls, UrlBuilder.buildGroupUrl("0", rank.getId(), "1")));
        assertTrue(Ui.reached(urls, UrlBuilder.buildGroupUrl("0", rank.getId(), "1")));

        // store_other starts a second store whose fragment carries the boolean "flag" argument,
        // and that store hides its own store_other button.
        store.findViewById(R.id.store_other).performClick();
        FragmentManagerActivity second = Ui.next(store, FragmentManagerActivity.class);
        assertTrue(second.getSupportFragmentManager().findFragmentById(R.id.n9).getArguments().getBoolean("flag"));
        assertEquals(View.GONE, second.findViewById(R.id.store_other).getVisibility());
        // In the second store the same popup row opens a ranking page whose "type" argument is 2.
        assertEquals(2, ranking(second, 2).getSupportFragmentManager().findFragmentById(R.id.n9).getArguments().getInt("type"));
    }

    /** A category from the store's category page opens four rankings, each asking for its order. */
    @Test
    public void categoryRankingHasFourPagesEachWithItsSortKey() throws Exception {
        // The seeded category list holds one category, id c7, so the category page fills from
        // cache without asking the server.
        Ui.seed(UrlBuilder.getListUrl(), "{\"data\":[{\"cId\":\"c7\",\"name\":\"Fantasy\"}]}");
        FragmentManagerActivity store = fromHome(R.id.my_store_store, FragmentManagerActivity.class);
        store.findViewById(R.id.store_category).performClick();
        FragmentManagerActivity categoryPage = Ui.next(store, FragmentManagerActivity.class);
        assertTrue(categoryPage.getSupportFragmentManager().findFragmentById(R.id.n9) instanceof BookStoreCategoryFragment);
        RecyclerView list = categoryPage.findViewById(R.id.a0i);
        // a0i is the list view checked throughout these screens, and its single row here is the
        // seeded category.
        ScreenSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        ScreenSupport.row(list, 0).performClick();

        // urls is cleared before the ranking screen is built, so the count of four below holds
        // only the ranking pages' own requests.
        urls.clear();
        BookListCategoryActivity ranking = Ui.next(categoryPage, BookListCategoryActivity.class);
        assertEquals("Fantasy", ((TextView) ranking.findViewById(R.id.cb)).getText().toString());
        ScrollIndicatorView tabs = ranking.findViewById(R.id.bf);
        // Tab titles come from RankLists.getCategoryNames in order, and only its first four are
        // compared.
        String[] titles = RankLists.getCategoryNames();
        assertEquals(4, tabs.getIndicatorAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) tabs.getItemView(i)).getText().toString());
        }
        // The four first loads got "{}" from the server, and drain waits for the background pool
        // to empty, so those loads are over before the seeded refreshes start.
        ScreenSupport.waitFor(() -> urls.size() == 4);
        Ui.drain();
        // Each page asks for its category and order: an answer stored under that URL fills it.
        List<Fragment> pages = ranking.getSupportFragmentManager().getFragments();
        // A set counts distinct keys, so four pages with four keys means no two pages share an
        // order.
        Set<String> sortKeys = new HashSet<>();
        for (int i = 0; i < pages.size(); i++) {
            String sortKey = pages.get(i).getArguments().getString("sortKey");
            sortKeys.add(sortKey);
            // Each page's answer is seeded under the sort URL for category c7, page "1" and that
            // page's key, with a title naming the page: page 2 gets "Page 2". autoRefresh then
            // reloads the page.
            Ui.seed(UrlBuilder.buildSortUrl("c7", "1", sortKey), "{\"data\":[{\"id\":\"b\",\"name\":\"Page " + i + "\"}]}");
            ((PtrClassicFrameLayout) pages.get(i).getView().findViewById(R.id.zt)).autoRefresh();
        }
        // Exactly four distinct sort keys, one per page.
        assertEquals(4, sortKeys.size());
        for (int i = 0; i < pages.size(); i++) {
            RecyclerView books = pages.get(i).getView().findViewById(R.id.a0i);
            ScreenSupport.waitFor(() -> books.getAdapter().getItemCount() == 1);
            assertEquals(1, books.getAdapter().getItemCount());
            // The row title proves each page read the answer stored under its own key and not
            // under another page's key.
            assertEquals("Page " + i, ((TextView) ScreenSupport.row(books, 0).findViewById(R.id.row_title_store)).getText().toString());
        }
    }

    /** A store module lists its books page by page; a failed page ends the loading; a book opens. */
    @Test
    public void storeModulePagesFailureAndDetail() throws Exception {
        // The store's module list is seeded under buildFlagUrl(false) with one module, m1, and
        // page 1 of m1's books holds b1 and b2.
        Ui.seed(UrlBuilder.buildFlagUrl(false), "{\"data\":[{\"cId\":\"m1\",\"name\":\"Hot\"}]}");
        Ui.seed(UrlBuilder.buildCategoryUrl("m1", 1), "{\"data\":[{\"id\":\"b1\",\"name\":\"One\"},{\"id\":\"b2\",\"name\":\"Two\"}]}");
        // Page 2 is not seeded, so its load reaches the local server, which answers "{}".
        String page2 = UrlBuilder.buildCategoryUrl("m1", 2);
        FragmentManagerActivity store = fromHome(R.id.my_store_store, FragmentManagerActivity.class);
        RecyclerView moduleList = store.findViewById(R.id.a0i);
        ScreenSupport.waitFor(() -> moduleList.getAdapter().getItemCount() == 1);
        ScreenSupport.row(moduleList, 0).performClick();

        BookStoreModuleMoreActivity module = Ui.next(store, BookStoreModuleMoreActivity.class);
        RecyclerView books = module.findViewById(R.id.a0i);
        ScreenSupport.waitFor(() -> books.getAdapter().getItemCount() == 2);
        // ScreenSupport.layout lays the list out, after which the next page is asked for.
        ScreenSupport.layout(books);
        // Page 1 came from the cache under its own URL; the next page goes to the server and fails.
        ScreenSupport.waitFor(() -> Ui.reached(urls, page2) && !((BaseQuickAdapter<?, ?>) books.getAdapter()).isLoading());
        assertTrue(Ui.reached(urls, page2));
        // A failed page must not leave the pull-to-refresh spinning.
        assertFalse(((PtrClassicFrameLayout) module.findViewById(R.id.zt)).isRefreshing());
        // The failed page added no rows, so the list still holds only page 1's two books.
        assertEquals(2, books.getAdapter().getItemCount());

        // Row 1 is the second book, b2.
        ScreenSupport.row(books, 1).performClick();
        Intent detail = shadowOf(module).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // No extra key is fixed here, so every extra is scanned for a Book whose id is b2.
        boolean carriesBook = false;
        for (String key : detail.getExtras().keySet()) {
            Object value = detail.getExtras().get(key);
            carriesBook |= value instanceof Book && "b2".equals(((Book) value).getId());
        }
        assertTrue(carriesBook);
    }

    /** The square's sex and order tabs; a sex change reloads all four pages; the menu needs a login. */
    @Test
    public void bookListSquareTabsSexChangeAndLoggedOutMenu() throws Exception {
        // The book-list square starts with one load per order page.
        FragmentManagerActivity page = fromHome(R.id.my_book_lists_store, FragmentManagerActivity.class);
        ScrollIndicatorView sexTabs = page.findViewById(R.id.lt);
        ScrollIndicatorView sortTabs = page.findViewById(R.id.ls);
        // There is one sex tab per entry of RankLists.orderNames and four order tabs.
        assertEquals(RankLists.orderNames.length, sexTabs.getIndicatorAdapter().getCount());
        assertEquals(4, sortTabs.getIndicatorAdapter().getCount());
        // ViewPager lu holds four pages, one per order tab, and each asks once, which gives the
        // four URLs awaited below.
        assertEquals(4, ((ViewPager) page.findViewById(R.id.lu)).getAdapter().getCount());
        ScreenSupport.waitFor(() -> urls.size() == 4);

        // Choosing sex tab 1 makes all four pages load again, so 8 URLs in all, and subList(4, 8)
        // keeps only the reloads.
        sexTabs.getItemView(1).performClick();
        ScreenSupport.waitFor(() -> urls.size() == 8);
        List<String> again = urls.subList(4, 8);
        for (Fragment child : page.getSupportFragmentManager().findFragmentById(R.id.n9)
                .getChildFragmentManager().getFragments()) {
            String sort = ((BookListChildFragment) child).getArguments().getString("sortKey");
            // Each child's reload URL is built with false, its own "sortKey" argument and page
            // "1", and must appear among the reloads.
            assertTrue(Ui.reached(again, UrlBuilder.buildLogUrl(false, sort, "1")));
        }

        // m0 opens the square's menu, and with no login its first entry starts LoginActivity;
        // Ui.next fails if anything else starts.
        page.findViewById(R.id.m0).performClick();
        CenterListPopupView menu = ScreenSupport.popup(page, CenterListPopupView.class);
        menu.getListView().getChildAt(0).performClick();
        Ui.next(page, LoginActivity.class);
    }
}

