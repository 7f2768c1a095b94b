// Stand-in for the ad SDK download library's pre-Oreo unknown-source guide (no registry serves it):
// the security settings screen.

package com.ss.android.socialbase.appdownloader.intents;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class LegacyUnknownSourceGuide extends AppIntentBase {
    public LegacyUnknownSourceGuide(Context context) {
        super(context);
    }

    @Override
    public Intent getIntent() {
        Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
