package com.ss.android.socialbase.appdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import app.net.MainThreadRule;
import com.ss.android.socialbase.appdownloader.emulator.RomUtils;
import com.ss.android.socialbase.downloader.downloader.Downloader;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InstallGuideTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withInstallsNotAllowedTheGuideOpensTheSettingsAndTheInstallerFollowsOnReturn() throws Exception {
        Downloader.getInstance(app); // the download engine is up and watches the app's screens
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.UnknownSources");
        packages.addActivityIfNotPresent(settings);
        IntentFilter filter = new IntentFilter(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        filter.addDataScheme("package");
        packages.addIntentFilterForActivity(settings, filter);
        Intent installer = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse("file:///sdcard/game.apk"), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        packages.setCanRequestPackageInstalls(true);
        assertTrue(UnknownSourceInstaller.isInstallPermitted(app));
        assertFalse(UnknownSourceInstaller.tryPermissionGuideInstall(app, installer, 51, new JSONObject()));
        assertNull(shadowOf(app).getNextStartedActivity());

        packages.setCanRequestPackageInstalls(false);
        assertFalse(UnknownSourceInstaller.isInstallPermitted(app));
        assertTrue(UnknownSourceInstaller.tryPermissionGuideInstall(app, installer, 51, new JSONObject()));
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, guide.getAction());

        // the user allows installs on the settings screen and comes back to the app
        screen.pause().stop();
        packages.setCanRequestPackageInstalls(true);
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        int installs = 0;
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            installs += installer.filterEquals(started) ? 1 : 0;
        }
        assertEquals(1, installs);
    }

    @Test
    public void theRomChecksReadTheSystemPropertiesAndBuildValuesSet() {
        RomUtils.romType = null; // the detected ROM is kept: detect it again on this device
        ShadowBuild.setManufacturer("Acme");
        assertTrue(RomUtils.isRomType("ACME"));
        RomUtils.romType = null;
        assertFalse(RomUtils.isMiui());
        assertFalse(RomUtils.isFlyme());

        ShadowSystemProperties.override("ro.miui.ui.version.name", "V14");
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "Flyme 9.2.3A");
        assertTrue(RomUtils.isMiui());
        assertTrue(RomUtils.isFlyme());
    }
}
