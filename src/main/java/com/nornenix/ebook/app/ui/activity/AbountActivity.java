/*
 * Fills a screen with a decoded title, a fixed decoded text and the version name from DeviceInfo.
 * Tapping one of its two links opens WebViewActivity with either the contact page or the privacy
 * page, each URL built by UrlBuilder.
 */
package com.nornenix.ebook.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.nornenix.ebook.app.ui.BaseActivity;

import app.bigdata.report.UrlBuilder;
import app.net.util.DeviceInfo;
import app.net.util.ResourceUtil;

import muguayuedu.xsapps.cn.R;

public class AbountActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.n;
    }

    @Override
    public void initView() {
        // The title comes from entries 20 and 21 of stringKeys under their own mask, separate from
        // the 20-entry text used in initData.
        initTopBarOnlyTitle(R.id.bl, decodeString(20, 22, 7782));
        findViewById(R.id.ye).setOnClickListener(this);
        findViewById(R.id.yf).setOnClickListener(this);
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.br)).setText(DeviceInfo.getVersionName());
        ((TextView) findViewById(R.id.bq)).setText(decodeString(0, 20, -8527));
    }

    @Override
    public void onClick(View v) {
        String title;
        String url;
        // Only ye picks the contact page; any other view, here yf, falls into the privacy branch.
        if (v.getId() == R.id.ye) {
            title = ResourceUtil.getString(R.string.m7);
            url = UrlBuilder.buildContactUrl();
        } else {
            title = ResourceUtil.getString(R.string.m9);
            url = UrlBuilder.buildPrivacyUrl();
        }
        WebViewActivity.start(this, title, url);
    }


    /**
     * XORs stringKeys entries in [start, end) with mask; one table serves two slices, each with a
     * different mask.
     */
    private static String decodeString(int start, int end, int mask) {
        char[] out = new char[end - start];
        for (int i = 0; i < (end - start); i++) {
            out[i] = (char) (stringKeys[start + i] ^ mask);
        }
        return new String(out);
    }

    private static short[] stringKeys = {-8486, -8492, -8489, -8508, -8489, -8496, -8481, -8486, -8508, -8488, -8463, -8490, -8484, -8496, -8488, -8483, -8545, -8494, -8482, -8484, 20245, 20712};
}
