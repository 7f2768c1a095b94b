/*
 * Robolectric test of MainActivity's TXT tab, run on its own without ScreenCase. A local server
 * answers every request with status 500 and records each request target, so the site lists only
 * ever get errors. The test switches to the tab and sends a keyword and then a plain address
 * through the search box's editor action. It checks which URL each WebSiteActivity loads and what
 * the search history keeps, clears the history, and then checks the site pages and the collected
 * page.
 */
package com.nornenix.ebook.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;

import com.milalor.ui.ScreenSupport;
import com.nornenix.ebook.app.bean.TxtCollect;
import com.nornenix.ebook.app.ui.activity.MainActivity;
import com.nornenix.ebook.app.ui.activity.WebSiteActivity;
import com.nornenix.ebook.app.ui.fragment.TxtDownloadFragment;
import com.nornenix.ebook.app.ui.fragment.TxtExternalWebsiteFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.bigdata.report.UrlBuilder;
import app.net.LocalProxy;
import app.net.MainThreadRule;
import app.shelf.collect.SearchHistory;
import muguayuedu.xsapps.cn.R;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** The TXT page of MainActivity: search with its history, the site lists, the collected sites. */
@RunWith(RobolectricTestRunner.class)
public class TxtDownloadTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    @Rule
    public final LocalProxy proxy = new LocalProxy();
    /**
     * The dispatcher adds to this list from the server's thread while the test thread reads it.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private String search(MainActivity main, TxtDownloadFragment txt, String text) {
        // The editor action with IME_ACTION_SEARCH starts WebSiteActivity, and the helper returns
        // the URL its WebView loaded last.
        txt.mSearchET.setText(text);
        txt.mSearchET.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        WebSiteActivity site = Ui.next(main, WebSiteActivity.class);
        return shadowOf(site.webView).getLastLoadedUrl();
    }

    @Test
    public void searchesKeepTheirKeywordsAndSitesComeFromTheRankingList() throws Exception {
        proxy.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The request line's target is the full URL for plain http through the proxy, and
                // host:port for an https CONNECT.
                requests.add(request.getRequestLine().split(" ")[1]);
                // Status 500 for every request, tunnels included, so no load here gets a body.
                return new MockResponse().setResponseCode(500);
            }
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main.findViewById(R.id.main_txt_tab_reader));
        // Index 1 of the fragment manager's list is taken as the TXT page, so this rests on the
        // order the fragments were added in.
        TxtDownloadFragment txt = (TxtDownloadFragment) main.getSupportFragmentManager().getFragments().get(1);
        // Searching before the history adapter exists would leave nothing to count.
        ScreenSupport.waitFor(() -> txt.searchFragment.historyAdapter != null);

        // A keyword loads the search URL for it at page 1 and is kept in the history.
        assertEquals(UrlBuilder.getSearchUrl("Moon", 1), search(main, txt, "Moon"));
        ScreenSupport.waitFor(() -> SearchHistory.getAll().contains("Moon"));
        String address = "http://books.test/moon.txt";
        // An address is loaded as typed and is not kept, so the history still holds only "Moon".
        assertEquals(address, search(main, txt, address));
        ScreenSupport.waitFor(() -> txt.searchFragment.historyAdapter.getItemCount() == 1);
        assertEquals("Moon", txt.searchFragment.historyAdapter.getItem(0));
        assertFalse(SearchHistory.getAll().contains(address));
        // The view my empties both the adapter and the SearchHistory store.
        Screens.click(txt.getView().findViewById(R.id.my));
        assertEquals(0, txt.searchFragment.historyAdapter.getItemCount());
        assertTrue(SearchHistory.getAll().isEmpty());

        // The site list asks the ranking address; an error answer leaves it without buttons.
        HttpUrl ranking = HttpUrl.get(UrlBuilder.getRankingUrl());
        // https requests reach this server only as a CONNECT to host:port, so either form of the
        // ranking address counts.
        ScreenSupport.waitFor(() -> requests.contains(ranking.toString()) || requests.contains(ranking.host() + ":" + ranking.port()));
        assertTrue(requests.contains(ranking.toString()) || requests.contains(ranking.host() + ":" + ranking.port()));
        // Every child page of the search fragment is cast to TxtExternalWebsiteFragment, and after
        // the error answer none has any buttons.
        for (androidx.fragment.app.Fragment page : txt.searchFragment.getChildFragmentManager().getFragments()) {
            assertEquals(0, ((TxtExternalWebsiteFragment) page).mFlexboxLayout.getChildCount());
        }

        // The collected page opens with its section header; its rows are the stored TxtCollect rows.
        ScreenSupport.waitFor(() -> txt.collectFragment.collectAdapter.getItemCount() > 0);
        TxtCollect header = txt.collectFragment.collectAdapter.getItem(0);
        // Item type 1 marks the section header that heads the collected rows.
        assertEquals(1, header.getItemType());
    }
}
