/*
 * Tests the comic category and wanted pages, found on home tabs 2 and 3, and the weekly updates
 * screen they lead to. Each test builds a MainActivity and reaches a tab through
 * ScreenSupport.homeTab. Traffic is watched through the SettledProxy's mock server, whose requests
 * asked matches by host. The paging test feeds comics directly and checks that a failed next page
 * leaves the page number and the list unchanged and shows no extra toast.
 */
package com.milalor.ui;

import static com.milalor.ui.ScreenSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import app.net.MainThreadRule;
import com.milalor.data.bean.ComicBean;
import com.milalor.ui.activity.ComicUpdateActivity;
import com.milalor.ui.fragment.ComicMainCategoryFragment;
import com.milalor.ui.fragment.WantComicProgressFragment;
import com.nornenix.ebook.app.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.account.ConfigLoader;
import app.bigdata.report.UrlBuilder;
import muguayuedu.xsapps.cn.R;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The comic category and wanted pages of the home (the wanted list asks the host its URL
 * names) and the weekly updates.
 */
@RunWith(RobolectricTestRunner.class)
public class ComicListsTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    @Rule
    public final SettledProxy proxy = new SettledProxy();

    private static String host(String url) {
        return Uri.parse(url).getHost();
    }

    /** Whether, within ten seconds, requests went to exactly each of the hosts. */
    private boolean asked(String... hosts) throws InterruptedException {
        // Hosts not yet seen. Duplicates in the arguments collapse into one.
        Set<String> missing = new HashSet<>(Arrays.asList(hosts));
        RecordedRequest request;
        // Stops once every host has been seen, or when a take waits ten seconds and gets null.
        // Requests to other hosts are read and ignored.
        while (!missing.isEmpty() && (request = proxy.server.takeRequest(10, TimeUnit.SECONDS)) != null) {
            // The request line is method, target and protocol separated by spaces, so the second
            // token is the target.
            String target = request.getRequestLine().split(" ")[1];
            // A CONNECT target is host:port, cut at the last colon, so a.test:443 becomes a.test.
            // Any other target is a full URL and is reduced with host.
            missing.remove("CONNECT".equals(request.getMethod()) ? target.substring(0, target.lastIndexOf(':')) : host(target));
        }
        return missing.isEmpty();
    }

    /**
     * A fresh home screen, opened on the comic category tab.
     */
    private ComicMainCategoryFragment categories() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return ScreenSupport.homeTab(activity, 2, ComicMainCategoryFragment.class);
    }

    @Test
    public void bothComicPagesOpenWithTheirViewsAndLoadTheirLists() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ComicMainCategoryFragment category = ScreenSupport.homeTab(activity, 2, ComicMainCategoryFragment.class);
        assertNotNull(category.categoryRecyclerView);
        assertNotNull(category.mSexIView);
        assertNotNull(category.mLoadingView);
        WantComicProgressFragment want = ScreenSupport.homeTab(activity, 3, WantComicProgressFragment.class);
        assertNotNull(want.ptrRefreshLayout);
        assertNotNull(want.mRecycleView);
        // The cached quaternary host and the host of the mode URL must be the same host.
        assertTrue(host(ConfigLoader.getCachedQuaternaryHost()).equals(host(UrlBuilder.buildModeUrl(true))));
        // Both the category query and the wanted page's mode request must reach their hosts.
        assertTrue(asked(host(UrlBuilder.buildQueryUrl("", "0", "0", "", 1)), host(UrlBuilder.buildModeUrl(true))));
    }

    @Test
    public void listAsksForTheNextPageAndShowsAnErrorForTheFirst() throws Exception {
        ComicMainCategoryFragment page = categories();
        // The first load has to finish before its failure toast can be read.
        waitFor(() -> !page.mLoadingView.isLoading());
        // The wanted page beside it fails its first load too, with the same toast.
        ScreenSupport.settle(proxy);
        assertEquals(page.getString(R.string.comic_load_failed), ShadowToast.getTextOfLatestToast());
        // Later toasts are compared against this count.
        int toasts = ShadowToast.shownToastCount();

        List<ComicBean> comics = new ArrayList<>();
        for (String name : Arrays.asList("A", "B", "C")) {
            ComicBean comic = new ComicBean();
            comic.setId(name);
            comic.setName(name);
            comics.add(comic);
        }
        // Fills the list with three comics directly, bypassing the network.
        page.showComics(comics, true);
        int sent = proxy.server.getRequestCount();
        // Reaching row 2, the last of the three, makes the list ask for the next page. The request
        // count before this step shows whether it did.
        ScreenSupport.row(page.dataRecyclerView, 2);
        waitFor(() -> proxy.server.getRequestCount() > sent && !page.getAdapter().isLoading());
        // The second page failed, so the next end of the list asks for it again.
        assertEquals(1, page.page);
        assertEquals(3, page.getAdapter().getItemCount());
        // A failed later page shows no new toast; only the first page's failure did.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void weeklyUpdatesShowSevenDaysOnTheLast() throws Exception {
        ComicMainCategoryFragment page = categories();
        // Tapping time_choose starts the updates screen, which is then built from the captured
        // intent.
        page.time_choose.performClick();
        Intent intent = shadowOf(page.getActivity()).getNextStartedActivity();
        ComicUpdateActivity updates = Robolectric.buildActivity(ComicUpdateActivity.class, intent).setup().get();
        assertEquals(7, updates.viewPager.getAdapter().getCount());
        // Seven day pages open on the last one, index 6, which is labelled Today. Index 5 is
        // labelled Yesterday.
        assertEquals(6, updates.viewPager.getCurrentItem());
        assertEquals("Today", ((TextView) updates.indicatorView.getItemView(6)).getText().toString());
        assertEquals("Yesterday", ((TextView) updates.indicatorView.getItemView(5)).getText().toString());
    }
}
