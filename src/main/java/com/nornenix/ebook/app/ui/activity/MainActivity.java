package com.nornenix.ebook.app.ui.activity;

import android.view.MenuItem;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.ui.fragment.HomeFragment;
import com.nornenix.ebook.app.ui.fragment.TxtDownloadFragment;

import org.json.JSONObject;

import java.util.List;

import app.account.task.BackgroundTask;
import app.ads.model.AdRecord;
import app.ads.state.RewardAdManager;
import app.bigdata.report.CallbackTask;
import app.collect.AppConfigPresenter;
import app.comic.mvp.view.AppConfigView;
import app.ui.popup.ReadReportPopup;
import app.ui.popup.ShowReportPopup;
import app.bigdata.report.BigDataAgent;
import app.bigdata.report.UpgradeManager;
import app.config.AdTimerManager;
import app.config.InsertAdManager;
import app.config.PosterAdLoader;
import muguayuedu.xsapps.cn.R;

/**
 * The main screen.
 */
public class MainActivity extends BaseActivity implements AppConfigView {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        initTopBarOnlyTitle(R.id.main_title, R.string.app_name);
    }

    /** The "my" entries. */
    @Override
    public int getToolBarMenuView() {
        return R.menu.main_store;
    }

    @Override
    public void onItemMenuSelected(MenuItem item) {
        MyMenu.open(this, item.getItemId());
    }

    @Override
    public void initData() {
        initPages();
        checkAppConfig();
        BigDataAgent.getInstance().reportMainActivity();
        // The upgrade listener is cleared again in onDestroy.
        UpgradeManager.getInstance().setMainUpgradeListener(new UpgradeDialog(this));
        initAds();
    }

    /** The ads of the main screen: the insert ads' preload, a poster, and the launch ad. */
    private void initAds() {
        InsertAdManager.getInstance().preloadAds();
        new PosterAdLoader().loadPosters(this);
        AdTimerManager timer = AdTimerManager.getInstance();
        // The launch ad shows only when the timer is not running and allows an ad. The timer
        // starts after the ad shows, so a MainActivity created while it runs shows none.
        AdRecord launchAd = timer.isRunning() || !timer.canShowAd() ? null : timer.nextAd();
        if (launchAd != null) {
            InsertAdManager.getInstance().showFullOrRewardAd(this, launchAd);
            timer.start();
        }
    }

    /** The home page, which holds the shelf, and the TXT download page, both chosen from the bottom bar. */
    private void initPages() {
        // After a recreation the fragment manager restores the home page itself, so it is added
        // only to an empty container; otherwise a second HomeFragment would stack on top.
        if (getSupportFragmentManager().findFragmentById(R.id.main_pages) == null) {
            // commitNow makes the page present at once, so findFragmentById and getFragments
            // already see it.
            getSupportFragmentManager().beginTransaction().add(R.id.main_pages, new HomeFragment()).commitNow();
        }
        findViewById(R.id.main_home_tab_reader).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(HomeFragment.class);
            }
        });
        findViewById(R.id.main_txt_tab_reader).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(TxtDownloadFragment.class);
            }
        });
    }

    /** Shows the page of this class, made the first time it is shown, and hides the others. */
    private void showPage(Class<? extends Fragment> pageClass) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment page = null;
        // Every fragment of this manager whose class differs is hidden, not only the tab pages.
        for (Fragment fragment : manager.getFragments()) {
            // The class must match exactly; a subclass counts as another page.
            if (fragment.getClass() == pageClass) {
                page = fragment;
            } else {
                transaction.hide(fragment);
            }
        }
        if (page != null) {
            transaction.show(page);
        } else {
            try {
                // The page class needs an accessible no-argument constructor; without one the tap
                // ends in an IllegalStateException.
                transaction.add(R.id.main_pages, pageClass.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // commitNow lets the next tap find the added page in getFragments, so a second copy is
        // never added.
        transaction.commitNow();
    }

    /** The start-up config check; its answer comes back through the AppConfigView methods. */
    private void checkAppConfig() {
        final AppConfigPresenter presenter = new AppConfigPresenter(this, this);
        // The config check runs as a background task. The popup ad is started whatever the check
        // returns, even false or null.
        new CallbackTask<Boolean>().execute(new BackgroundTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                return presenter.checkConfig();
            }

            @Override
            public void onPostExecute(Boolean result) {
                presenter.startPopupAd();
            }
        });
    }

    @Override
    public void showNotice() {
        showConfigPopup(R.string.cfg_notice_title, R.string.cfg_notice_text, null);
    }

    /** Popup a counts its showings through ShowReportPopup, popup b through ReadReportPopup. */
    @Override
    public boolean showPopup(JSONObject a, JSONObject b) {
        // A non-null a picks ShowReportPopup even when b is also set. Every call reports that a
        // popup was shown.
        SimpleCallback counter = a != null ? new ShowReportPopup(this) : new ReadReportPopup(this);
        showConfigPopup(R.string.cfg_popup_title, R.string.cfg_popup_text, counter);
        return true;
    }

    /** The entries are for home pages that are not in the app yet. */
    @Override
    public void showConfigList(List<JSONObject> configs, boolean enabled, boolean enabledAlt) {
    }

    /** The presenter reports from its background thread; popups show on the main one. */
    private void showConfigPopup(final int titleRes, final int textRes, final SimpleCallback callback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new XPopup.Builder(MainActivity.this).setPopupCallback(callback)
                        .asConfirm(getString(titleRes), getString(textRes), null).show();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        BigDataAgent.getInstance().reportMainActivityStart();
    }

    /** The reward and trial ads show on this screen while it is in front. */
    @Override
    protected void onResume() {
        super.onResume();
        // The latest resumed MainActivity becomes the ads' screen; it is cleared only in
        // onDestroy, not on pause.
        RewardAdManager.getInstance().setActivity(this);
    }

    @Override
    protected void onDestroy() {
        // These holders are cleared before super.onDestroy, so none of them keeps this activity.
        UpgradeManager.getInstance().clearMainListener();
        RewardAdManager.getInstance().clearActivity();
        InsertAdManager.getInstance().release();
        super.onDestroy();
    }
}
