/*
 * Keeps an activity window's brightness in step with a stored 0–255 level and a stored
 * automatic-brightness flag, both kept in PrefsUtil under keys built at run time by decodeString.
 * A SeekBar bound through bindSeekBar previews the level while it is dragged, saves it on release
 * and switches the stored auto flag off, telling the listener. While observing, a ContentObserver
 * on three system settings URIs posts refreshBrightness to a main-looper handler whenever the
 * stored auto flag is on. startObserving and stopObserving are meant to be paired, and the
 * observing flag keeps each from acting twice.
 */
package app.net.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.SeekBar;
import app.cache.chapter.ChapterCache;
import app.listener.BrightnessListener;

public class BrightnessController {
    public Activity activity;
    public ContentObserver observer;
    /**
     * All three URIs are resolved when the instance is built, from slices of encodedStrings, and
     * startObserving registers the same observer on each of them.
     */
    public final Uri firstWatchedUri = Settings.System.getUriFor(decodeString(0, 22, 3586));
    public final Uri secondWatchedUri = Settings.System.getUriFor(decodeString(22, 39, 5567));
    public final Uri thirdWatchedUri = Settings.System.getUriFor(decodeString(39, 65, 498));
    /**
     * Created in the constructor on the activity's main looper; the observer reads this field each
     * time it fires, so posted work runs on the main thread.
     */
    public Handler handler;
    public boolean observing = false;

    public BrightnessController(Activity activity) {
        // The observer is built before handler is assigned, so ContentObserver receives a null
        // handler of its own; the posting below goes through the handler field instead.
        observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                // Forwards to the two-argument form with a null Uri so both callbacks share one
                // body.
                this.onChange(selfChange, null);
            }

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                super.onChange(selfChange);
                // Notifications flagged as caused by this observer itself are ignored.
                if (selfChange) {
                    return;
                }
                // A settings change matters only while the stored auto flag is on; with a manual
                // level, the window keeps its own override.
                if (isAutoBrightness() && handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshBrightness();
                        }
                    });
                }
            }
        };
        this.activity = activity;
        handler = new Handler(activity.getMainLooper());
    }

    /**
     * Falls back to 100 when no level has been saved; the value is on the same 0–255 scale as the
     * seek bar.
     */
    public int getSavedBrightness() {
        return PrefsUtil.getInt(decodeString(65, 86, 6651), 100);
    }

    public void bindSeekBar(SeekBar seekBar, final BrightnessListener callback) {
        // A max of 255 makes progress equal the stored level, and applyBrightness divides it by
        // 255 for the window.
        seekBar.setMax(255);
        seekBar.setProgress(getSavedBrightness());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set from code leaves the window alone; drags update the window without
                // saving, so prefs are not written on every tick.
                if (fromUser) {
                    applyBrightness(progress, false);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, the final position is applied and saved, and a manual choice clears
                // the stored auto flag; the callback fires only when that flag was on.
                applyBrightness(seekBar.getProgress(), true);
                if (isAutoBrightness()) {
                    saveAutoBrightness(false);
                    callback.onAutoBrightnessOff();
                }
            }
        });
    }

    public boolean isAutoBrightness() {
        // Defaults to true, so automatic brightness is assumed until something is stored.
        return PrefsUtil.getBoolean(decodeString(86, 111, 4453), true);
    }

    public void setKeepScreenOn(boolean keepOn) {
        try {
            if (keepOn) {
                this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else if (ChapterCache.getReadModeValue() != 4) {
                this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetWindowBrightness() {
        android.view.WindowManager.LayoutParams layout = this.activity.getWindow().getAttributes();
        // A screenBrightness of -1 removes the window's override, so the system brightness applies
        // again.
        layout.screenBrightness = -1.0F;
        this.activity.getWindow().setAttributes(layout);
    }

    public void startObserving() {
        try {
            if (observer != null && !observing) {
                ContentResolver contentResolver = activity.getContentResolver();
                // Unregistering first clears any earlier registration of this observer before the
                // three URIs are added.
                contentResolver.unregisterContentObserver(observer);
                contentResolver.registerContentObserver(firstWatchedUri, false, observer);
                contentResolver.registerContentObserver(secondWatchedUri, false, observer);
                contentResolver.registerContentObserver(thirdWatchedUri, false, observer);
                // Set only after all three registrations return; any throwable is ignored and
                // leaves observing false.
                observing = true;
            }
        } catch (Throwable t) {
        }
    }

    public void refreshBrightness() {
        if (isAutoBrightness()) {
            resetWindowBrightness();
        } else {
            // Goes through setBrightness, so the stored level is both reapplied and saved again.
            setBrightness(getSavedBrightness());
        }
    }

    public void saveAutoBrightness(boolean autoBrightness) {
        PrefsUtil.putBoolean(decodeString(111, 136, 2030), autoBrightness);
    }

    public void setBrightness(int brightness) {
        applyBrightness(brightness, true);
    }

    public void applyBrightness(int brightness, boolean save) {
        try {
            android.view.WindowManager.LayoutParams layout = this.activity.getWindow().getAttributes();
            // Example: a level of 128 gives 128 / 255 ≈ 0.502; the value is not clamped here.
            layout.screenBrightness = ((float) brightness) / 255.0F;
            this.activity.getWindow().setAttributes(layout);
            if (save) {
                // Persisted only when save is true, which is the case for setBrightness and for
                // seek bar release.
                PrefsUtil.putInt(decodeString(136, 157, 6887), brightness);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopObserving() {
        try {
            // Unregisters only after startObserving has succeeded, so repeated calls do nothing;
            // throwables are ignored.
            if (observer != null && observing) {
                activity.getContentResolver().unregisterContentObserver(observer);
                observing = false;
            }
        } catch (Throwable t) {
        }
    }

    private static short[] encodedStrings = {3697, 3681, 3696, 3687, 3687, 3692, 3677, 3680, 3696, 3691, 3685, 3690, 3702, 3692, 3687, 3697, 3697, 3677, 3695, 3693, 3686, 3687, 5580, 5596, 5581, 5594, 5594, 5585, 5600, 5597, 5581, 5590, 5592, 5591, 5579, 5585, 5594, 5580, 5580, 385, 401, 384, 407, 407, 412, 429, 403, 391, 390, 413, 429, 400, 384, 411, 405, 410, 390, 412, 407, 385, 385, 429, 403, 406, 408, 6585, 6537, 6546, 6556, 6547, 6543, 6549, 6558, 6536, 6536, 6564, 6573, 6554, 6551, 6542, 6558, 6564, 6584, 6548, 6559, 6558, 4391, 4375, 4364, 4354, 4365, 4369, 4363, 4352, 4374, 4374, 4410, 4396, 4374, 4410, 4406, 4380, 4374, 4369, 4352, 4360, 4410, 4390, 4362, 4353, 4352, 1964, 1948, 1927, 1929, 1926, 1946, 1920, 1931, 1949, 1949, 1969, 1959, 1949, 1969, 1981, 1943, 1949, 1946, 1931, 1923, 1969, 1965, 1921, 1930, 1931, 6821, 6805, 6798, 6784, 6799, 6803, 6793, 6786, 6804, 6804, 6840, 6833, 6790, 6795, 6802, 6786, 6840, 6820, 6792, 6787, 6786};

    // XOR-decodes the slice [offset, end) of encodedStrings with the given key.
    private static String decodeString(int offset, int end, int key) {
        char[] result = new char[end - offset];
        for (int i = 0; i < end - offset; i++) {
            result[i] = (char)(encodedStrings[offset + i] ^ key);
        }
        return new String(result);
    }
}
