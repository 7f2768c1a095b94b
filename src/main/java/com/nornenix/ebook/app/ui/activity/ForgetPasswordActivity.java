/*
 * initView fills the account view with AccountManager's user name. menuClick reads and trims the
 * three password fields, and stops with a toast if any is empty or the two new ones differ.
 * Otherwise it sends username, oldpassword and password to PasswordTask.
 */
package com.nornenix.ebook.app.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

import app.account.AccountManager;
import app.net.util.toast.ToastUtil;
import muguayuedu.xsapps.cn.R;

/**
 * Changes the logged-in account's password: the account, the old password and the new one twice.
 */
public class ForgetPasswordActivity extends BaseActivity {
    public TextView mAccountET;
    public LinearLayout mOldPasswordLayout;
    public ClearEditText mOldPasswordET;
    public ClearEditText mPasswordET;
    public ClearEditText mAgainPasswordET;

    @Override
    public int getLayoutId() {
        return R.layout.ui_forget_password_store;
    }

    @Override
    public void initView() {
        // menuClick posts this view's text as the username, so the name shown here is the account
        // that gets changed.
        mAccountET.setText(AccountManager.getInstance().getUserName());
    }

    @Override
    public void initData() {
    }

    /** The submit button: every field is needed and the new password must match. */
    public void menuClick(View view) {
        String oldPassword = mOldPasswordET.getText().toString().trim();
        String password = mPasswordET.getText().toString().trim();
        String again = mAgainPasswordET.getText().toString().trim();
        // Trimming first means a field of only spaces counts as empty.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(password) || TextUtils.isEmpty(again)) {
            ToastUtil.show(R.string.hf);
            return;
        }
        // The comparison uses trimmed text, so "abc " and "abc" count as matching.
        if (!password.equals(again)) {
            ToastUtil.show(R.string.he);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("username", mAccountET.getText().toString());
        params.put("oldpassword", oldPassword);
        params.put("password", password);
        PasswordTask.post(this, params);
    }
}
