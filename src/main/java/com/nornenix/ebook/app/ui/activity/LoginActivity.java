/*
 * The button trims the phone but not the password, checks that both are non-empty, and calls
 * loginWithPassword. The result does not come back from that call; it arrives as an
 * EventDispatcher event on the EventBus. The screen registers with the bus in initData and
 * unregisters in onDestroy. onEvent keeps only login events, closing the screen on success and
 * otherwise showing the message. A second button opens RegisterActivity.
 */
package com.nornenix.ebook.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.nornenix.ebook.app.ui.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.account.AccountManager;
import app.net.util.EventDispatcher;
import app.net.util.toast.ToastUtil;
import muguayuedu.xsapps.cn.R;

/**
 * Password login: phone and password, and a button that logs in through AccountManager. A
 * successful login closes the screen; a failed one shows the server's message.
 */
public class LoginActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_login;
    }

    @Override
    public void initView() {
        EditText phone = findViewById(R.id.login_phone);
        EditText password = findViewById(R.id.login_password);
        findViewById(R.id.login_button).setOnClickListener(v -> {
            String phoneText = phone.getText().toString().trim();
            // The password is not trimmed, so spaces count as part of it; only a fully empty
            // password is refused.
            String passwordText = password.getText().toString();
            if (TextUtils.isEmpty(phoneText) || TextUtils.isEmpty(passwordText)) {
                ToastUtil.show(R.string.login_empty);
                return;
            }
            AccountManager.getInstance().loginWithPassword(phoneText, passwordText, false);
        });
        findViewById(R.id.login_register_store).setOnClickListener(
                v -> startActivity(new Intent(this, RegisterActivity.class)));
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDispatcher event) {
        if (!AccountManager.isLoginEvent(event)) {
            return;
        }
        // The login event carries {onlyPwd, message, ok}.
        Object[] args = event.getArgs();
        // Boolean.TRUE.equals is false for null or non-Boolean values, so only a real true closes
        // the screen. A failure whose message is null shows nothing.
        if (Boolean.TRUE.equals(args[2])) {
            finish();
        } else if (args[1] != null) {
            ToastUtil.show((String) args[1]);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
