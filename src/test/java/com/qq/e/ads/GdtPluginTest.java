/*
 * Covers the ad plugin loader against the Robolectric app's cache directory. PluginInfoFile puts a
 * plugin jar and its info file in place and then refuses to load them. AbstractAD reports load
 * errors to its listener once the main looper runs. ADActivity finishes itself when it has no
 * plugin delegate.
 */
package com.qq.e.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.net.MainThreadRule;
import org.robolectric.RuntimeEnvironment;

import com.qq.e.comm.managers.plugin.PluginInfoFile;
import com.qq.e.comm.managers.plugin.SignatureVerifier;
import com.qq.e.comm.pi.POFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The GDT plugin loader's files, its ad loader base and its host activity. */
@RunWith(RobolectricTestRunner.class)
public class GdtPluginTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();


    @Test
    public void pluginFilesAreCopiedIntoPlaceAndAnUnsignedPluginIsRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = context.getCacheDir();
        File plugin = new File(dir, "plugin.jar");
        File info = new File(dir, "plugin.info");
        // Three bytes and a one-character info file are enough, because the copies are only
        // compared byte for byte.
        Files.write(plugin.toPath(), new byte[] {1, 2, 3});
        Files.write(info.toPath(), "7".getBytes());
        // The targets' folder does not exist yet, so a rename fails and the files are copied.
        File target = new File(dir, "new/plugin.jar");
        File targetInfo = new File(dir, "new/plugin.info");

        // matchesFiles must put both files at the targets and return true. The two asserts after
        // it read the copies back.
        assertTrue(new PluginInfoFile(plugin, info).matchesFiles(target, targetInfo));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(target.toPath()));
        assertEquals("7", new String(Files.readAllBytes(targetInfo.toPath())));

        // A record without its signature field, or a signature not made with the SDK's key, fails.
        PluginInfoFile placed = new PluginInfoFile(target, targetInfo);
        // An info file holding only "7" makes load() return false and leaves the version at 0.
        assertFalse(placed.load());
        assertEquals(0, placed.getPluginVersion());
        // "AAAA" is a made-up signature string, so verification against the target file must fail.
        assertFalse(SignatureVerifier.InstanceHolder.INSTANCE.verifyFileSignature("AAAA", target));
    }

    @Test
    public void loadErrorsReachTheListener() {
        final List<Integer> errors = new ArrayList<>();
        // A minimal subclass: createAd returns a plain object, and onError records each cause in
        // call order.
        AbstractAD<Object> ad = new AbstractAD<Object>() {
            @Override
            public Object createAd(Context context, POFactory poFactory, String appId, String posId, String token) {
                return new Object();
            }

            @Override
            public void onAdLoaded(Object result) {
            }

            @Override
            public void onError(int cause) {
                errors.add(cause);
            }
        };
        // A null context and an empty token are both expected to fail. The errors arrive only
        // after the main looper runs, so it is idled before checking.
        ad.load(null, "pos");
        ad.loadWithToken(RuntimeEnvironment.getApplication(), "pos", "");
        ShadowLooper.idleMainLooper();

        // Both failures give cause 2001, and afterwards the ad must no longer count as loading.
        assertEquals(List.of(2001, 2001), errors);
        assertFalse(ad.isLoading());
    }

    @Test
    public void hostActivityWithoutAPluginDelegateFinishes() {
        // create() alone is enough, because the activity finishes during onCreate.
        ADActivity activity = Robolectric.buildActivity(ADActivity.class).create().get();
        assertTrue(activity.isFinishing());
    }
}
