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
    public void poolHandsBackWhatWasReleasedAndHookCheckPassesACleanProcess() {
        // A fresh pool starts empty whatever its capacity: acquire gives null until something has
        // been released.
        SynchronizedPool<Object> pool = new SynchronizedPool<>(2);
        Object item = new Object();
        assertNull(pool.acquire());
        assertTrue(pool.release(item));
        assertSame(item, pool.acquire());
        // The single released item has been handed out, so the pool is empty again.
        assertNull(pool.acquire());

        // The check finds the application through the reflective lookup, then reads the maps
        // file of the pid Android reports; Robolectric reports pid 0 unless told the real one.
        assertSame(RuntimeEnvironment.getApplication(), HookDetector.getApplication());
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        assertFalse(HookDetector.hasHookInMaps());
        assertFalse(HookDetector.hasHookInStack());
        // check() must return normally when neither probe finds a hook.
        HookDetector.check();
    }

    @Test
    public void poolRefusesADoubleReleaseAnOverflowAndNoRoom() {
        // Capacity 1, so the first release fills the pool.
        SynchronizedPool<Object> pool = new SynchronizedPool<>(1);
        Object item = new Object();
        assertTrue(pool.release(item));
        // Releasing an object already held in the pool throws rather than storing it twice.
        assertThrows(IllegalStateException.class, () -> pool.release(item));
        // A different object offered to a full pool is refused with false, not an exception.
        assertFalse(pool.release(new Object()));
        // A capacity of 0 is rejected when the pool is built.
        assertThrows(IllegalArgumentException.class, () -> new SynchronizedPool(0));
    }
}
