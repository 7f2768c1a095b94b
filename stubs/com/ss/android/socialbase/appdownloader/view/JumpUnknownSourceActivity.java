// Stand-in for the ad SDK download library's unknown-source dialog screen (no registry serves it):
// opens the install intent it was given (its one Intent extra) and closes.

package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class JumpUnknownSourceActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent target = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof Intent) {
                    target = (Intent) extras.get(key);
                }
            }
        }
        if (target != null) {
            try {
                startActivity(target);
            } catch (Exception ignored) {
                // nothing answers the install intent
            }
        }
        finish();
    }
}
