/*
 * Drives MainActivity's self-update flow against LocalProxy's server. With no stored config, the
 * start sends a check request. With the stored config, a forced, non-cancelable update dialog
 * appears without any network request. Tapping the dialog's positive button downloads the APK and
 * compares its MD5 before the package installer opens. UpgradeManager is a singleton, so setUp
 * releases it before every test. waitFor keeps running the main looper so the download's callbacks
 * can arrive.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.nornenix.ebook.app.bean.NewVersionBean;
import com.nornenix.ebook.app.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.account.ShareHelper;
import app.bigdata.report.UpgradeManager;
import app.bigdata.report.UrlBuilder;
import app.net.LocalProxy;
import app.net.MainThreadRule;
import muguayuedu.xsapps.cn.R;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

/**
 * The self-update on MainActivity, with the app's integrity check refused as it always is here.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    @Rule
    public LocalProxy proxy = new LocalProxy();

    @Before
    public void setUp() {
        // The update manager is a singleton that keeps the version an earlier test found
        UpgradeManager.getInstance().release();
    }

    @Test
    public void withNoStoredConfigTheCheckAsksTheCheckUrl() throws Exception {
        // Clearing the stored text sends the check to the network. The 403 reply makes the check
        // fail, so no version is found below.
        ShareHelper.setStoredTextE("");
        proxy.server.enqueue(new MockResponse().setResponseCode(403));
        Robolectric.buildActivity(MainActivity.class).setup();

        // The check URL is https, so the local server sees the tunnel to its host
        HttpUrl check = HttpUrl.get(UrlBuilder.getCheckUrl());
        // takeRequest with a timeout returns null if nothing arrives, which the next assertion
        // catches.
        RecordedRequest sent = proxy.server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(sent);
        // The request line must be the proxy tunnel, naming the check URL's host and port.
        assertTrue(sent.getRequestLine().startsWith("CONNECT " + check.host() + ":" + check.port() + " "));
        assertNull(UpgradeManager.getInstance().getNewVersion());
    }

    @Test
    public void theStoredConfigGivesAForcedUpdateWithoutARequest() {
        // The stored text is not cleared here, so the version comes from the stored config and no
        // request is made.
        Robolectric.buildActivity(MainActivity.class).setup();

        NewVersionBean version = UpgradeManager.getInstance().getNewVersion();
        assertNotNull(version);
        assertTrue(version.isForce_user());
        // Integer.MAX_VALUE as the version number puts any installed build below it.
        assertEquals(Integer.MAX_VALUE, version.getNewVersion());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A forced update must not be dismissible.
        assertFalse(Shadows.shadowOf(dialog).isCancelable());
        assertEquals(0, proxy.server.getRequestCount());
    }

    @Test
    public void theDownloadIsCheckedByItsMd5BeforeTheInstallerOpens() throws Exception {
        String body = "apk bytes";
        // Two bodies are queued, one for each download attempt: the bad MD5 first, then the good
        // one.
        proxy.server.enqueue(new MockResponse().setBody(body));
        proxy.server.enqueue(new MockResponse().setBody(body));
        // Setting the version before the activity starts makes its setup show the update dialog
        // for that version.
        UpgradeManager.getInstance().applyUpgradeState(false, 0, version("bad.apk", "0123"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        // A bad MD5: the file is deleted, the failure toast shows and the button can be tapped again
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This is the string resource the test expects as the failure toast text.
        final String failed = activity.getString(R.string.fo);
        // The download finishes off the main thread, so the toast only appears once waitFor has
        // run the looper enough.
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(proxy.server.takeRequest().getRequestLine().startsWith("GET " + proxy.server.url("/bad.apk")));
        assertFalse(new File(activity.getExternalFilesDir("download"), "bad.apk").exists());
        // The button is enabled again after a failure, so the second tap below can start another
        // download.
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());

        // The right MD5: the file stays and the package installer is opened on it
        UpgradeManager.getInstance().applyUpgradeState(false, 0,
                version("good.apk", ByteString.encodeUtf8(body).md5().hex()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog closing marks the end of a successful download.
        waitFor(() -> !dialog.isShowing());
        assertTrue(new File(activity.getExternalFilesDir("download"), "good.apk").exists());
        // Opening the installer is recorded as the next started activity, with the APK MIME type
        // checked below.
        Intent installer = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(proxy.server.takeRequest().getRequestLine().startsWith("GET " + proxy.server.url("/good.apk")));
    }

    /**
     * Builds a version 2 offer whose file URL points at the local server, so downloads reach the
     * queued responses.
     */
    private NewVersionBean version(String file, String md5) {
        NewVersionBean bean = new NewVersionBean();
        bean.setNewVersion(2);
        bean.setFile(proxy.server.url("/" + file).toString());
        bean.setMd5(md5);
        return bean;
    }

    /** Lets the download's callbacks reach the main thread until the condition holds. */
    private static void waitFor(BooleanSupplier done) {
        // Polls for up to 10 seconds, running the main looper before each check so callbacks
        // posted there take effect first. Between checks it sleeps 20 ms. It fails with an
        // AssertionError on timeout or on interruption.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
