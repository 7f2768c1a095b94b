package app.ads.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ads.model.AdState;
import app.analytics.sdk.ReportClient;
import app.bigdata.report.BigDataAgent;

/** The ad state machine and the analytics events it reports through BigDataAgent. */
@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

    /** An ad that is always available and records what the machine asks of it. */
    static class TestAd extends AdController {
        /**
         * Records each call in order, so the test can check which steps the machine took.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void doLoad(String adKeyId, String title) {
            calls.add("load " + adKeyId);
        }

        @Override
        public boolean canShow() {
            calls.add("show");
            return true;
        }

        @Override
        public boolean showAd(Activity o) {
            calls.add("showAd");
            return true;
        }

        @Override
        public boolean isAvailable() {
            return true;
        }
    }

    @After
    public void tearDown() {
        // The agent is shared across tests, so it is switched off again for the ones that follow.
        BigDataAgent.getInstance().setEnabled(false);
    }


    @Test
    public void preloadParksTheAdAndReportsEachStep() {
        BigDataAgent.getInstance().setEnabled(true);
        // ReportClient's event list may already hold events from earlier tests, so only the events
        // after this count are checked.
        int before = ReportClient.getEvents().size();
        TestAd ad = new TestAd();
        ad.preload("id1", "title", "slotKey");
        assertEquals(AdState.PRELOADING, ad.state);
        // A preload that arrives is parked as LOADED; a later load shows it without loading again.
        ad.onShow();
        assertEquals(AdState.LOADED, ad.state);
        ad.load("id1", "title", "slotKey");
        // onFinish moves the ad to FINISHED; cancelLoad after that keeps the state but still
        // reports.
        ad.onFinish(1234);
        ad.cancelLoad();
        assertEquals(AdState.FINISHED, ad.state);
        // canShow is never asked: "show" is absent. doLoad runs once, for the preload only.
        assertEquals("[load id1, showAd]", ad.calls.toString());
        assertTrue(ReportClient.isInitialized());
        // startLoad reports the key with 1, onShow of a preload the key with code 1, and
        // cancelLoad the key alone.
        List<ReportClient.Event> events = ReportClient.getEvents();
        assertEquals(3, events.size() - before);
        // Each of the first two events carries two params.
        assertEquals(2, events.get(before).params.size());
        assertTrue(events.get(before).params.values().containsAll(List.of("slotKey", "1")));
        assertEquals(2, events.get(before + 1).params.size());
        assertEquals(List.of("slotKey"), new ArrayList<>(events.get(before + 2).params.values()));
    }
}
