/*
 * Collects account, password, confirmation and email from a form, checks them locally, then runs
 * two network requests in the background. The registration request is sent only when the
 * availability check returns 0. menuClick validates the input and hands off to doRegister, whose
 * task calls checkAccountStatus and then registerAccount and picks a message to toast. On success
 * the task returns the account and password to the caller through setResult and finishes the
 * screen. showLoading runs before the background work and dismissLoading after it, and the two
 * share the registerPresenter field.
 */
package com.nornenix.ebook.app.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.widget.ClearEditText;
import com.nornenix.ebook.app.widget.HeaderView;

import app.bigdata.report.CallbackTask;
import app.bigdata.report.UrlBuilder;
import app.config.ConfigManager;
import app.account.AccountManager;
import app.account.task.BackgroundTask;
import app.net.ApiClient;
import app.net.util.ResourceUtil;
import app.net.util.toast.ToastUtil;
import ad.manager.AdManager;

import java.util.HashMap;
import java.util.Map;

import muguayuedu.xsapps.cn.R;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    /**
     * Character codes read in slices by decodeString, each slice [start,end) paired with its own
     * XOR key at the call site; the slices run back to back, so changing one entry's length shifts
     * every later start.
     */
    private static short[] encodedStrings = { 10618, 10616, 10607, 10610, 10612, 10613, 6360, 6355, 6366, 6360, 6352, 6350, 6344, 6366, 6345, 6357, 6362, 6358, 6366, 7840, 7846, 7856, 7847, 7867, 7860, 7864, 7856, 6179, 6182, 6195, 6182, 1753, 1742, 1752, 1758, 1735, 1759, 1895, 1893, 1906, 1903, 1897, 1896, 8022, 8029, 8015, 8013, 8011, 8029, 8010, 4507, 4509, 4491, 4508, 4480, 4495, 4483, 4491, 3469, 3484, 3470, 3470, 3466, 3474, 3471, 3481, 10641, 10630, 10643, 10626, 10640, 10640, 10644, 10636, 10641, 10631, 5092, 5100, 5088, 5096, 5101, 7069, 7040, 7052, 7057, 7062, 7070, 7063, 4709, 4704, 4725, 4704, 5776, 5767, 5777, 5783, 5774, 5782 };

    @BindView(R.id.v2)
    public HeaderView headerView;

    @BindView(R.id.v1)
    public ClearEditText mAccountET;
    @BindView(R.id.v_)
    public ClearEditText mPasswordET;
    @BindView(R.id.v9)
    public ClearEditText mPasswordConfirmET;
    @BindView(R.id.v6)
    public ClearEditText mEmailET;
    @BindView(R.id.yd)
    public CheckBox mServiceCheckBox;

    /**
     * Assigned by showLoading each time a registration task starts and read by dismissLoading;
     * null until the first attempt.
     */
    public AdManager registerPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.an;
    }

    @Override
    public void initImmersionBar(){
        // Passes the config manager's mode flag on to the base class's bar setup.
        super.initImmersionBar(ConfigManager.getInstance().isModeD());
    }

    @Override
    public void initView() {
        initTopBarOnlyTitle(headerView, R.string.oh);
    }

    @Override
    public void initData() {
        ResourceUtil.bindCheckBox(mServiceCheckBox);
    }

    @OnClick({ R.id.v7})
    public void menuClick(View v) {
        switch (v.getId()) {
            case R.id.v7:

                // Each field is trimmed, so input made only of spaces counts as empty in the check
                // below.
                String accountS = mAccountET.getText().toString().trim();
                String passwordS = mPasswordET.getText().toString().trim();
                String inputPasswordConfirm = mPasswordConfirmET.getText().toString().trim();
                String emailS = mEmailET.getText().toString().trim();
                // Email may stay empty; only account, password and confirmation are required.
                // Example: account "a", password "x" and an empty confirmation show R.string.hf
                // and stop here.
                if (TextUtils.isEmpty(accountS) || TextUtils.isEmpty(passwordS) || TextUtils.isEmpty(inputPasswordConfirm)) {
                    ToastUtil.show(R.string.hf);
                    return;
                }
                // Compared after trimming, so " abc" and "abc " count as equal.
                if (!inputPasswordConfirm.equals(passwordS)) {
                    ToastUtil.show(R.string.he);
                    return;
                }
                // Returns at once; the network work runs in the CallbackTask started there.
                doRegister(accountS, passwordS, emailS);

                break;
            default:
                break;
        }
    }

    public final void doRegister(final String account, final String password, final String email) {
        // The task's result is the success signal: doInBackground returns a non-null value (the
        // empty string) only when both requests return 0, and null otherwise.
        new CallbackTask<>().execute(new BackgroundTask<Object>(){
            // Holds the two intent extra keys, read by decodeTaskString in onPostExecute.
            private short[] taskStrings = { -29759, -29753, -29743, -29754, -29734, -29739, -29735, -29743, -32350, -32333, -32351, -32351, -32347, -32323, -32352, -32330 };

            // Holds the toast text chosen in doInBackground for onPostExecute to show.
            public String resultMessage;
            @Override
            public Object doInBackground() {
                // 0 goes on to registration, 1 selects R.string.or, and any other code, including
                // -1 from a failed request, selects R.string.ol.
                int checkAccountResult = checkAccountStatus(account);
                if (checkAccountResult == 0) {
                    int registerResult = registerAccount(account, password, email);
                    if (registerResult == 0) {
                        resultMessage = ResourceUtil.getString(R.string.oq);
                        // Returns "" rather than null because onPostExecute takes the success
                        // branch on any non-null result.
                        return "";
                    }else{
                        resultMessage = ResourceUtil.getString(R.string.ol);
                    }
                } else if (checkAccountResult == 1) {
                    resultMessage = ResourceUtil.getString(R.string.or);
                } else {
                    resultMessage = ResourceUtil.getString(R.string.ol);
                }
                return null;
            }

            @Override
            public void onPostExecute(Object result) {
                super.onPostExecute(result);
                // Dismissed before any toast, on success and failure alike.
                dismissLoading();
                if(!TextUtils.isEmpty(resultMessage)){
                    ToastUtil.show(resultMessage);
                }
                // Only a successful registration reaches this branch and sets RESULT_OK.
                if(null != result){
                    Intent mIntent = new Intent();
                    // The extra keys come from slices [0,8) and [8,16) of taskStrings, each with
                    // its own key.
                    mIntent.putExtra(decodeTaskString(0, 8, -29772), account);
                    mIntent.putExtra(decodeTaskString(8, 16, -32302), password);
                    setResult(RESULT_OK, mIntent);
                    finish();
                }

            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showLoading();
            }

            // Decodes an entry of this task's XOR-encoded string table.
            private String decodeTaskString(int start, int end, int xor) {
                int length = end - start;
                char[] charArray = new char[length];
                for (int i = 0; i < length; i++) {
                    charArray[i] = (char) (xor ^ taskStrings[start + i]);
                }
                return new String(charArray);
            }
        });
    }

    /**
     * Posts a two-entry form to the API host and reads an integer code from a nested object of the
     * JSON reply. Returns -1 when there is no reply or no nested object. optInt gives 0 when the
     * inner field is absent, and doInBackground treats 0 as the go-ahead.
     */
    public final int checkAccountStatus(String account) {
        Map<String, String> requestParams = new HashMap<String, String>();
        // The first pair is a fixed key and value; the second pair carries the account.
        requestParams.put(decodeString(0, 6, 10523), decodeString(6, 19, 6331));
        requestParams.put(decodeString(19, 27, 7893), account);
        JSONObject resultJSON = ApiClient.post(UrlBuilder.getApiHost(), requestParams);
        if (resultJSON != null) {
            JSONObject resultJsonOuter = resultJSON.optJSONObject(decodeString(27, 31, 6215));
            if (resultJsonOuter != null) {
                return resultJsonOuter.optInt(decodeString(31, 37, 1707));
            }
        }
        return -1;
    }

    /**
     * Posts the account, password, email and client info to the primary URL and reads the nested
     * code the same way as checkAccountStatus, returning -1 when the reply or nested object is
     * missing.
     */
    public final int registerAccount(String account, String password, String email) {
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put(decodeString(37, 43, 1798), decodeString(43, 50, 7992));
        requestParams.put(decodeString(50, 58, 4590), account);
        requestParams.put(decodeString(58, 66, 3581), password);
        // The password is sent a second time under another key; menuClick has already checked that
        // the confirmation equals it.
        requestParams.put(decodeString(66, 76, 10723), password);
        requestParams.put(decodeString(76, 81, 4993), email);

        // AccountManager builds the client-info string, which is added as the last form field.
        String mClientInfo = AccountManager.buildClientInfo();
        requestParams.put(decodeString(81, 88, 7160), mClientInfo);
        JSONObject resultJSON = ApiClient.post(UrlBuilder.getPrimaryUrl(), requestParams);
        if (resultJSON != null) {
            JSONObject resultJsonOuter = resultJSON.optJSONObject(decodeString(88, 92, 4609));
            if (resultJsonOuter != null) {
                return resultJsonOuter.optInt(decodeString(92, 98, 5858));
            }
        }
        return -1;
    }

    public final void dismissLoading(){
        // The guard covers a call made before showLoading has ever run.
        if(null != registerPresenter){
            registerPresenter.dismiss();
        }
    }

    public final void showLoading(){
        // Each call replaces the earlier instance, so dismissLoading only reaches the most recent
        // one.
        registerPresenter = new AdManager(RegisterActivity.this);
        registerPresenter.show();
    }

    // Decodes an entry of the XOR-encoded string table.
    private static String decodeString(int start, int end, int xor) {
        int length = end - start;
        char[] charArray = new char[length];
        for (int i = 0; i < length; i++) {
            charArray[i] = (char) (xor ^ encodedStrings[start + i]);
        }
        return new String(charArray);
    }

    @Override
    public boolean isTouchHideKeybord() {
        return true;
    }
}
