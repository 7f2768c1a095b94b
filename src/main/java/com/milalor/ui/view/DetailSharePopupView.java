/*
 * Shows a bottom popup with three actions for one comic, all handled by a single onClick, plus a
 * close view. Two of the actions share through ShareHelper. The third asks the CollectApi for a
 * count and shows the answer as a toast. A click closes the popup, except when comic is null: then
 * the three action buttons return without closing.
 */
package com.milalor.ui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.milalor.data.bean.ComicBean;

import app.account.AccountManager;
import app.account.ShareHelper;
import app.net.RequestCallback;
import app.net.util.ChannelType;
import app.net.util.ResourceUtil;
import app.net.util.toast.ToastUtil;
import app.comic.data.api.CollectApi;

import muguayuedu.xsapps.cn.R;

import org.json.JSONObject;

public class DetailSharePopupView extends BottomPopupView implements View.OnClickListener {
    public final ComicBean comic;
    public final CollectApi bookApi;
    public final Activity activity;
    public final View anchorView;

    public DetailSharePopupView(@NonNull Activity activity, View anchor, ComicBean comicBean, CollectApi collectApi) {
        super(activity);
        this.activity = activity;
        this.comic = comicBean;
        this.bookApi = collectApi;
        this.anchorView = anchor;
    }

    private String getBookId() {
        // Falls back to an empty string when no comic was given.
        return null != comic ? comic.getId() : "";
    }

    private String getBookName() {
        return null != comic ? comic.getName() : "";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.k2:
                // Returning instead of breaking skips the dismiss at the end, so the popup stays
                // open.
                if (null == comic) {
                    return;
                }
                String text = ResourceUtil.getString(R.string.ma, getBookName());
                ShareHelper.shareText(getContext(), ChannelType.DEFAULT, text, text);
                break;
            case R.id.k3:
                if (null == comic) {
                    return;
                }
                // When the user is not logged in, this opens the login page and breaks rather than
                // returns, so the popup still closes.
                if (!AccountManager.getInstance().isLoggedIn()) {
                    AccountManager.openLoginPage(getContext());
                    break;
                }
                // The request runs asynchronously. The dismiss below happens at once, and the
                // toast appears later from the callback.
                bookApi.fetchCollectCount(String.valueOf(getBookId()), new RequestCallback() {
                    private static short[] encodedStrings = {5696, 5701, 5712, 5701, 6988, 7003, 6989, 6987, 6994, 6986};

                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // The count arrives as a string inside a nested object; a non-numeric
                            // value is caught below and a missing object returns early, and
                            // neither shows a toast.
                            JSONObject data = response.optJSONObject(decrypt(0, 4, 5668));
                            if (data == null) {
                                return;
                            }
                            int count = Integer.parseInt(data.optString(decrypt(4, 10, 6974)));
                            String msg;
                            // A count of -1 and a count of 0 each get their own fixed message. A
                            // positive count is formatted into its message, so 5 becomes "5". Any
                            // other negative value, such as -2, gets the fourth message.
                            if (count == -1) {
                                msg = ResourceUtil.getString(R.string.oc);
                            } else if (count == 0) {
                                msg = ResourceUtil.getString(R.string.ob);
                            } else if (count > 0) {
                                msg = ResourceUtil.getString(R.string.oe, String.valueOf(count));
                            } else {
                                msg = ResourceUtil.getString(R.string.od);
                            }
                            ToastUtil.show(msg);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        // Shows the server's message when it is non-empty, and a default string
                        // otherwise.
                        ToastUtil.show(TextUtils.isEmpty(errorMessage) ? ResourceUtil.getString(R.string.g9) : errorMessage);
                    }

                    /** Decodes an XOR-obfuscated string held in encodedStrings. */
                    private String decrypt(int startInclusive, int endExclusive, int xorKey) {
                        char[] buffer = new char[endExclusive - startInclusive];
                        for (int index = 0; index < endExclusive - startInclusive; index++) {
                            buffer[index] = (char) (encodedStrings[startInclusive + index] ^ xorKey);
                        }
                        return new String(buffer);
                    }
                });
                break;
            case R.id.k4:
                if (null == comic) {
                    return;
                }
                ShareHelper.showComicShareDialog(activity, anchorView, comic);
                break;
        }
        // Reached after either share action, after starting the request or opening the login page,
        // and for any other id such as the close view.
        dismiss();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.k3).setOnClickListener(this);
        findViewById(R.id.k4).setOnClickListener(this);
        findViewById(R.id.k2).setOnClickListener(this);
        findViewById(R.id.xr).setOnClickListener(this);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.ca;
    }

}
