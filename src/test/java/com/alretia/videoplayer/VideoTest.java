/*
 * Tests the video catalogue, the video and audio book play histories, the video player view's
 * listeners and the rotation of the player page under Robolectric. Most tests begin with
 * withSections. It opens each player once on a throwaway MainActivity and reads the section type
 * that PlayHistoryUtil and ListenUtils put into the started intent. It then stores configs that
 * map those types to test domains, and only after that builds the MainActivity under test. Started
 * intents are read back one at a time through played, and history rows are counted in LitePal by
 * type. ConfigManager holds the configs as a singleton, so tearDown clears them after every test.
 */
package com.alretia.videoplayer;

import static com.milalor.ui.ScreenSupport.row;
import static com.milalor.ui.ScreenSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;

import androidx.fragment.app.Fragment;

import app.net.MainThreadRule;
import com.alretia.listen.bean.ListenDetail;
import com.alretia.videoplayer.bean.VideoDetail;
import com.alretia.videoplayer.ui.PlayWebViewActivity;
import com.alretia.videoplayer.ui.fragment.SameThHistoryTotalFragment;
import com.alretia.videoplayer.ui.fragment.VideoCategoryFragment;
import com.google.android.player.VideoPlayerView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.milalor.ui.ScreenSupport;
import com.milalor.ui.SettledProxy;
import com.nornenix.ebook.app.bean.SameTjHistory;
import com.nornenix.ebook.app.bean.StoreConfigBean;
import com.nornenix.ebook.app.ui.activity.MainActivity;
import com.nornenix.ebook.app.ui.fragment.HomeFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.ConfigManager;
import app.listen.ListenUtils;
import app.player.util.OrientationHelper;
import app.player.util.PlayHistoryUtil;
import muguayuedu.xsapps.cn.R;

