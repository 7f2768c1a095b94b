package app.config;

import static org.junit.Assert.assertFalse;

import com.nornenix.ebook.app.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's start sets the ad switch, which ends on the refused integrity check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdStateAtStartTest.AdsOnBeforeStart.class)
public class AdStateAtStartTest {

    /** The app, with the ad switch turned on (the test's own call) before it starts. */
    public static class AdsOnBeforeStart extends AppContext {
        @Override
        public void onCreate() {
            // Set before super.onCreate(), so any later change to the switch comes from the app's
            // own start.
            AppSettings.getInstance().setAdEnabled(true);
            super.onCreate();
        }
    }

    @Test
    public void adsAreOffOnceTheAppHasStarted() {
        assertFalse(AppSettings.getInstance().isAdEnabled());
    }
}
