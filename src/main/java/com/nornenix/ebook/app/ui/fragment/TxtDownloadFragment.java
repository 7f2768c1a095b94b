/*
 * Hosts a search box above a two-page pager that holds a search page and a collection page. Typing
 * shows or hides a clear button, and any editor action runs performSearch. performSearch opens the
 * web search screen, saves non-URL keywords to history on a pool thread and reports an event.
 * After a save, the search page's history list is refreshed through searchFragment, so initData
 * must have run first. Visibility hints go only to whichever child page is currently shown.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.activity.DownloadTxtListActivity;
import com.nornenix.ebook.app.ui.activity.WebSiteActivity;

import app.bigdata.report.BigDataAgent;
import app.bigdata.report.ThreadPoolManager;
import app.shelf.collect.SearchHistory;
import app.net.util.ResourceUtil;
import app.net.util.KeyboardUtils;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import app.pager.adapter.TitledPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import muguayuedu.xsapps.cn.R;

public class TxtDownloadFragment extends BaseFragment implements TextWatcher, TextView.OnEditorActionListener{

    @BindView(R.id.a1b)
    public EditText mSearchET;

    @BindView(R.id.search_close_btn)
    public RelativeLayout mCloseLayout;

    /**
     * Resolved once, when the class loads, from string resources: two titles, in the same order as
     * the two pages that initData adds.
     */
    public final static String tabTitles[] = {ResourceUtil.getString(R.string.pr),ResourceUtil.getString(R.string.aq)};

    @BindView(R.id.mx)
    public ViewPager mViewPager;
    @BindView(R.id.mw)
    public ScrollIndicatorView mIndicator;

    /**
     * Both stay null until initData runs, which is why setUserVisibleHint and saveHistory check
     * them before use.
     */
    public TxtDownloadSearchFragment searchFragment;
    public TxtDownloadCollectFragment collectFragment;
    /**
     * Static accessor used from inside the pool-thread Runnable in saveHistory.
     */
    public static TxtDownloadSearchFragment getFragment(TxtDownloadFragment fragment) {
        return fragment.searchFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dy;
    }

    @Override
    public void initData() {
        List<Fragment> fragments = new ArrayList<>();
        searchFragment = TxtDownloadSearchFragment.newInstance();
        collectFragment = TxtDownloadCollectFragment.newInstance();
        fragments.add(searchFragment);
        fragments.add(collectFragment);
        // The limit equals the page count (2), so both pages keep their views while the other one
        // is shown.
        mViewPager.setOffscreenPageLimit(fragments.size());
        IndicatorViewPager indicator = new IndicatorViewPager(mIndicator,mViewPager);
        indicator.setAdapter(new TitledPagerAdapter(getChildFragmentManager(),tabTitles,fragments));

    }

    @Override
    public void initView() {
        mSearchET.addTextChangedListener(this);
        mSearchET.setOnEditorActionListener(this);
        ResourceUtil.setupIndicator(getSupportActivity(),mIndicator,50,14);
    }


    /**
     * One handler for three views, chosen by view id: a7i finishes the host activity, the close
     * button clears the query, and a7j opens DownloadTxtListActivity.
     */
    @OnClick({R.id.search_close_btn,R.id.a7i,R.id.a7j})
    public void menuClick(View view){
        switch (view.getId()){
            case R.id.a7i:
                getSupportActivity().finish();
                break;
            case R.id.search_close_btn:
                // Setting empty text fires afterTextChanged, which hides this same close button.
                mSearchET.setText("");
                KeyboardUtils.hideKeyboard(getSupportActivity());
                break;
            case R.id.a7j:
                startActivity(new Intent(getSupportActivity(),DownloadTxtListActivity.class));
                break;
        }
    }


    /**
     * The history write runs on the ThreadPoolManager pool so storage access stays off the calling
     * thread. Any exception from the save is printed and swallowed, and it also skips the refresh
     * of the search page's list.
     */
    public final void saveHistory(final String keyword){
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SearchHistory.save(keyword);
                    // getFragment is read twice; the null check covers the window before initData
                    // has created the search page.
                    if (getFragment(TxtDownloadFragment.this) != null){
                        getFragment(TxtDownloadFragment.this).refreshHistory();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The query is trimmed, and blank or whitespace-only input does nothing. Example: "  abc "
     * becomes "abc", which is searched and saved to history. A keyword that isUrl accepts is
     * searched but not saved, and the event is reported for every non-empty keyword either way.
     */
    public final void performSearch(){
        String keyword = mSearchET.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)){
            WebSiteActivity.startSearch(getSupportActivity(), keyword,ResourceUtil.getSearchUrl(keyword));
            if (!ResourceUtil.isUrl(keyword)){
                saveHistory(keyword);
            }
            BigDataAgent.getInstance().reportFlaggedEvent(true,true,false, keyword, decode(0, 7, 3161));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes whitespace-only text count as empty. INVISIBLE hides the button but keeps
        // its layout space.
        if (s.toString().trim().length() == 0){
            mCloseLayout.setVisibility(View.INVISIBLE);
        }else{
            mCloseLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        performSearch();
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mViewPager != null){
            int index = mViewPager.getCurrentItem();
            switch (index){
                case 0:
                    if (searchFragment != null){
                        searchFragment.setUserVisibleHint(isVisibleToUser);
                    }
                    break;
                case 1:
                    if (collectFragment != null){
                        collectFragment.setUserVisibleHint(isVisibleToUser);
                    }
                    break;
            }
        }
    }

    /**
     * Seven entries: exactly the slice read by the single decode(0, 7, ...) call in performSearch.
     */
    private static short[] encodedChars = {3114, 3116, 3130, 3130, 3132, 3114, 3114};

    // XORs a slice of encodedChars with the given key to rebuild a string
    private static String decode(int start, int end1, int char1) {
        char[] retVal = new char[end1 - start];
        for (int index = 0; index < end1 - start; index++) {
            retVal[index] = (char)(encodedChars[start + index] ^ char1);
        }
        return new String(retVal);
    }

}
