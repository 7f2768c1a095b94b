// Stand-in for the ad SDK download library's Oreo+ unknown-source guide (no registry serves it): the
// "install unknown apps" screen for this app.

package com.ss.android.socialbase.appdownloader.intents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class OreoUnknownSourceGuide extends AppIntentBase {
    public OreoUnknownSourceGuide(Context context) {
        super(context);
    }

    @Override
    public Intent getIntent() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
