/*
 * Plays one ad from the reward gate and then finishes. onCreate treats the ad's title as its type,
 * hands the ad to the reward manager or the full-screen manager with the matching listener, and
 * finishes at once when there is no ad or the type is neither. The two listeners share the
 * rewarded flag. A reward (reward video) or a completion (full video) sets it. An error or close
 * calls close(), which turns a set flag into a gate record and a posted event for the entry before
 * finishing.
 */
package com.nornenix.ebook.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrelia.gg.sdk.TrAdSdk;

import ads.dispatch.listener.AdListener;
import ads.dispatch.listener.RewardAdCallback;
import app.account.RewardGate;
import app.ads.model.AdRecord;
import app.ads.state.FullAdManager;
import app.ads.state.RewardAdManager;
import app.net.util.EventDispatcher;

/**
 * Plays the reward gate's current ad (a reward video, or a full-screen video that rewards once
 * watched to its close) and then closes. A reward is recorded in the gate for the entry that
 * opened this screen (1 the timed gate, 2 the reward dialog, 3 the full video) and posted as the
 * event {@link #EVENT_REWARDED} with that entry; an ad that fails or closes without its reward
 * records nothing.
 */
public class RewardVideoActivity extends Activity {
    /**
     * Public so that subscribers such as the reader can compare a posted event's type with it.
     */
    public static final String EVENT_REWARDED = "reward_video_rewarded";
    private static final String EXTRA_ENTRY = "entry";
    /**
     * The same key goes to both managers' loadAd, whichever path is taken.
     */
    private static final String AD_KEY = "reward_video";

    /**
     * Defaults to 0 when the intent carries no entry. close() then saves nothing in the gate but
     * still posts the event with 0.
     */
    private int entry;
    /**
     * Set only by the listeners and cleared by close(). If both onAdError and onAdClose arrive,
     * the reward is still recorded at most once.
     */
    private boolean rewarded;

    public static void start(Context context, int entry) {
        Intent intent = new Intent(context, RewardVideoActivity.class);
        intent.putExtra(EXTRA_ENTRY, entry);
        // Android requires the new-task flag to start an activity from a context that is not an
        // Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        entry = getIntent().getIntExtra(EXTRA_ENTRY, 0);
        AdRecord ad = RewardGate.getInstance().nextAd();
        if (ad != null && TrAdSdk.isRewardAdType(ad.getTitle())) {
            // The reward manager takes this screen through a separate setter, so it is set before
            // loadAd. The full manager instead receives it as loadAd's first argument.
            RewardAdManager.getInstance().setActivity(this);
            RewardAdManager.getInstance().loadAd(ad.getTitle(), ad.getUrl(), rewardListener, AD_KEY);
        } else if (ad != null && TrAdSdk.isFullAdType(ad.getTitle())) {
            FullAdManager.getInstance().loadAd(this, ad.getTitle(), ad.getUrl(), fullListener, AD_KEY);
        } else {
            // Finishing here skips close(), so no event is posted.
            finish();
        }
    }

    /** Records the reward once and closes. */
    private void close() {
        // Example: onAdReward sets the flag, then onAdClose arrives with entry 2. The flag is
        // cleared, saveDailyCount runs, the event is posted with 2, and the screen finishes. A
        // later second close sees false and only finishes.
        if (rewarded) {
            rewarded = false;
            if (entry == 1) {
                RewardGate.getInstance().saveCheckTime();
            } else if (entry == 2) {
                RewardGate.getInstance().saveDailyCount();
            } else if (entry == 3) {
                RewardGate.getInstance().saveCoinCount();
            }
            // Posted for any entry while the flag is set, including values outside 1 to 3.
            EventDispatcher.post(EVENT_REWARDED, entry);
        }
        finish();
    }

    private final RewardAdCallback rewardListener = new RewardAdCallback() {
        @Override
        public void onAdReward() {
            // Only this callback counts for a reward video, so onAdComplete without onAdReward
            // records nothing.
            rewarded = true;
        }

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onVideoCached() {
        }

        @Override
        public void onAdStart() {
        }

        @Override
        public void onAdComplete() {
        }

        @Override
        public void onAdSkip() {
        }

        @Override
        public void onAdClick() {
        }

        @Override
        public void onAdError(int errorCode, String msg) {
            // An error ends the screen the same way as a close, keeping any reward already
            // received.
            close();
        }

        @Override
        public void onAdClose() {
            close();
        }
    };

    private final AdListener fullListener = new AdListener() {
        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onVideoCached() {
        }

        @Override
        public void onAdComplete() {
            // For a full-screen video, playing to completion stands in for the reward callback.
            rewarded = true;
        }

        @Override
        public void onAdSkip() {
        }

        @Override
        public void onAdClick() {
        }

        @Override
        public void onAdError(int errorCode, String msg) {
            close();
        }

        @Override
        public void onAdClose() {
            close();
        }
    };
}
