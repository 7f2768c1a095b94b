package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheDirsTest {

    @Test
    public void namedDirsAreCreatedOnceUnderTheAppStorage() {
        // The singleton keeps the dirs an earlier test made under that test's storage
        CacheDirs.instance = null;
        // Built after clearing the instance, so its dirs land under this test's storage.
        CacheDirs dirs = CacheDirs.getInstance();
        String log = dirs.getLogDir();
        String share = dirs.getDirEight();

        // Robolectric's storage is not mounted, so the dirs go under the app's cache dir.
        String appDir = RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
        for (String dir : new String[]{log, share}) {
            assertTrue(dir, new File(dir).isDirectory());
            assertEquals(appDir, new File(dir).getParent());
        }
        // The two names give two different dirs.
        assertNotEquals(log, share);
        // A second call gives the same path, so each dir is made once and kept.
        assertEquals(log, dirs.getLogDir());
    }
}
