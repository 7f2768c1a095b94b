/*
 * Lets the user pick one book file from two tabs, a scan tab and a file picker tab, and returns
 * its absolute path to the caller. initData builds both fragments in select mode with a shared
 * listener, pages them, and asks for storage permission. Selection changes go through
 * tabChangeListener to refreshImportButton, which switches the import button between an empty and
 * a ready background. Tapping import takes the first selected file of the visible tab, stores its
 * path in the result intent and finishes, and getFilePath reads it back with the same key.
 */
package com.nornenix.ebook.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.ui.fragment.FilePickerFragment;
import com.nornenix.ebook.app.ui.fragment.SmartScanFragment;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;

import ebook.lib.app.core.listener.SelectListener;
import app.net.util.ResourceUtil;
import app.net.util.DeviceInfo;
import app.net.util.PrefsUtil;
import app.permission.Permission;
import app.permission.PermissionCallback;
import app.permission.PermissionRequest;
import app.pager.adapter.TitledPagerAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import muguayuedu.xsapps.cn.R;

public class SelectFileActivity extends BaseActivity {
    /**
     * Resolved once when the class loads. Their order matches the fragment list, so index 0 is the
     * scan tab and index 1 the picker tab, as refreshImportButton and menuClick assume.
     */
    public static final String[] tabTitles = {ResourceUtil.getString(R.string.h2), ResourceUtil.getString(R.string.h0)};

    public SmartScanFragment smartScanFragment;
    public FilePickerFragment filePickerFragment;

    @BindView(R.id.a0y)
    public ScrollIndicatorView mIndicator;

    @BindView(R.id.a0z)
    public ViewPager mViewPager;

    @BindView(R.id.a0x)
    public TextView mImportTxt;

    /**
     * Fragments call this on selection changes. It refreshes for the page shown now, not for the
     * page that reported the change.
     */
    public SelectListener tabChangeListener = new SelectListener() {
        @Override
        public void onSelectChanged() {
            refreshImportButton(mViewPager.getCurrentItem());
        }
    };


    /**
     * Backs the static decodeString that builds the result extra key.
     */
    private static short[] scrambledChars = {23945, 23942, 23939, 23946, 23999, 23950, 23963, 23943};
    @Override
    public int getLayoutId() {
        return R.layout.as;
    }

    @Override
    public void initView() {
        initTopBarOnlyTitle(R.id.a0w, R.string.h3);

        ResourceUtil.setupIndicator(this, mIndicator, 45, 14);
    }

    @Override
    public void initData() {
        // Both fragments are built here, so refreshImportButton null-checks them and counts 0 if
        // it runs before this point.
        smartScanFragment = new SmartScanFragment();
        smartScanFragment.setSelectMode(tabChangeListener, true);
        filePickerFragment = new FilePickerFragment();
        filePickerFragment.setSelectMode(tabChangeListener, true);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(smartScanFragment);
        fragmentList.add(filePickerFragment);
        // A limit equal to the page count (2) keeps both fragments alive, so switching tabs keeps
        // each selection and menuClick can read either fragment.
        mViewPager.setOffscreenPageLimit(fragmentList.size());

        IndicatorViewPager mBinder = new IndicatorViewPager(mIndicator, mViewPager);
        TitledPagerAdapter mAdapter = new TitledPagerAdapter(getSupportFragmentManager(), tabTitles, fragmentList);
        mBinder.setAdapter(mAdapter);

        refreshImportButton(mViewPager.getCurrentItem());
        // Asked only after the pager is set up, so a refusal dialog appears over the finished
        // screen.
        requestStoragePermission();
    }

    /**
     * Item 0 reads the scan fragment and item 1 the picker. Any other index, or a missing
     * fragment, leaves the count at 0. Example: three files picked on tab 1 give a count of 3 and
     * the selector background.
     */
    public final void refreshImportButton(int currentItem) {
        int selectCount = 0;
        if (currentItem == 0) {
            if (smartScanFragment != null) {
                selectCount = smartScanFragment.getSelectedCount();
            }
        } else if (currentItem == 1) {
            if (filePickerFragment != null) {
                selectCount = filePickerFragment.getSelectedCount();
            }
        }
        // Only the background changes. The button stays clickable, and menuClick itself does
        // nothing when no file is chosen.
        if (selectCount == 0) {
            mImportTxt.setBackgroundResource(R.drawable.bh);
        } else {
            mImportTxt.setBackgroundResource(R.drawable.selector_register_bg);
        }
    }

