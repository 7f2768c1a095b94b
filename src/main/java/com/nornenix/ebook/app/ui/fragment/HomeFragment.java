/*
 * Builds the home screen's pager: the book shelf page first, then the pages ComicHomePages adds,
 * joined to the title bar's tab indicator. Swiping is off, so pages change only through the tabs.
 * The title bar's buttons go to menuClick. The import button starts file selection, and its result
 * is imported as a local book in a background task before the shelf is refreshed. A native ad
 * fills the top ad bar when the settings hold a native config.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.milalor.ui.fragment.ComicHomePages;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.activity.BookSearchActivity;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.ui.activity.SelectFileActivity;
import com.nornenix.ebook.app.widget.TitleIndicatorView;
import com.nornenix.ebook.app.widget.TopMsgView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.ArrayList;
import java.util.List;

import ads.dispatch.NativeAdController;
import ads.dispatch.callback.AdEventCallback;
import app.account.task.BackgroundTask;
import app.ads.model.AdRecord;
import app.bigdata.report.CallbackTask;
import app.config.AppSettings;
import app.net.util.ResourceUtil;
import app.shelf.collect.LocalBookImport;
import app.pager.adapter.TitledPagerAdapter;
import muguayuedu.xsapps.cn.R;

/**
 * The home page: its title bar's tabs over the shelf pages (the book shelf first), with the
 * shelf's menu, search and edit buttons and a message strip.
 */
public class HomeFragment extends BaseFragment {
    public ImageView mShelfMoreIView;
    public ImageView mShelfSearchIv;
    public TextView mEditFinishTView;
    public SViewPager mViewPager;
    public TitleIndicatorView mTitleIndicatorView;
    public TopMsgView mTopMsgView;
    public LinearLayout mTopAdLayout;
    /**
     * Ties the file selection started in menuClick to its result in onActivityResult.
     */
    private static final int REQUEST_IMPORT = 1;
    /**
     * Kept so the edit button toggles the edit state of this same shelf page.
     */
    private BookShelfFragment shelf;

    @Override
    public int getLayoutId() {
        return R.layout.ui_fragment_home;
    }

    @Override
    public void initView() {
        mViewPager.setCanScroll(false);
    }

    @Override
    public void initData() {
        // The pager adapter reads pages and titles together, so each page's title must sit at the
        // same index; the shelf takes index 0 in both, and ComicHomePages receives both lists.
        List<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        shelf = new BookShelfFragment();
        pages.add(shelf);
        titles.add(ResourceUtil.getString(R.string.ui_shelf));
        ComicHomePages.addTo(pages, titles);
        IndicatorViewPager binder = new IndicatorViewPager(mTitleIndicatorView.getIndicator(), mViewPager);
        binder.setAdapter(new TitledPagerAdapter(getChildFragmentManager(), titles.toArray(new String[0]), pages));
        mTitleIndicatorView.setup(binder, R.string.ui_shelf);
        loadTopAd();
    }

    /**
     * The top ad bar shows the native config's ad, made by the native controller; like the TXT
     * page's ads, a failing load is only printed.
     */
    private void loadTopAd() {
        try {
            if (AppSettings.getInstance().hasNativeConfig()) {
                // Only the first ad record is used: its title and url go to the controller.
                List<AdRecord> ads = AppSettings.parseAdListFromConfig(AppSettings.getInstance().getNativeConfig());
                if (ads != null && !ads.isEmpty()) {
                    new NativeAdController().loadNativeUnified(getActivity(), ads.get(0).getTitle(), ads.get(0).getUrl(), new AdEventCallback() {
                        @Override
                        public void onRenderSuccess(View view) {
                            // Clearing first keeps the bar to a single ad view if rendering
                            // happens more than once.
                            mTopAdLayout.removeAllViews();
                            mTopAdLayout.addView(view);
                        }

                        @Override
                        public void onAdClose() {
                            mTopAdLayout.removeAllViews();
                        }

                        @Override
                        public void onAdExposure() {
                        }

                        @Override
                        public void onAdClick() {
                        }

                        @Override
                        public void onError(int code, String message) {
                        }

                        @Override
                        public void onIntervalLimited() {
                        }

                        @Override
                        public void onCountLimited() {
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The title bar's search button opens the search, its menu button imports a local book and its
     * edit button puts the book shelf into its edit state, reading as a finish button until tapped
     * again.
     */
    public void menuClick(View view) {
        // Buttons are told apart by view id, so a view with any other id does nothing.
        if (view.getId() == R.id.m3) {
            BookSearchActivity.start(getActivity());
        } else if (view.getId() == R.id.g6) {
            startActivityForResult(new Intent(getActivity(), SelectFileActivity.class), REQUEST_IMPORT);
        } else if (view.getId() == R.id.g5) {
            mEditFinishTView.setText(shelf.toggleEditMode() ? R.string.ui_finish : R.string.ui_edit);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, another request code or a missing intent is ignored.
        if (requestCode == REQUEST_IMPORT && resultCode == Activity.RESULT_OK && data != null) {
            final String path = SelectFileActivity.getFilePath(data);
            // The import runs in doInBackground, and the shelf is refreshed only afterwards in
            // onPostExecute, so the reload can include the new book.
            new CallbackTask<CollectBook>().execute(new BackgroundTask<CollectBook>() {
                @Override
                public CollectBook doInBackground() {
                    return LocalBookImport.importBook(path);
                }

                @Override
                public void onPostExecute(CollectBook book) {
                    ResourceUtil.refreshShelf();
                }
            });
        }
    }
}
