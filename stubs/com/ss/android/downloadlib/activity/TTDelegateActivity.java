// Stand-in for the ad SDK download library's delegate screen (no registry serves it): a see-through
// activity that asks the "keep downloading?" question of a retention strategy, or opens an app, an
// app link or a store page from an activity, and closes.

package com.ss.android.downloadlib.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ss.android.downloadad.api.info.AdDownloadRecord;
import com.ss.android.downloadad.api.info.AdPackageInfo;
import com.ss.android.downloadlib.addownload.AdDownloadManager;
import com.ss.android.downloadlib.addownload.callback.AdActionListener;
import com.ss.android.downloadlib.addownload.strategy.PercentStrategy;
import com.ss.android.downloadlib.addownload.strategy.RemainingSizeStrategy;
import com.ss.android.downloadlib.jump.JsonUtils2;
import com.ss.android.downloadlib.jump.JumpHelper;

import org.json.JSONObject;

public class TTDelegateActivity extends Activity {
    private static final int TYPE_PERCENT_DIALOG = 1;
    private static final int TYPE_REMAINING_DIALOG = 2;
    private static final int TYPE_OPEN_APP = 3;
    private static final int TYPE_OPEN_URL = 4;
    private static final int TYPE_STORE_PARAMS = 5;

    public static void startWithArgs(AdDownloadRecord record, String title, String positive, String negative) {
        startDialog(TYPE_PERCENT_DIALOG, title, positive, negative);
    }

    public static void startWithInfo(AdDownloadRecord record, String title, String positive, String negative) {
        startDialog(TYPE_REMAINING_DIALOG, title, positive, negative);
    }

    public static void startOpenIntent(String packageName, AdPackageInfo info) {
        start(intent(TYPE_OPEN_APP).putExtra("package", packageName));
    }

    public static void startWithAd(String openUrl, AdPackageInfo info) {
        start(intent(TYPE_OPEN_URL).putExtra("url", openUrl));
    }

    public static void startWithPayload(String packageName, long id, String payload, JSONObject eventJson) {
        start(intent(TYPE_STORE_PARAMS).putExtra("package", packageName).putExtra("id", id)
                .putExtra("payload", payload).putExtra("event", eventJson.toString()));
    }

    private static void startDialog(int type, String title, String positive, String negative) {
        start(intent(type).putExtra("title", title).putExtra("positive", positive).putExtra("negative", negative));
    }

    private static Intent intent(int type) {
        return new Intent(AdDownloadManager.getContext(), TTDelegateActivity.class).putExtra("type", type);
    }

    private static void start(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AdDownloadManager.getContext().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int type = intent.getIntExtra("type", 0);
        if (type == TYPE_PERCENT_DIALOG || type == TYPE_REMAINING_DIALOG) {
            showDialog(type == TYPE_PERCENT_DIALOG ? PercentStrategy.getCallback() : RemainingSizeStrategy.getCallback());
            return;
        }
        if (type == TYPE_OPEN_APP) {
            Intent launch = JsonUtils2.getLaunchIntent(this, intent.getStringExtra("package"));
            if (launch != null) {
                startActivity(launch);
            }
        } else if (type == TYPE_OPEN_URL) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("url"))));
        } else if (type == TYPE_STORE_PARAMS) {
            JumpHelper.jumpWithJson(this, intent.getStringExtra("package"), intent.getLongExtra("id", 0),
                    intent.getStringExtra("payload"), intent.getStringExtra("event"));
        }
        finish();
    }

    private void showDialog(AdActionListener listener) {
        if (listener == null) {
            finish();
            return;
        }
        Intent intent = getIntent();
        new AlertDialog.Builder(this)
                .setTitle(intent.getStringExtra("title"))
                .setPositiveButton(intent.getStringExtra("positive"), (dialog, which) -> listener.onConfirm())
                .setNegativeButton(intent.getStringExtra("negative"), (dialog, which) -> listener.onCancel())
                .setOnCancelListener(dialog -> listener.onCancel())
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
