package com.nornenix.ebook.app.ui.activity;

import ads.dispatch.SplashAdController;
import app.ads.model.AdRecord;

/**
 * Opened when the app comes back from the background: the splash screen with the Pangle splash
 * ad, after which it finishes, back to the screen the user left; with no splash ad it finishes at
 * once.
 */
public class ToforegroundActivity extends WelComeActivity {

    @Override
    protected void loadSplash(AdRecord ad) {
        // The same splash flow as the welcome screen, but with the plain splash controller instead
        // of the zooming one.
        new SplashAdController().loadSplash(this, ad.getTitle(), ad.getUrl(), container, this);
    }

    @Override
    protected void goOn() {
        // Finishing returns to the screen the user left instead of opening MainActivity again.
        finish();
    }
}
