// Stand-in for the ad SDK download library's intent candidate (no registry serves it): valid when
// an activity answers the intent.

package com.ss.android.socialbase.appdownloader.intents;

import android.content.Context;
import android.content.Intent;

public abstract class AppIntentBase {
    protected final Context context;

    protected AppIntentBase(Context context) {
        this.context = context;
    }

    public abstract Intent getIntent();

    public boolean isValid() {
        Intent intent = getIntent();
        return intent != null && context.getPackageManager().resolveActivity(intent, 0) != null;
    }
}