    public final void requestStoragePermission() {
        PermissionRequest permissionRequest = PermissionRequest.with(this);
        permissionRequest.add(Permission.STORAGE);
        // A refusal shows the explanation dialog. A grant needs nothing more.
        permissionRequest.request(new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {

            }

            @Override
            public void onDenied(List<String> permissions, boolean allGranted) {
                showPermissionDialog();
            }
        });
    }

    public final void showPermissionDialog() {
        // Any exception while building or showing the dialog is printed and swallowed, so the user
        // just sees no dialog.
        try {
            final XPopup.Builder readerBuilder = new XPopup.Builder(this);
            // Tapping outside cannot close it, so the user must answer with a dialog button.
            readerBuilder.dismissOnTouchOutside(false);
            readerBuilder.setPopupCallback(new SimpleCallback() {
                private short[] scrambledChars = {723, 720, 735, 722, 709, 721, 725, 709, 723, 724, 735, 723, 708, 735, 720,
                        709, 722, 717, 713, 723, 723, 713, 719, 718, 723, 735, 712, 693, 735, 715, 709, 729};

                @Override
                public void onCreated(BasePopupView popupView) {
                    super.onCreated(popupView);

                    // The preference key is decoded from this callback's own table. With no stored
                    // value the link view keeps its layout default.
                    final String url =  PrefsUtil.getString(decodeString(0, 32, 640), null);
                    if (TextUtils.isEmpty(url)){
                        return;
                    }

                    // The custom layout may lack the link view, so the method stops without
                    // touching it.
                    TextView linkTv = popupView.findViewById(R.id.a77);
                    if (linkTv == null) {
                        return;
                    }
                    // setFlags replaces the paint's whole flag set with the underline flag alone.
                    linkTv.getPaint().setFlags(android.graphics.Paint.UNDERLINE_TEXT_FLAG);
                    linkTv.setVisibility(View.VISIBLE);
                    linkTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebSiteActivity.start(SelectFileActivity.this, url);
                        }
                    });
                }

                // XOR-decodes a slice of the scrambled table.
                private String decodeString(int i, int i2, int i3) {
                    char[] cArr = new char[(i2 - i)];
                    for (int i4 = 0; i4 < i2 - i; i4++) {
                        cArr[i4] = (char) (scrambledChars[i + i4] ^ i3);
                    }
                    return new String(cArr);
                }
            });
            // Takes a title, a message with the app name filled in, a confirm listener, no cancel
            // listener and the custom layout that holds the optional link.
            final ConfirmPopupView dialog = readerBuilder.asConfirm(ResourceUtil.getString(R.string.lg),
                    ResourceUtil.getString(R.string.lf, DeviceInfo.getAppName()),
                    new OnConfirmListener() {
                        private short[] scrambledChars = {-5504, -5489, -5499, -5485, -5490, -5496, -5499, -5425, -5486, -5500, -5483,
                                -5483, -5496, -5489, -5498, -5486, -5425, -5472, -5455, -5455, -5459, -5464, -5470, -5472,
                                -5451, -5464, -5458, -5457, -5442, -5467, -5468, -5451, -5472, -5464, -5459, -5454, -5442,
                                -5454, -5468, -5451, -5451, -5464, -5457, -5466, -5454, -6851, -6868, -6866, -6874, -6868,
                                -6870, -6872, -6793};

                        @Override
                        public void onConfirm() {
                            // The action comes from entries 0 to 44 with one key. The data comes
                            // from entries 45 to 52 with a second key, followed by this app's
                            // package name.
                            Intent intent = new Intent(decodeString(0, 45, -5407));
                            intent.setData(Uri.parse(decodeString(45, 53, -6835) + getPackageName()));
                            startActivity(intent);
                        }

                        // XOR-decodes a slice of the scrambled table.
                        private String decodeString(int i, int i2, int i3) {
                            char[] cArr = new char[(i2 - i)];
                            for (int i4 = 0; i4 < i2 - i; i4++) {
                                cArr[i4] = (char) (scrambledChars[i + i4] ^ i3);
                            }
                            return new String(cArr);
                        }
                    },
                    null,
                    R.layout.cz);
            dialog.setConfirmText(ResourceUtil.getString(R.string.lb));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.a0x)
    public void menuClick() {
        // The selection is read only from the visible tab. Index 0 means the scan tab, and every
        // other index falls to the picker.
        int currentItem = mViewPager.getCurrentItem();
        File file = null;
        if (currentItem == 0) {
            LinkedHashMap<String, File> selectBooks = smartScanFragment.getSelectedFiles();
            if (selectBooks != null) {
                // LinkedHashMap iterates in insertion order, so the break keeps the first inserted
                // file and ignores the rest. A null or empty map leaves file null.
                for (Map.Entry<String, File> entry : selectBooks.entrySet()) {
                    file = entry.getValue();
                    break;
                }
            }
        } else {
            LinkedHashMap<String, File> selectBooks = filePickerFragment.getSelectedFiles();
            if (selectBooks != null) {
                for (Map.Entry<String, File> entry : selectBooks.entrySet()) {
                    file = entry.getValue();
                    break;
                }
            }
        }
        // With no file the screen stays open and no result is set.
        if (file != null) {
            Intent intent = new Intent();
            final String filePath = file.getAbsolutePath();
            // getFilePath builds the key with the same decode call, so the two calls must change
            // together.
            intent.putExtra(decodeString(0, 8, 24047), filePath);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /** The path of the file this screen returned to its caller. */
    public static String getFilePath(Intent data) {
        // Returns null when the extra is absent. The data intent itself must not be null.
        return data.getStringExtra(decodeString(0, 8, 24047));
    }

    // XOR-decodes a slice of the scrambled table.
    private static String decodeString(int i, int i2, int i3) {
        // Produces i2 - i chars; decodeString(0, 8, k) spans the whole 8-entry table.
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (scrambledChars[i + i4] ^ i3);
        }
        return new String(cArr);
    }
}
