/*
 * Drives the login screen against a mock server that answers with an error, and checks the login
 * event the code posts on EventBus, the toast, the stored User rows and AccountManager's state. A
 * second test saves a User row by hand, lets a fresh AccountManager load it, and updates that row
 * through the manager.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.nornenix.ebook.app.bean.User;
import com.nornenix.ebook.app.ui.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.net.util.EventDispatcher;
import app.net.util.ResourceUtil;
import app.net.LocalProxy;
import app.net.MainThreadRule;
import muguayuedu.xsapps.cn.R;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Login through the login screen against a local server, and the stored User row. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    @Rule
    public final LocalProxy proxy = new LocalProxy();
    private final MockWebServer server = proxy.server;
    /**
     * Copy-on-write because the default EventBus delivery runs the subscriber on the posting
     * thread, which may be a background thread, while the test thread reads the list.
     */
    private final List<Object[]> loginEvents = new CopyOnWriteArrayList<>();

    /**
     * Only login events are kept; other EventDispatcher events posted during a test are ignored.
     */
    @Subscribe
    public void onEvent(EventDispatcher event) {
        if (AccountManager.isLoginEvent(event)) {
            loginEvents.add(event.getArgs());
        }
    }

    @Before
    public void setUp() throws Exception {
        // Clears the singleton so getInstance builds a new manager in each test and reads the User
        // table as that test left it.
        AccountManager.instance = null;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Polls up to 500 times at 10 ms, about 5 seconds, until count events have arrived.
     */
    private void waitForLoginEvents(int count) throws InterruptedException {
        for (int i = 0; i < 500 && loginEvents.size() < count; i++) {
            Thread.sleep(10);
        }
        // Runs pending main-thread work, such as the toast, before the checks. The exact-count
        // assertion also fails if extra login events arrived.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, loginEvents.size());
    }

    @Test
    public void loginFromTheScreenFailsWhenTheServerAnswersAnError() throws Exception {
        // A 500 answer is the failing login this test expects.
        server.enqueue(new MockResponse().setResponseCode(500));
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity screen = controller.get();
        ((EditText) screen.findViewById(R.id.login_phone)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.login_password)).setText("secret");
        screen.findViewById(R.id.login_button).performClick();

        // The login goes to the token host, through the proxy.
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        waitForLoginEvents(1);
        String failed = ResourceUtil.getString(R.string.hh);
        // {onlyPwd, message, ok}: the failure message falls back to the app's own text.
        assertEquals(failed, loginEvents.get(0)[1]);
        assertEquals(Boolean.FALSE, loginEvents.get(0)[2]);
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // A failed login stores no User row, so the manager still reports no logged-in user.
        assertEquals(0, LitePal.count(User.class));
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // Destroying the activity ends its lifecycle before the next test.
        controller.destroy();
    }

    @Test
    public void storedUserIsLoadedAndItsRowUpdated() {
        User user = new User();
        user.setUserid("u1");
        // A password login keeps the phone number as the user's name.
        user.setName("13800000000");
        user.setPhone("13800000000");
        user.setPwd("old");
        // The row is saved before getInstance, because the manager built there loads the stored
        // user.
        user.save();
        AccountManager account = AccountManager.getInstance();
        assertTrue(account.isLoggedIn());
        assertEquals("u1", account.getUserId());
        assertEquals("13800000000", account.getUserName());

        // Both updates look the row up by the current phone number, so the password changes before
        // the phone moves to 13900000000.
        account.updatePassword("13800000000", "new");
        account.updateProfile("13800000000", "13900000000", null, "Nick");
        User stored = LitePal.findFirst(User.class);
        assertEquals("new", stored.getPwd());
        assertEquals("13900000000", stored.getPhone());
        assertEquals("Nick", stored.getNickName());
        assertEquals("Nick", account.getDisplayName());
        // Still one row: the updates changed the stored user and did not insert a new one.
        assertEquals(1, LitePal.count(User.class));
    }
}
