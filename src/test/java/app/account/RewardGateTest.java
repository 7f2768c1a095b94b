package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import app.net.MainThreadRule;
import com.nornenix.ebook.app.ui.activity.RewardVideoActivity;
import com.nornenix.ebook.app.widget.VideoRewardDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import muguayuedu.xsapps.cn.R;

/**
 * The reader's lock asks the reward gate with showIfAllowed(activity, chapter). The gate
 * offers the reward video; watching opens RewardVideoActivity, which without a playable ad closes
 * with no reward, so the chapter stays locked and the gate offers the video again.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardGateTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();


    /**
     * Looks only at the decor view's direct children; null means no dialog is attached, which is
     * how dismissal is checked.
     */
    public static VideoRewardDialog dialogOf(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof VideoRewardDialog) {
                return (VideoRewardDialog) decor.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void lockedChapterOffersTheVideoAndStaysLockedWithoutTheReward() {
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        // The config's keys are hidden strings; its values are set as applyConfig would set them.
        RewardGate gate = RewardGate.getInstance();
        // A dailyCount above 0 lets the gate show; it is set to 0 further down to make it refuse.
        gate.dailyCount = 3;
        gate.defaultCount = 0;
        gate.primaryTitle = "Watch to read on";
        gate.altTitle = "Chapter locked";

        assertTrue(gate.showIfAllowed(reader, "chapter-7"));
        VideoRewardDialog dialog = dialogOf(reader);
        // The header shows altTitle, and the watch button shows primaryTitle.
        assertEquals("Chapter locked", ((TextView) dialog.findViewById(R.id.a2g)).getText().toString());
        TextView watch = dialog.findViewById(R.id.reward_dialog_watch);
        assertEquals("Watch to read on", watch.getText().toString());

        watch.performClick();
        // The dialog is removed before the video screen opens.
        assertEquals(null, dialogOf(reader));
        Intent video = shadowOf(reader).getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), video.getComponent().getClassName());
        // getIntExtra falls back to 0 here, so 0 would mean the extra was missing.
        assertEquals(2, video.getIntExtra("entry", 0));
        Activity player = Robolectric.buildActivity(RewardVideoActivity.class, video).setup().get();
        // With no playable ad, the player finishes at once and grants nothing.
        assertTrue(player.isFinishing());

        // No reward was granted, so the same chapter is offered the video again.
        assertTrue(gate.showIfAllowed(reader, "chapter-7"));
        gate.dailyCount = 0;
        // With dailyCount 0, nothing is shown and false is returned.
        assertFalse(gate.showIfAllowed(reader, "chapter-7"));
    }
}
