package com.nornenix.ebook.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened when the app comes back from the background; it finishes at once, back to the screen
 * the user left.
 */
public class ToforegroundActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