/**
 * The video catalogue, play history, audio book history, the video view's listeners
 * and the player page's rotation. The store sections' types are hidden strings: a
 * first open hands each one to the player page, and the tests give those types their domains.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    @Rule
    public final SettledProxy proxy = new SettledProxy();
    /**
     * Filled by withSections, and null in tests that skip it. History rows and history fragments
     * are matched against these two values.
     */
    private String videoType;
    private String listenType;

    @After
    public void tearDown() {
        // ConfigManager is a singleton. Without this reset, the next test's probe open would run
        // against the sections installed by this test.
        ConfigManager.getInstance().setStoreConfigs(null);
    }

    /**
     * Builds any bean that has id, name, desc and img fields by parsing JSON, so no setters are
     * needed. For example, bean(VideoDetail.class, "2500", "Clip") gets id 2500, name Clip, desc d
     * and an empty img. id and name are pasted into the JSON text as they are, so they must not
     * hold quotes or backslashes.
     */
    private static <T> T bean(Class<T> type, String id, String name) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"desc\":\"d\",\"img\":\"\"}", type);
    }

    /**
     * Takes the next intent from the shadow's queue of started activities, so each call uses up
     * one open. Calls must follow the same order as the opens. With nothing queued, the intent is
     * null and getComponent throws.
     */
    private static Intent played(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Learns the section types from a first open of each player, then gives them their domains. */
    private MainActivity withSections() {
        return withSections("http://video.test/play?u=");
    }

    /**
     * The video section gets videoPlayPage as its play page. The audio book section's play page is
     * always its domain followed by play?u=.
     */
    private MainActivity withSections(String videoPlayPage) {
        // The probe is a separate activity, so its two opens never reach the started-intent queue
        // of the activity that the test later uses.
        MainActivity probe = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlayHistoryUtil.openPlayer(probe, "probe", "", bean(VideoDetail.class, "1", "probe"));
        // Whatever type PlayHistoryUtil puts in EXTRA_TYPE becomes the video section's type. The
        // tests take it from there and never write it themselves.
        videoType = played(probe).getStringExtra(PlayWebViewActivity.EXTRA_TYPE);
        ListenUtils.openPlay(probe, "probe", "", bean(ListenDetail.class, "1", "probe"));
        listenType = played(probe).getStringExtra(PlayWebViewActivity.EXTRA_TYPE);
        JsonArray configs = new JsonArray();
        for (String[] section : Arrays.asList(new String[]{videoType, "http://video.test/"},
                new String[]{listenType, "http://listen.test/"})) {
            JsonObject config = new JsonObject();
            config.addProperty("type", section[0]);
            config.addProperty("data_yu", section[1]);
            config.addProperty("play_page", section[0].equals(videoType) ? videoPlayPage : section[1] + "play?u=");
            configs.add(config);
        }
        // The anonymous TypeToken subclass keeps the List<StoreConfigBean> element type, so Gson
        // builds beans rather than untyped maps.
        ConfigManager.getInstance().setStoreConfigs(new Gson().fromJson(configs, new TypeToken<List<StoreConfigBean>>() {
        }.getType()));
        // Built only after the configs are set, so its screens read the test domains.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Switches the home pager to the tab without animation. It then polls the child fragments
     * until one is a SameThHistoryTotalFragment with a view and the given category. If several
     * match, the last one wins.
     */
    private static SameThHistoryTotalFragment history(MainActivity activity, int tab, String category) throws InterruptedException {
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_pages);
        home.mViewPager.setCurrentItem(tab, false);
        // A one-element array, because the lambda cannot assign a local variable.
        SameThHistoryTotalFragment[] found = new SameThHistoryTotalFragment[1];
        waitFor(() -> {
            for (Fragment page : home.getChildFragmentManager().getFragments()) {
                if (page instanceof SameThHistoryTotalFragment && page.getView() != null
                        && category.equals(((SameThHistoryTotalFragment) page).category)) {
                    found[0] = (SameThHistoryTotalFragment) page;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Counts the stored SameTjHistory rows whose type column equals the section type.
     */
    private static int rows(String type) {
        return LitePal.where("type = ?", type).count(SameTjHistory.class);
    }

    @Test
    public void catalogueAsksTheStoreConfigUrlsAndShowsAFailedAnswer() throws Exception {
        MainActivity activity = withSections();
        // Tab 4 holds the video catalogue. Building it sends its requests through the proxy, and
        // the next line checks the base URL and the list URL.
        VideoCategoryFragment catalogue = ScreenSupport.homeTab(activity, 4, VideoCategoryFragment.class);
        assertTrue(ScreenSupport.sees(proxy, PlayHistoryUtil.getBaseUrl(), PlayHistoryUtil.getListUrl()));
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(activity.getString(R.string.comic_load_failed), ShadowToast.getTextOfLatestToast());
        // A missing indicator adapter counts as zero tabs, so the check holds whether or not the
        // adapter was ever set.
        assertEquals(0, catalogue.rankTabs.getIndicatorAdapter() == null ? 0 : catalogue.rankTabs.getIndicatorAdapter().getCount());
    }

    @Test
    public void openingAVideoRecordsItAndTheHistoryOpensItAgain() throws Exception {
        MainActivity activity = withSections();
        VideoCategoryFragment catalogue = ScreenSupport.homeTab(activity, 4, VideoCategoryFragment.class);
        // Hands the fragment a one-item list directly, which skips the network load.
        catalogue.onVideoDetailsLoaded(new ArrayList<>(Arrays.asList(bean(VideoDetail.class, "2500", "Clip"))), false);
        row(catalogue.videoList, 0).performClick();
        Intent play = played(activity);
        assertEquals(PlayHistoryUtil.buildVideoUrl("2500"), play.getStringExtra(PlayWebViewActivity.EXTRA_DATA_URL));
        // The data URL takes the video section's data_yu domain. EXTRA_PAGE_URL is the play_page
        // set by withSections.
        assertTrue(play.getStringExtra(PlayWebViewActivity.EXTRA_DATA_URL).startsWith("http://video.test/"));
        assertEquals("http://video.test/play?u=", play.getStringExtra(PlayWebViewActivity.EXTRA_PAGE_URL));
        // The history row is written asynchronously, so the test polls for it.
        waitFor(() -> rows(videoType) == 1);

        // Tab 6 lists the video history. Clicking its single row must open the same data URL
        // again.
        SameThHistoryTotalFragment history = history(activity, 6, videoType);
        assertEquals(1, history.adapter.getItemCount());
        row(history.mRecyclerView, 0).performClick();
        assertEquals(PlayHistoryUtil.buildVideoUrl("2500"), played(activity).getStringExtra(PlayWebViewActivity.EXTRA_DATA_URL));
    }

    @Test
    public void anAudioBookRowOpensItsPlayerAndKeepsOneHistoryRow() throws Exception {
        MainActivity activity = withSections();
        // Opens the player directly with the audio book section's type and configured page,
        // without going through a list.
        ListenUtils.openPlay(activity, listenType, ListenUtils.getPlayPageConfig(), bean(ListenDetail.class, "3100", "Book"));
        played(activity);
        // The first open records exactly one row for listenType.
        waitFor(() -> rows(listenType) == 1);

        SameThHistoryTotalFragment history = history(activity, 5, listenType);
        assertEquals(1, history.adapter.getItemCount());
        row(history.mRecyclerView, 0).performClick();
        Intent play = played(activity);
        assertEquals(ListenUtils.buildDataUrl("3100"), play.getStringExtra(PlayWebViewActivity.EXTRA_DATA_URL));
        assertTrue(play.getStringExtra(PlayWebViewActivity.EXTRA_DATA_URL).startsWith("http://listen.test/"));
        // Waits for pending traffic and work to finish, so the count below sees the reopen's
        // effect. It must still be one row, not two.
        ScreenSupport.settle(proxy);
        assertEquals(1, rows(listenType));
    }

    @Test
    public void videoViewErrorsGoToItsListenerOrTheDialogAndInfoToItsListener() throws Exception {
        // No sections are needed here: the view is tested on its own inside a plain MainActivity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoPlayerView view = new VideoPlayerView(activity);
        activity.addContentView(view, new android.view.ViewGroup.LayoutParams(100, 100));
        // Registers media info for the same URL passed to setVideoPath, so the shadow player can
        // use that data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse("http://video.test/a.mp4")),
                new ShadowMediaPlayer.MediaInfo());
        view.setVideoPath("http://video.test/a.mp4");
        view.setMediaController(new MediaController(activity));
        List<String> heard = new ArrayList<>();
        view.setOnErrorListener((mp, what, extra) -> heard.add("error"));
        view.setOnCompletionListener(mp -> heard.add("completion"));
        view.setOnInfoListener((mp, what, extra) -> heard.add("info"));

        // The home's own start-up checks may have shown a dialog already.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        // With an error listener set, the listener receives the error and both states become -1.
        // No new dialog is shown, so the latest dialog is still the earlier one.
        shadowOf(view.mediaPlayer).invokeErrorListener(1, 0);
        assertEquals(-1, view.currentState);
        assertEquals(-1, view.targetState);
        assertSame(before, ShadowDialog.getLatestDialog());

        // With no error listener, the same error makes the view show its own AlertDialog instead.
        view.setOnErrorListener(null);
        shadowOf(view.mediaPlayer).invokeErrorListener(1, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(before, dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the button click. This is what adds completion to the list.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(view.mediaPlayer).invokeInfoListener(701, 0);
        // The order is the first error from the listener, completion from the dialog's button,
        // then the info callback.
        assertEquals(Arrays.asList("error", "completion", "info"), heard);
    }

    /** An item whose address names a media file plays in the page's video view; the error dialog's button closes the page. */
    @Test
    public void aMediaFileAddressPlaysInTheVideoViewUntilItsErrorDialogCloses() throws Exception {
        // The play page ends in clip.mp4, so the combined address names a media file.
        MainActivity activity = withSections("http://video.test/clip.mp4?u=");
        VideoCategoryFragment catalogue = ScreenSupport.homeTab(activity, 4, VideoCategoryFragment.class);
        catalogue.onVideoDetailsLoaded(new ArrayList<>(Arrays.asList(bean(VideoDetail.class, "2500", "Clip"))), false);
        row(catalogue.videoList, 0).performClick();
        Intent play = played(activity);
        // Registers the address the page will play, built the same way the page builds it, so the
        // shadow player can use it.
        String url = PlayWebViewActivity.playUrl(play.getStringExtra(PlayWebViewActivity.EXTRA_PAGE_URL),
                play.getStringExtra(PlayWebViewActivity.EXTRA_DATA_URL));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(url)), new ShadowMediaPlayer.MediaInfo());
        // The page is built from the exact intent the catalogue started.
        PlayWebViewActivity page = Robolectric.buildActivity(PlayWebViewActivity.class, play).setup().get();
        VideoPlayerView video = page.findViewById(R.id.play_video);
        assertEquals(View.VISIBLE, video.getVisibility());
        // With a media address, the video view is shown and the web view is gone.
        assertEquals(View.GONE, page.findViewById(R.id.play_web).getVisibility());
        waitFor(() -> video.currentState == 3);
        assertEquals(3, video.currentState);

        // No error listener is set on this view, so the error brings up the dialog. Its positive
        // button, after the looper runs, finishes the page.
        shadowOf(video.mediaPlayer).invokeErrorListener(1, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void sensorAnglesTurnThePlayerPageWithoutGoingStraightBack() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PlayWebViewActivity.class);
        intent.putExtra(PlayWebViewActivity.EXTRA_DATA_URL, "http://video.test/page");
        PlayWebViewActivity page = Robolectric.buildActivity(PlayWebViewActivity.class, intent).setup().get();
        // The page is passed as both constructor arguments, and the requested orientation is read
        // back from it.
        OrientationHelper helper = new OrientationHelper(page, page);
        // The asserts trace this sequence: 80 gives reverse landscape, 10 gives portrait, and a
        // second 80 stays portrait, so the page does not swing straight back.
        helper.handleOrientation(80);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, page.getRequestedOrientation());
        helper.handleOrientation(10);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        helper.handleOrientation(80);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        // 270 gives landscape, and 150 right after it leaves landscape in place.
        helper.handleOrientation(270);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        helper.handleOrientation(150);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        // After 350, a reading of 270 leaves the page in portrait.
        helper.handleOrientation(350);
        helper.handleOrientation(270);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        // Turning the page must never finish it.
        assertFalse(page.isFinishing());
    }
}
