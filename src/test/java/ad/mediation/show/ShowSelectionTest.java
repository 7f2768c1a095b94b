/*
 * Checks which of five ads the show controller picks when the segment order is fixed and three ads
 * are ruled out: s1 is already shown, s2 is not ready and s3 expired a second ago. The pick must
 * be s4. Only s4 is marked as shown, and afterwards the controller reports no ready ad.
 */
package ad.mediation.show;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.net.MainThreadRule;
import com.bytedance.msdk.base.TTBaseAd;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import privirio.privirio.bykvm_if122.privirio.bykvm_try19.i_2;

/** Which loaded ad the mediation show controller shows. */
@RunWith(RobolectricTestRunner.class)
public class ShowSelectionTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();


    /**
     * Makes an ad that differs from the others only by its network slot id; all other state is
     * left as TTBaseAd constructs it.
     */
    private static TTBaseAd ad(String slotId) {
        TTBaseAd ad = new TTBaseAd();
        ad.setAdNetworkSlotId(slotId);
        return ad;
    }

    @Test
    public void theFirstReadyUnshownUnexpiredAdInSegmentOrderIsShownAndMarked() {
        TTBaseAd shown = ad("s1");
        shown.setHasShown(true);
        TTBaseAd notReady = ad("s2");
        notReady.setReady(false);
        TTBaseAd expired = ad("s3");
        expired.setExpireAt(System.currentTimeMillis() - 1000L);
        TTBaseAd third = ad("s4");
        TTBaseAd later = ad("s5");
        final List<i_2> segments = Arrays.asList(new i_2("s1", false), new i_2("s2", false),
                new i_2("s3", false), new i_2("s4", false), new i_2("s5", false));
        // The anonymous subclass overrides F to return the fixed list, so the test sets the
        // segment order s1 to s5.
        MediationAdShowController controller = new MediationAdShowController(RuntimeEnvironment.getApplication(), "unit-1") {
            @Override
            public List<i_2> F() {
                return segments;
            }
        };
        // The ads are added in reverse of the segment order, so s5 comes before s4 here. Choosing
        // s4 therefore shows the order comes from the segments and not from this list.
        controller.p.addAll(Arrays.asList(later, third, expired, notReady, shown));

        assertTrue(controller.hasReadyAd());
        controller.showAdWithExtras(null, null, null);

        assertSame(third, controller.J);
        assertTrue(third.isHasShown());
        assertFalse(later.isHasShown());
        assertTrue(controller.I);
        // Once an ad is shown, no other is ready for this controller.
        assertFalse(controller.hasReadyAd());
    }
}
