/*
 * Hosts the three book-list tabs and keeps the shared BookElement store filled. initData either
 * builds the tabs at once or first runs loadData. loadData calls cacheBookLists to fetch both
 * lists from the cache URL, replace the stored rows and write a timestamp, then builds the tabs or
 * tells the existing ones to refresh. refresh allows a reload only when more than five minutes
 * have passed since a timestamp read from preferences.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.nornenix.ebook.app.bean.BookElement;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.activity.CreateBookListActivity;
import com.nornenix.ebook.app.utils.GsonHelper;
import com.milalor.ui.widget.PublicLoadingView;

import app.bigdata.report.CallbackTask;
import app.account.RankLists;
import app.net.util.ResourceUtil;
import app.net.util.PrefsUtil;
import app.net.ApiClient;
import app.bigdata.report.UrlBuilder;
import app.net.util.toast.ToastUtil;
import app.account.task.BackgroundTask;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import app.pager.adapter.TitledPagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import muguayuedu.xsapps.cn.R;

import org.json.JSONObject;
import org.litepal.LitePal;

@SuppressWarnings({"rawtypes", "unchecked"})
public class BookMyListFragment extends BaseFragment {
    @BindView(R.id.c3)
    public ViewPager mViewPager;

    @BindView(R.id.c1)
    public ScrollIndicatorView mIndicator;

    @BindView(R.id.c2)
    public PublicLoadingView mPublicLoadingView;

    // Kept so refreshTabs can reach each child. All three stay null until setupTabs runs, which
    // loadData uses to tell a first build from a reload.
    public BookMyListChildFragment firstTab;
    public BookMyListChildFragment secondTab;
    public BookMyListChildFragment thirdTab;

    @Override
    public int getLayoutId() {
        return R.layout.d_;
    }

    @Override
    public void initData() {
        // When this preference string is empty, the tabs are built only after loadData has run
        // cacheBookLists. Otherwise they are built at once from what is already stored.
        if (TextUtils.isEmpty(PrefsUtil.getString(decode(31,56,-9997), ""))) {
            loadData(false);
        } else {
            setupTabs();
        }
    }

    @Override
    public void initView() {
        ResourceUtil.setupIndicator(getSupportActivity(), mIndicator, 50, 14);
    }

    @OnClick(R.id.w3)
    public void menuClick() {
        Intent intent = new Intent(getSupportActivity(), CreateBookListActivity.class);
        // Sends no extras and reuses request code 2001 from the child tabs' edit path, so the host
        // activity's onActivityResult handles both.
        getSupportActivity().startActivityForResult(intent, 2001);
    }

    public void refresh() {
        // A missing or unparsable timestamp leaves lastRefresh at 0, so the check below passes and
        // a reload starts.
        long lastRefresh = 0L;
        try {
            String timeStr = PrefsUtil.getString(decode(56,81,7408), "");
            if (!TextUtils.isEmpty(timeStr)) {
                lastRefresh = Long.parseLong(timeStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: a stored value of 1,000,000 with now at 1,200,000 gives 200,000 ms, under the
        // 300,000 ms limit, so only the message is shown. At 1,400,000 the reload runs.
        if ((System.currentTimeMillis() - lastRefresh) > 300000L) {
            loadData(true);
        } else {
            ToastUtil.show(R.string.kp);
        }
    }

    public final void setupTabs() {
        List<Fragment> fragments = new ArrayList<>();
        firstTab = BookMyListChildFragment.newInstance(decode(0,10,1283));
        fragments.add(firstTab);
        secondTab = BookMyListChildFragment.newInstance(decode(10,21,12095));
        fragments.add(secondTab);
        thirdTab = BookMyListChildFragment.newInstance(decode(21,31,512));
        fragments.add(thirdTab);
        // The limit equals the page count, so the ViewPager keeps every tab's fragment alive
        // instead of destroying off-screen ones.
        mViewPager.setOffscreenPageLimit(fragments.size());
        IndicatorViewPager mh = new IndicatorViewPager(mIndicator, mViewPager);
        // Titles from RankLists.getTypeNames() are paired with the fragments by position, so their
        // order must follow the tab order built here.
        mh.setAdapter(new TitledPagerAdapter(getChildFragmentManager(), RankLists.getTypeNames(), fragments));
    }

    public final void loadData(final boolean reload) {
        // The loading view is shown before the work runs and hidden after it.
        new CallbackTask<>().execute(new BackgroundTask<Object>() {
            @Override
            public Object doInBackground() {
                cacheBookLists(); // 缓存列表
                return super.doInBackground();
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showLoading();
            }

            @Override
            public void onPostExecute(Object data) {
                super.onPostExecute(data);
                try {
                    hideLoading();
                    // A null firstTab means setupTabs has never run, so the first load builds the
                    // tabs and each later load only refreshes them.
                    if (firstTab == null) {
                        setupTabs();
                    } else {
                        refreshTabs();
                    }
                    // Only a reload started by refresh shows the done message; the first load from
                    // initData passes false.
                    if (reload) {
                        ToastUtil.show(R.string.ko);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    public void refreshTabs() {
        // The null checks cover calls made before setupTabs; each child also ignores a refresh
        // until its own view and presenter exist.
        if (firstTab != null) {
            firstTab.refresh();
        }
        if (secondTab != null) {
            secondTab.refresh();
        }
        if (thirdTab != null) {
            thirdTab.refresh();
        }
    }

    public final void hideLoading() {
        mPublicLoadingView.hideLoading();
    }

    public final void showLoading() {
        mPublicLoadingView.showLoading();
    }


    // Runs on the background thread. Every cached BookElement is deleted once both lists are
    // read, before the new rows are saved, so an answer without its data keeps the old cache.
    public final void cacheBookLists() {
        JSONObject object = ApiClient.getJson(UrlBuilder.getCacheUrl());
        // A null response skips the database update and the timestamp, so a failed fetch is asked
        // again at the next start or refresh.
        if (object != null) {
            JSONObject data = object.optJSONObject(decode(81,85,3184));
            try {
                List<BookElement> foundList = GsonHelper.toListBookElement(data.optJSONArray(decode(85,88,12187)));
                List<BookElement> createList = GsonHelper.toListBookElement(data.optJSONArray(decode(98,101,5351)));
                LitePal.deleteAll(BookElement.class);
                if (foundList != null) {
                    for (BookElement bookElement : foundList) {
                        // Each list's elements get their own type before saving, so rows from the
                        // two lists can be told apart by type in the one BookElement table.
                        bookElement.setType(decode(88,98,4183));
                    }
                    // Sorted with BookElement's natural ordering before saving.
                    Collections.sort(foundList);
                    LitePal.saveAll(foundList);
                }
                if (createList != null) {
                    for (BookElement element : createList) {
                        element.setType(decode(101,111,11312));
                    }
                    Collections.sort(createList);
                    LitePal.saveAll(createList);
                }
                // Written only when parsing and both saves finish. An exception after deleteAll
                // leaves this timestamp unchanged.
                PrefsUtil.putString(decode(111,136,827), String.valueOf(System.currentTimeMillis()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** The list types of the three tabs, in tab order; the comic lists' tabs use the same types. */
    public static String[] listTypes() {
        // Uses the same decode arguments as setupTabs, so each entry matches the tab at the same
        // position.
        return new String[]{decode(0,10,1283), decode(10,21,12095), decode(21,31,512)};
    }

    // Same scheme as the child fragment: each char is keys[j] XOR i2, for j from i to i1 - 1.
    private static String decode(int i, int i1, int i2) {
        int keys[] = {1390,1402,1372,1393,1382,1391,1382,1378,1392,1382,12114,12102,12128,12123,12109,12126,12121,12107,12157,12112,12103,621,633,607,611,623,620,620,613,611,628,-10063,-10052,-10052,-10056,-10049,-10054,-10080,-10073,-10068,-10079,-10058,-10059,-10079,-10058,-10080,-10053,-10068,-10073,-10054,-10050,-10058,-10068,-10056,-10058,-10070,7346,7359,7359,7355,7356,7353,7331,7332,7343,7330,7349,7350,7330,7349,7331,7352,7343,7332,7353,7357,7349,7343,7355,7349,7337,3092,3089,3076,3089,12267,12270,12281,4154,4142,4104,4133,4146,4155,4146,4150,4132,4146,5252,5256,5259,11357,11337,11375,11347,11359,11356,11356,11349,11347,11332,889,884,884,880,887,882,872,879,868,873,894,893,873,894,872,883,868,879,882,886,894,868,880,894,866};
        int j, k, x;
        char deCrypted[] = new char[i1-i];
        for(j = i, k = 0; j < i1; j++,k+=1){
            x = (char) (keys[j] ^ i2);
            deCrypted[k] = (char) x;
        }
        return new String(deCrypted);
    }
}
