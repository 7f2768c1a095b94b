package app.listener;

/**
 * Told by BrightnessController when a manual brightness choice turns the auto mode off.
 */
public interface BrightnessListener {
    void onAutoBrightnessOff();
}
