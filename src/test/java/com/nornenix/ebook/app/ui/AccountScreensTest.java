/*
 * Opens the about, register, password, news and ranking screens from the home under Robolectric,
 * and checks what each shows, toasts or requests. Each test reaches its first screen with fromHome
 * and follows clicks to the next screen. Requests are checked through urls against UrlBuilder's
 * API, notice, group and primary URLs, and form checks through the latest toast. The security test
 * logs a user in for its second half and clears that user at the end.
 */
package com.nornenix.ebook.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.net.MainThreadRule;
import com.nornenix.ebook.app.bean.RankListBean;
import com.nornenix.ebook.app.bean.User;
import com.milalor.ui.ScreenSupport;
import com.nornenix.ebook.app.ui.activity.AbountActivity;
import com.nornenix.ebook.app.ui.activity.FragmentManagerActivity;
import com.nornenix.ebook.app.ui.activity.ForgetPasswordActivity;
import com.nornenix.ebook.app.ui.activity.LoginActivity;
import com.nornenix.ebook.app.ui.activity.MyNewsActivity;
import com.nornenix.ebook.app.ui.activity.RankListWeekActivity;
import com.lxj.xpopup.impl.CenterListPopupView;
import com.nornenix.ebook.app.ui.activity.RegisterActivity;
import com.nornenix.ebook.app.ui.activity.RetrievePasswordActivity;
import com.nornenix.ebook.app.ui.activity.SecurityCenterActivity;
import com.nornenix.ebook.app.ui.activity.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.account.AccountManager;
import app.account.RankLists;
import app.bigdata.report.UrlBuilder;
import app.net.util.DeviceInfo;
import muguayuedu.xsapps.cn.R;

