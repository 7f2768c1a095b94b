package app.video.player.callback;

/**
 * Tells OrientationHelper whether the player page follows the sensor now.
 */
public interface OrientationCallback {
    boolean isAutoRotate();
}
