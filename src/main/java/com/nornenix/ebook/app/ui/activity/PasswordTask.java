package com.nornenix.ebook.app.ui.activity;

import android.app.Activity;

import java.util.Map;

import ad.manager.AdManager;
import app.account.task.BackgroundTask;
import app.bigdata.report.CallbackTask;
import app.bigdata.report.UrlBuilder;
import app.net.ApiClient;
import app.net.util.toast.ToastUtil;
import muguayuedu.xsapps.cn.R;

/**
 * Posts a password form to the account host the way RegisterActivity registers, with its
 * loading dialog: an answer closes the screen with a toast, no answer keeps it open with the
 * failure toast.
 */
class PasswordTask {

    /**
     * The params go to the server exactly as the calling screen built them.
     */
    static void post(final Activity activity, final Map<String, String> params) {
        final AdManager loading = new AdManager(activity);
        new CallbackTask<Object>().execute(new BackgroundTask<Object>() {
            @Override
            public void onPreExecute() {
                // The dialog is shown before the request and dismissed on both outcomes.
                loading.show();
            }

            @Override
            public Object doInBackground() {
                return ApiClient.post(UrlBuilder.getPrimaryUrl(), params);
            }

            @Override
            public void onPostExecute(Object result) {
                loading.dismiss();
                // Any non-null answer counts as success; its content is not read.
                if (result == null) {
                    ToastUtil.show(R.string.password_failed_store);
                    return;
                }
                ToastUtil.show(R.string.password_sent_store);
                activity.finish();
            }
        });
    }
}
