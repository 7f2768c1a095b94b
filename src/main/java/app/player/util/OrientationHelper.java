/*
 * Converts device-tilt angles into requested screen orientations for an activity. The listener
 * built in the constructor reads a system setting on each reading. It calls handleOrientation only
 * when that setting equals 1, and handleOrientation also requires callback.isAutoRotate().
 * Readings arrive only between enableListener and disableListener. All state lives in the public
 * fields, which are rewritten on each handled reading.
 */
package app.player.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.OrientationEventListener;

import app.video.player.callback.OrientationCallback;

public class OrientationHelper {

    public OrientationCallback callback;
    public Activity activity;
    public OrientationEventListener orientationEventListener;

    /**
     * Zone last entered: 0 at first, 4 for 71–89, 3 for 251–289 and 1 for the portrait bands.
     */
    public int currentState;
    /**
     * Set when a portrait reading follows state 3. While it is set, 251–289 readings are ignored,
     * and the next portrait reading clears it because the state is then 1.
     */
    public boolean wasLandscapeReverse;
    public boolean wasPortraitReverse;
    /**
     * With null, every zone may request an orientation. With false, only the landscape zones may
     * request, and they reset it to null. With true, only the portrait zone may request, and it
     * resets it to null.
     */
    public Boolean autoRotateOverride;

    public OrientationHelper(Activity activity,OrientationCallback callback){
        this.activity = activity;
        this.callback = callback;
        orientationEventListener = new OrientationEventListener(activity) {
            private static short[] ENCODED = {-27092, -27090, -27090, -27096, -27103, -27096, -27073, -27102, -27104, -27096,
                    -27079, -27096, -27073, -27118, -27073, -27102, -27079, -27092, -27079, -27100, -27102, -27101};

            @Override
            public void onOrientationChanged(int i) {
                // A missing setting reads as 0, which blocks all handling until the setting
                // becomes 1.
                int rotation = Settings.System.getInt(OrientationHelper.this.activity.getContentResolver(),decode(0, 22, -27059),0);
                if(rotation == 1){
                    handleOrientation(i);
                }
            }

            // Decodes a slice of the XOR-encoded table
            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (ENCODED[start + index] ^ key);
                }
                return new String(chars);
            }
        };
    }

    /**
     * Angles outside the open ranges change nothing, including 0, 90 and the -1 reported for an
     * unknown angle. Example: from state 4, a reading of 10 sets wasPortraitReverse, so a later 80
     * is ignored. A second portrait reading such as 20 clears the flag, and only then does 80 set
     * state 4 and request orientation 8.
     */
    public final void handleOrientation(int degrees) {
        if(!callback.isAutoRotate()){
            return;
        }
        // The 8, 0 and 1 passed below are the Android reverse-landscape, landscape and portrait
        // orientation constants. Each is requested only when the activity is not already
        // requesting it.
        if (degrees > 70 && degrees < 90) {
            if (wasPortraitReverse) {
                return;
            }
            currentState = 4;
            if (degrees != 8) {
                if ((autoRotateOverride == null || !autoRotateOverride) && activity.getRequestedOrientation() != 8) {
                    activity.setRequestedOrientation(8);
                }
            }
            if (autoRotateOverride != null && !autoRotateOverride) {
                autoRotateOverride = null;
            }
        } else if (degrees > 145 && degrees < 170) {
            return;
        } else if (degrees > 250 && degrees < 290) {
            if (wasLandscapeReverse) {
                return;
            }
            currentState = 3;
            if (degrees != 0) {
                if ((autoRotateOverride == null || !autoRotateOverride) && activity.getRequestedOrientation() != 0) {
                    activity.setRequestedOrientation(0);
                }
            }
            if (autoRotateOverride != null && !autoRotateOverride) {
                autoRotateOverride = null;
            }
        } else if (degrees > 340 && degrees < 360 || degrees > 0 && degrees < 35) {
            // Both flags are computed before currentState is overwritten, so they record which
            // zone portrait was entered from.
            if (currentState == 3) {
                wasLandscapeReverse = true;
            } else {
                wasLandscapeReverse = false;
            }
            if (currentState == 4) {
                wasPortraitReverse = true;
            } else {
                wasPortraitReverse = false;
            }
            currentState = 1;
            if (degrees != 1) {
                if ((autoRotateOverride == null || autoRotateOverride) && activity.getRequestedOrientation() != 1) {
                    activity.setRequestedOrientation(1);
                }
            }
            if (autoRotateOverride != null && autoRotateOverride) {
                autoRotateOverride = null;
            }
        }
    }

    public void enableListener(){
        if(orientationEventListener != null){
            orientationEventListener.enable();
        }
    }

    public void disableListener(){
        if(orientationEventListener !=null){
            orientationEventListener.disable();
        }
    }
}
