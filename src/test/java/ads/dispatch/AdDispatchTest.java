package ads.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.milalor.ui.ScreenSupport;

import app.net.MainThreadRule;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.concurrent.TimeUnit;

import ads.dispatch.callback.AdCallbackSimple;
import ads.dispatch.callback.AdEventCallback;
import ads.dispatch.callback.AdListener;
import ads.dispatch.callback.RewardAdCallback;
import ads.dispatch.callback.SplashAdCallback;
import ads.dispatch.interstitial.InterstitialAd;
import app.net.LocalProxy;
import mediation.sdk.core.ads.model.PlacementConfig;
import mediation.sdk.core.ads.model.SegmentConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import sdk.core.internal.base.AppContext2;

/**
 * Ad1 routing, Ad2 frequency limits, and what the empty AdEventDispatcher table stops: the
 * GDT and Pangle controllers' first notification throws (README "Jobs known to fail").
 */
@RunWith(RobolectricTestRunner.class)
public class AdDispatchTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    /** Hears every callback family of the dispatch layer and records what arrives. */
    static class Recorder implements AdEventCallback, AdCallbackSimple, AdListener, RewardAdCallback, SplashAdCallback {
        final List<String> events = new ArrayList<>();

        @Override public void onError(int code, String message) { events.add("error " + code); }
        @Override public void onIntervalLimited() { events.add("interval"); }
        @Override public void onCountLimited() { events.add("count"); }
        @Override public void onRenderSuccess(View view) { events.add("render"); }
        @Override public void onAdExposure() { events.add("exposure"); }
        @Override public void onAdClick() { events.add("click"); }
        @Override public void onAdClose() { events.add("close"); }
        @Override public void onAdClosed() { events.add("closed"); }
        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onVideoCached() { events.add("cached"); }
        @Override public void onAdShow() { events.add("show"); }
        @Override public void onReward() { events.add("reward"); }
        @Override public void onZoomOut() { events.add("zoom"); }
        @Override public void onAdDismiss() { events.add("dismiss"); }
    }

    @Rule
    public LocalProxy proxy = new LocalProxy();

    private Activity activity;
    private Recorder recorder;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        recorder = new Recorder();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void routersAnswerATypeNoLoaderServesAndTheRouterHoldersAskTheDispatcher() {
        // The ad types are hidden strings: a test can only name one no router serves (no fill).
        new AdDispatcher().dispatchAd(activity, "none", "p1", recorder);
        new AdRouter().loadAd(activity, "none", "p1", recorder);
        new ConfigurableAdRouter(true).loadAd(activity, "none", "p1", recorder);
        new MediaAdRouter().loadAd(activity, "none", "p1", recorder);
        // AdRouter's holders load through the typed dispatcher, which has no loader for this type.
        AdRouter router = new AdRouter();
        router.bannerAd = new BannerAdHolder();
        router.bannerAd.requestAd(activity, "none", "p1", recorder);
        // Releasing clears the router's holder field.
        router.releaseAds();
        assertNull(router.bannerAd);
        // One error 83000 for each of the five calls, and nothing else.
        assertEquals(List.of("error 83000", "error 83000", "error 83000", "error 83000", "error 83000"),
                recorder.events);
    }

    @Test
    public void theMediaRoutersVideoBidsThroughTheMediationServerAndShowsThroughItsController() throws Exception {
        // Placements come only from the remote config, whose keys are hidden: the test gives one.
        SegmentConfig segment = new SegmentConfig();
        segment.setAdnId("net-a");
        segment.setAdnKey("slot-a");
        PlacementConfig placement = new PlacementConfig();
        placement.setSegments(new ArrayList<>(List.of(segment)));
        AppContext2.getInstance().placementConfigs.put("unit-7", placement);
        // The bid's answer keys are hidden too: an empty answer, so the placement's own segment loads.
        proxy.server.enqueue(new MockResponse().setBody(""));
        MediaAdRouter media = new MediaAdRouter();
        media.videoAd = new VideoAdHolder();
        // One load asks the bid server once; the empty answer then loads the placement's own
        // segment.
        media.videoAd.fetchAd(activity, "t", "unit-7", recorder);
        RecordedRequest bid = proxy.server.takeRequest(10, TimeUnit.SECONDS);
        // The request line carries the full URL, as a request sent through a proxy does.
        assertTrue(bid.getRequestLine().contains("http://mediation-config.invalid/"));
        String bidBody = bid.getBody().readUtf8();
        assertTrue(bidBody.contains("net-a"));
        // The unit's slot asks for the full-screen video type, 8, and so its network code 5.
        assertTrue(Pattern.compile("\"unit-7\",\"[^\"]+\":8,\"[^\"]+\":5,").matcher(bidBody).find());
        // Loading finishes asynchronously, so wait for the first callback before showing.
        ScreenSupport.waitFor(() -> !recorder.events.isEmpty());

        assertTrue(media.showAd(activity));
        // A second show has no ad left and returns false.
        assertFalse(media.showAd(activity));
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The ad view is the content's last child. Clicking it gives the click, then the close.
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertEquals(List.of("loaded", "cached", "show", "click", "close"), recorder.events);
    }

    @Test
    public void frequencyLimitStopsLoadsWithinTheIntervalOrPastTheCount() {
        final List<String> errors = new ArrayList<>();
        ads.dispatch.listener.AdCallbackSimple listener = new ads.dispatch.listener.AdCallbackSimple() {
            @Override public void onAdReady() { }
            @Override public void onAdFinish() { }
            @Override public void onAdComplete() { }
            @Override public void onAdClick() { }
            @Override public void onAdError(int errorCode, String msg) { errors.add(errorCode + " " + msg); }
            @Override public void onAdDismiss() { }
            @Override public void onAdClosed() { }
        };
        // 60 (seconds): the first load reaches the router, the next one is too soon.
        InterstitialAd timed = new InterstitialAd(activity, listener, "insertTimed");
        // Both loads fall within the same 60 s, so the second is refused with "-1 interval limit".
        timed.load("none", "p2", 60, 0, false);
        timed.load("none", "p2", 60, 0, false);
        // At most 2 loads of this position.
        InterstitialAd counted = new InterstitialAd(activity, listener, "insertCounted");
        for (int i = 0; i < 3; i++) {
            // Interval 0 and at most 2 loads: the third load is refused with "-1 count limit".
            counted.load("none", "p3", 0, 2, false);
        }
        assertEquals(List.of("83000", "-1 interval limit", "83000", "83000", "-1 count limit"),
                errors.stream().map(e -> e.startsWith("83000") ? "83000" : e).toList());
    }

    @Test
    public void controllersStopAtTheirFirstNotification() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // Ad6 (GDT splash): the request's log line throws before the SDK is asked.
        SplashZoomController splash = new SplashZoomController();
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> splash.loadSplash(activity, "p", "g", container, recorder));
        // Cancelled so that no timer started before the throw runs when the looper idles later.
        splash.cancelTimer();
        // Ad3 (native express) and the native unified controller: the same at their request.
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> new NativeAdLoader().loadNativeUnified(activity, "t", "p", recorder));
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> new NativeAdController().loadNativeUnified(activity, "t", "p", recorder));
        // Ad5 (reward video): the request throws after its 6 s load timeout started, and the
        // timeout's error report throws too.
        RewardVideoController reward = new RewardVideoController();
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> reward.loadRewardVideo(activity, "p", "g", recorder));
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7)));
        // Ad7 (Pangle splash): the SDK's first use starts its plugin framework, whose main-thread
        // holder throws (empty table) before the splash is asked for.
        SplashAdController pangle = new SplashAdController();
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> pangle.loadSplash(activity, "p", "c", container, recorder));
        // Cancelled for the same reason as the first splash.
        pangle.cancelTimer();
        idle();
        // Nothing reached the container, and no callback fired.
        assertEquals(0, container.getChildCount());
        assertEquals(List.of(), recorder.events);
    }
}
