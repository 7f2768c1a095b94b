// Stand-in for the ad SDK download library's store-jump screen (no registry serves it): opens the
// store for the package it was started with and closes. The caller's extra names are hidden
// strings, so the package, ad id and flag are told apart by their types.

package com.ss.android.downloadlib.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ss.android.downloadlib.jump.JumpHelper;

public class JumpKllkActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = null;
        long id = 0;
        boolean appendSuffix = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    packageName = (String) value;
                } else if (value instanceof Long) {
                    id = (Long) value;
                } else if (value instanceof Boolean) {
                    appendSuffix = (Boolean) value;
                }
            }
        }
        if (packageName != null) {
            JumpHelper.openJumpWithParams(this, packageName, id, appendSuffix);
        }
        finish();
    }
}
