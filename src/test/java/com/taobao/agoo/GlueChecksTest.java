package com.taobao.agoo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** The pool pair and the anti-hook check. */
@RunWith(RobolectricTestRunner.class)
public class GlueChecksTest {

    @Test
    public void g1PoolHandsBackWhatWasReleasedAndHookCheckPassesACleanProcess() {
        BindString pool = new BindString(2);
        Object item = new Object();
        assertNull(pool.a());
        assertTrue(pool.a(item));
        assertSame(item, pool.a());
        assertNull(pool.a());

        // The check finds the application through the reflective lookup, then reads the maps
        // file of the pid Android reports; Robolectric reports pid 0 unless told the real one.
        assertSame(RuntimeEnvironment.getApplication(), HookDetector.getApplication());
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        assertFalse(HookDetector.hasHookInMaps());
        assertFalse(HookDetector.hasHookInStack());
        HookDetector.check();
    }

    @Test
    public void poolRefusesADoubleReleaseAnOverflowAndNoRoom() {
        BindString pool = new BindString(1);
        Object item = new Object();
        assertTrue(pool.a(item));
        assertThrows(IllegalStateException.class, () -> pool.a(item));
        assertFalse(pool.a(new Object()));
        assertThrows(IllegalArgumentException.class, () -> new BindString(0));
    }
}
