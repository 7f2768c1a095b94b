/*
 * Checks that AppSettings.refreshAdState(true) turns off an ad switch set just before it, and that
 * resolveActiveConfig then reports false.
 */
package app.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.account.AccountManager;

/** Whether ads may run: the app's integrity check has the last word. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @Test
    public void refreshingTheAdStateTurnsAdsOffWhileTheIntegrityCheckFails() {
        // Clears the static AccountManager instance before the settings are read and refreshed.
        AccountManager.instance = null;
        AppSettings settings = AppSettings.getInstance();
        settings.setAdEnabled(true);
        // The field itself is read, which confirms the setter stored true before the refresh.
        assertTrue(settings.adEnabled);
        settings.refreshAdState(true);
        assertFalse(settings.adEnabled);
        assertFalse(settings.resolveActiveConfig());
    }
}
