/*
 * Checks RomUtils against faked device values: a manufacturer set through ShadowBuild must match
 * its ROM type in any letter case, and the MIUI and Flyme checks must turn from false to true once
 * a system property and Build.DISPLAY are set.
 */
package com.ss.android.socialbase.appdownloader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.ss.android.socialbase.appdownloader.emulator.RomUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InstallGuideTest {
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
        // No reset of romType comes before these checks, so they expect isMiui and isFlyme to read
        // the property and the display again on this call.
        assertTrue(RomUtils.isMiui());
        assertTrue(RomUtils.isFlyme());
    }
}