/** The about, register, password, security, news and ranking screens, opened from the home. */
public class AccountScreensTest extends ScreenCase {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    /**
     * Sets the field's text directly, without key events, before a tap reads the form.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The butterknife click drops repeat taps until the main loop has run. */
    private static void tap(android.app.Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The about screen shows the version; its links open the contact and privacy pages. */
    @Test
    public void aboutShowsVersionAndOpensItsTwoPages() {
        AbountActivity about = fromHome(R.id.my_about_store, AbountActivity.class);
        assertEquals(DeviceInfo.getVersionName(), ((TextView) about.findViewById(R.id.br)).getText().toString());

        // Links ye and yf each start a WebViewActivity. Its title is m7 or m9, and its web view
        // last loaded the contact or privacy URL.
        about.findViewById(R.id.ye).performClick();
        WebViewActivity contact = Ui.next(about, WebViewActivity.class);
        assertEquals(about.getString(R.string.m7), contact.getTitle().toString());
        assertTrue(UrlBuilder.buildContactUrl().equals(
                shadowOf((WebView) contact.findViewById(R.id.web_view_store)).getLastLoadedUrl()));

        about.findViewById(R.id.yf).performClick();
        WebViewActivity privacy = Ui.next(about, WebViewActivity.class);
        assertEquals(about.getString(R.string.m9), privacy.getTitle().toString());
        assertTrue(UrlBuilder.buildPrivacyUrl().equals(
                shadowOf((WebView) privacy.findViewById(R.id.web_view_store)).getLastLoadedUrl()));
    }

    /** Register from the login screen: empty and mismatched forms only toast; a full one asks the API. */
    @Test
    public void registerChecksItsFormThenAsksTheApiHost() throws Exception {
        LoginActivity login = fromHome(R.id.my_login_store, LoginActivity.class);
        login.findViewById(R.id.login_register_store).performClick();
        RegisterActivity register = Ui.next(login, RegisterActivity.class);

        // An empty form only toasts hf. With v_ and v9 differing it toasts he, and after the
        // queued work drains no URL was requested, so the form check stops before any request.
        tap(register, R.id.v7);
        assertEquals(register.getString(R.string.hf), ShadowToast.getTextOfLatestToast());
        type(register, R.id.v1, "reader");
        type(register, R.id.v_, "secret1");
        type(register, R.id.v9, "secret2");
        tap(register, R.id.v7);
        assertEquals(register.getString(R.string.he), ShadowToast.getTextOfLatestToast());
        Ui.drain();
        assertTrue(urls.isEmpty());

        // Matching passwords pass the form check. The ol toast marks the end of the attempt, and
        // the API host must have been asked by then.
        type(register, R.id.v9, "secret1");
        tap(register, R.id.v7);
        ScreenSupport.waitFor(() -> register.getString(R.string.ol).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Ui.reached(urls, UrlBuilder.getApiHost()));
        // No check answer came back, so nothing was registered and the screen stays.
        assertEquals(register.getString(R.string.ol), ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }

    /** News are listed from the API; the rankings' pages ask for their lists. */
    @Test
    public void newsAndRankingsLoadTheirLists() throws Exception {
        MyNewsActivity news = fromHome(R.id.my_news_store, MyNewsActivity.class);
        // After loading ends, the notice URL must have been requested and the list is checked to
        // be empty.
        ScreenSupport.waitFor(() -> !news.mLoadingView.isLoading());
        assertTrue(Ui.reached(urls, UrlBuilder.getNoticeUrl()));
        assertEquals(0, news.mRecyclerView.getAdapter().getItemCount());

        // The store opens from the home's menu. Its rank button shows a centre list popup whose
        // first entry opens the rankings screen, with one pager page per RankLists entry.
        shadowOf(home).clickMenuItem(R.id.my_store_store);
        FragmentManagerActivity store = Ui.next(home, FragmentManagerActivity.class);
        store.findViewById(R.id.store_rank).performClick();
        ScreenSupport.popup(store, CenterListPopupView.class).getListView().getChildAt(0).performClick();
        RankListWeekActivity ranks = Ui.next(store, RankListWeekActivity.class);
        List<RankListBean> expected = RankLists.getRankList();
        assertEquals(expected.size(), ((ViewPager) ranks.findViewById(R.id.bg)).getAdapter().getCount());
        // The wait is on the number of URLs, not their order, so pages may load in any sequence.
        // Each ranking's group URL, built from 0, its id and 1, must then be among them.
        ScreenSupport.waitFor(() -> urls.size() >= expected.size());
        for (RankListBean rank : expected) {
            assertTrue(Ui.reached(urls, UrlBuilder.buildGroupUrl("0", rank.getId(), "1")));
        }
    }

    /** The security centre opens the retrieve screen when logged out and the change screen when logged in. */
    @Test
    public void securityCentreOpensThePasswordScreensWhichPost() throws Exception {
        SecurityCenterActivity security = fromHome(R.id.my_security_store, SecurityCenterActivity.class);
        // While logged out, vy opens the retrieve screen. The em menu item sends the filled form
        // to the primary URL, and drain lets that work finish before the user is saved.
        tap(security, R.id.vy);
        RetrievePasswordActivity retrieve = Ui.next(security, RetrievePasswordActivity.class);
        type(retrieve, R.id.v1, "reader");
        type(retrieve, R.id.v6, "reader@example.org");
        type(retrieve, R.id.a01, "new1");
        type(retrieve, R.id.a00, "new1");
        shadowOf(retrieve).clickMenuItem(R.id.em);
        ScreenSupport.waitFor(() -> Ui.reached(urls, UrlBuilder.getPrimaryUrl()));
        assertTrue(Ui.reached(urls, UrlBuilder.getPrimaryUrl()));
        Ui.drain();

        // Saving a user and loading it logs the account manager in, so vy now opens the change
        // screen, which shows the user's name.
        User user = new User();
        user.setUserid("u1");
        user.setName("reader");
        user.save();
        AccountManager.getInstance().loadUser();
        try {
            // Cleared so that the primary URL already requested by the retrieve screen cannot
            // satisfy the check below.
            urls.clear();
            tap(security, R.id.vy);
            ForgetPasswordActivity change = Ui.next(security, ForgetPasswordActivity.class);
            assertEquals("reader", ((TextView) change.findViewById(R.id.zu)).getText().toString());
            type(change, R.id.zy, "old");
            type(change, R.id.a01, "new1");
            type(change, R.id.zw, "new2");
            // Different new passwords only toast he, the same text as the register mismatch.
            // Matching ones then send a request to the primary URL.
            tap(change, R.id.a03);
            assertEquals(change.getString(R.string.he), ShadowToast.getTextOfLatestToast());
            type(change, R.id.zw, "new1");
            tap(change, R.id.a03);
            ScreenSupport.waitFor(() -> Ui.reached(urls, UrlBuilder.getPrimaryUrl()));
            assertTrue(Ui.reached(urls, UrlBuilder.getPrimaryUrl()));
        } finally {
            // Clears the user held in memory even when an assertion fails, so the account manager
            // does not stay logged in after this test.
            AccountManager.getInstance().user = null;
        }
    }
}
