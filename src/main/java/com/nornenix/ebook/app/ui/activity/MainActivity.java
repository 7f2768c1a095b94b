package com.nornenix.ebook.app.ui.activity;

import com.nornenix.ebook.app.ui.BaseActivity;

import app.bigdata.report.BigDataAgent;
import app.bigdata.report.UpgradeManager;
import muguayuedu.xsapps.cn.R;

/**
 * The main screen.
 */
public class MainActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        initTopBarOnlyTitle(R.id.main_title, R.string.app_name);
    }

    @Override
    public void initData() {
        BigDataAgent.getInstance().reportMainActivity();
        UpgradeManager.getInstance().setMainUpgradeListener(new UpgradeDialog(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        BigDataAgent.getInstance().reportMainActivityStart();
    }

    @Override
    protected void onDestroy() {
        UpgradeManager.getInstance().clearMainListener();
        super.onDestroy();
    }
}
