/*
 * onPrepareOptionsMenu hides one title-bar item and relabels the other as submit.
 * onItemMenuSelected responds only to that item: it reads and trims the four fields, stops with a
 * toast on an empty field or a mismatch, and posts username, email and password through
 * PasswordTask, the same task ForgetPasswordActivity uses.
 */
package com.nornenix.ebook.app.ui.activity;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.nornenix.ebook.app.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import app.net.util.toast.ToastUtil;
import muguayuedu.xsapps.cn.R;

/**
 * Sets a new password for an account by its login name and email; the title bar's action sends
 * it.
 */
public class RetrievePasswordActivity extends BaseActivity {
    public EditText mLoginNameET;
    public EditText mEmailET;
    public EditText mPasswordET;
    public EditText mPasswordAffirmET;

    @Override
    public int getLayoutId() {
        return R.layout.ui_retrieve_password_store;
    }

    @Override
    public int getToolBarMenuView() {
        return R.menu.d;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This runs each time the menu is prepared, so the item stays hidden and the label stays
        // set after the menu is rebuilt.
        menu.findItem(R.id.ca).setVisible(false);
        menu.findItem(R.id.em).setTitle(R.string.password_submit_store);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onItemMenuSelected(MenuItem item) {
        if (item.getItemId() != R.id.em) {
            return;
        }
        String name = mLoginNameET.getText().toString().trim();
        String email = mEmailET.getText().toString().trim();
        String password = mPasswordET.getText().toString().trim();
        String affirm = mPasswordAffirmET.getText().toString().trim();
        // Trimming first means a field of only spaces counts as empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(email) || TextUtils.isEmpty(password)
                || TextUtils.isEmpty(affirm)) {
            ToastUtil.show(R.string.hf);
            return;
        }
        // The confirmation field is only compared against the new password; it is never sent.
        if (!password.equals(affirm)) {
            ToastUtil.show(R.string.he);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("username", name);
        params.put("email", email);
        params.put("password", password);
        PasswordTask.post(this, params);
    }
}
