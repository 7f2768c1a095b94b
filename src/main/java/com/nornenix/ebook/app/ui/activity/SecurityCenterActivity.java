package com.nornenix.ebook.app.ui.activity;

import android.content.Intent;
import android.view.View;

import com.nornenix.ebook.app.ui.BaseActivity;

import app.account.AccountManager;
import muguayuedu.xsapps.cn.R;

/**
 * The account's security: its password row changes the password when logged in and retrieves it
 * otherwise.
 */
public class SecurityCenterActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.ui_security_store;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    public void menuClick(View view) {
        // Checked on each click, so a login or logout made after this screen opened is followed.
        Class<?> screen = AccountManager.getInstance().isLoggedIn() ? ForgetPasswordActivity.class
                : RetrievePasswordActivity.class;
        startActivity(new Intent(this, screen));
    }
}
