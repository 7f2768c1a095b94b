package app.net.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.SeekBar;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The reader's brightness bar: the window follows the drag, and letting go saves it and ends auto mode. */
@RunWith(RobolectricTestRunner.class)
public class BrightnessControllerTest {

    @Test
    public void draggingTheBarSetsTheWindowAndLettingGoSavesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BrightnessController controller = new BrightnessController(activity);
        SeekBar bar = new SeekBar(activity);
        AtomicBoolean autoOff = new AtomicBoolean();
        controller.bindSeekBar(bar, () -> autoOff.set(true));
        assertEquals(255, bar.getMax());
        assertEquals(100, bar.getProgress());
        assertTrue(controller.isAutoBrightness());

        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onProgressChanged(bar, 51, true);
        assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(100, controller.getSavedBrightness());

        bar.setProgress(51);
        listener.onStopTrackingTouch(bar);
        assertEquals(51, controller.getSavedBrightness());
        assertFalse(controller.isAutoBrightness());
        assertTrue(autoOff.get());

        controller.setKeepScreenOn(true);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        controller.setKeepScreenOn(false);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
