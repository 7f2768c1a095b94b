/*
 * Hosts four child book-list fragments in a ViewPager driven by one tab indicator, while a second
 * indicator toggles the maleSelected flag shared by all children. initView styles both indicators,
 * and initData builds the children, pushes the current flag to them and wires the pager. A
 * selection in the second indicator sets the flag first, then refreshes each child, so every
 * reload uses the new value. The menu button opens a two-item popup whose actions need a logged-in
 * account.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.activity.CreateBookListActivity;
import com.nornenix.ebook.app.ui.activity.MyListActivity;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import app.account.RankLists;
import app.account.AccountManager;
import app.net.util.ResourceUtil;
import app.net.util.UnitConverter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import app.comic.indicator.TabIndicatorAdapter;
import com.shizhefei.view.indicator.IndicatorViewPager;
import app.pager.adapter.TitledPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import muguayuedu.xsapps.cn.R;

/**
 * 书单
 */

public class BookListFragment extends BaseFragment {

    /**
     * Read in four consecutive slices (0-3, 3-6, 6-13, 13-20) by decodeString in initData, so the
     * offsets and XOR values there must stay aligned with this array's length and order.
     */
    private static short[] ENCODED_CHARS = {-9924, -9929, -9947, -11308, -11309, -11320, -15078, -15082, -15083,
            -15083, -15076, -15078, -15091, -12754, -12766, -12768, -12768, -12760, -12765, -12759};

    /**
     * Assigned by BookListFragment_ViewBinding, so these views are null until that binding has
     * run.
     */
    @BindView(R.id.ls)
    public ScrollIndicatorView mIndicator;
    @BindView(R.id.lt)
    public ScrollIndicatorView mSexIndicator;
    @BindView(R.id.lu)
    public ViewPager mViewPager;


    /**
     * True while the second indicator's item 0 is selected, and false for any other item; it
     * starts true before any selection.
     */
    public boolean maleSelected = true;
    /**
     * Kept as direct references so the selection listener and setUserVisibleHint can reach each
     * page; null until initData creates them.
     */
    public BookListChildFragment firstTabFragment;
    public BookListChildFragment secondTabFragment;
    public BookListChildFragment thirdTabFragment;
    public BookListChildFragment fourthTabFragment;



    public final ScrollIndicatorView.OnItemSelectedListener itemSelectListener = new ScrollIndicatorView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(View selectItemView, int select, int preSelect) {
            maleSelected = mSexIndicator.getCurrentItem() == 0;
            // Must run before the refresh calls so each child reloads with the updated flag rather
            // than the previous one.
            updateChildFragments();
            if (firstTabFragment != null) {
                firstTabFragment.refresh(true);
            }
            if (secondTabFragment != null) {
                secondTabFragment.refresh(true);
            }
            if (thirdTabFragment != null) {
                thirdTabFragment.refresh(true);
            }
            if (fourthTabFragment != null) {
                fourthTabFragment.refresh(true);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.d4;
    }
    @Override
    public void initData() {
        // Integer division gives each tab of the second indicator a quarter of the screen width,
        // e.g. a 1080 px screen yields 270 px per tab.
        int width = UnitConverter.getScreenWidth() / 4;
        mSexIndicator.setOnItemSelectListener(itemSelectListener);
        mSexIndicator.setAdapter(new TabIndicatorAdapter(getSupportActivity(), RankLists.orderNames, width));

        List<Fragment> bookListChildFragments = new ArrayList<>();
        // Each child is built from its own decoded slice of ENCODED_CHARS; the tab order here
        // matches the order the list is filled below.
        firstTabFragment = BookListChildFragment.newInstance(decodeString(0, 3, -9902));
        secondTabFragment = BookListChildFragment.newInstance(decodeString(3, 6, -11332));
        thirdTabFragment = BookListChildFragment.newInstance(decodeString(6, 13, -14983));
        fourthTabFragment = BookListChildFragment.newInstance(decodeString(13, 20, -12723));
        bookListChildFragments.add(firstTabFragment);
        bookListChildFragments.add(secondTabFragment);
        bookListChildFragments.add(thirdTabFragment);
        bookListChildFragments.add(fourthTabFragment);
        // Runs before the pager adapter is set, so every child already carries the initial flag
        // (true) when it is first shown.
        updateChildFragments();
        new IndicatorViewPager(mIndicator, mViewPager)
                .setAdapter(new TitledPagerAdapter(getChildFragmentManager(), RankLists.getSortNames(), bookListChildFragments));
        // A limit equal to the page count (4) keeps every child's page alive, so the refresh calls
        // in the listener reach all four pages.
        mViewPager.setOffscreenPageLimit(bookListChildFragments.size());
    }

    /**
     * Each null check lets this run before initData has created the children, skipping any that do
     * not exist yet.
     */
    public final void updateChildFragments() {
        if (firstTabFragment != null) {
            firstTabFragment.setMaleSelected(maleSelected);
        }
        if (secondTabFragment != null) {
            secondTabFragment.setMaleSelected(maleSelected);
        }
        if (thirdTabFragment != null) {
            thirdTabFragment.setMaleSelected(maleSelected);
        }
        if (fourthTabFragment != null) {
            fourthTabFragment.setMaleSelected(maleSelected);
        }
    }

    @Override
    public void initView() {
        mSexIndicator.setSplitAuto(false);
        ResourceUtil.setupIndicator(getSupportActivity(), mSexIndicator);
        ResourceUtil.setupIndicator(getSupportActivity(), mIndicator);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager is null before binding; only the child on the current page receives the hint,
        // and any index outside 0-3 is ignored.
        if (mViewPager != null) {
            switch (mViewPager.getCurrentItem()) {
                case 0:
                    if (firstTabFragment != null) {
                        firstTabFragment.setUserVisibleHint(isVisibleToUser);
                    }
                    break;
                case 1:
                    if (secondTabFragment != null) {
                        secondTabFragment.setUserVisibleHint(isVisibleToUser);
                    }
                    break;
                case 2:
                    if (thirdTabFragment != null) {
                        thirdTabFragment.setUserVisibleHint(isVisibleToUser);
                    }
                    break;
                case 3:
                    if (fourthTabFragment != null) {
                        fourthTabFragment.setUserVisibleHint(isVisibleToUser);
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.m0})
    public void menuClick(View view) {
        // The labels and icons are parallel arrays: position 0 opens the create-list screen and
        // position 1 opens the user's own lists.
        String[] data = {ResourceUtil.getString(R.string.g6), ResourceUtil.getString(R.string.gl)};
        int[] icons = {R.drawable.f4, R.drawable.f5};
        XPopup.Builder builder = new XPopup.Builder(getSupportActivity());
        builder.asCenterList(null, data, icons, new OnSelectListener() {
            @Override
            public void onSelect(int position, String tag) {
                // The login check runs after the choice is made, so a logged-out user is sent to
                // the login page and the chosen action is dropped.
                if (!AccountManager.getInstance().isLoggedIn()) {
                    AccountManager.openLoginPage(getContext());
                    return;
                }
                switch (position) {
                    case 0:
                        Intent intent = new Intent(getContext(), CreateBookListActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        MyListActivity.start(getContext(), true);
                        break;
                }
            }
        }).show();
    }

    // Decodes a slice of ENCODED_CHARS by XOR with the given key.
    private static String decodeString(int start, int end, int key) {
        // The end index is exclusive, so the result has end - start chars; each char is the
        // element XOR key, truncated to 16 bits, e.g. an element 5 with key 3 gives char 6.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_CHARS[start + index] ^ key);
        }
        return new String(chars);
    }

}
