/*
 * Shows one or two list fragments in a swipeable pager under a header whose title strip serves as
 * the tab indicator, and the configured channel decides which fragments exist and in what order.
 * initView must run first, because it takes the indicator views from the header that initData then
 * binds to the pager and adapter. When there are two pages, initData also picks the starting page
 * from the launch extra. Activity results and the toolbar refresh item are sent to the fragment
 * they concern, with null checks because a single-channel setup creates only one fragment.
 */
package com.nornenix.ebook.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.ui.fragment.BookMyListFragment;
import com.nornenix.ebook.app.widget.HeaderView;
import com.nornenix.ebook.app.widget.TitleIndicatorView;
import com.milalor.ui.fragment.ComicMyListFragment;
import com.shizhefei.view.viewpager.SViewPager;

import app.config.ConfigManager;
import app.net.util.ChannelType;
import app.net.util.ResourceUtil;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import app.pager.adapter.TitledPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import muguayuedu.xsapps.cn.R;

public class MyListActivity extends BaseActivity {
    /**
     * Two encoded keys sit back to back: indexes 0–9 decode with 684 and indexes 10–19 decode with
     * -13357, each giving ten characters.
     */
    private static short[] encodedChars = {735, 707, 729, 734, 719, 713, 760, 725, 732, 713, -13408, -13380, -13402,
            -13407, -13392, -13386, -13433, -13398, -13405, -13386};

    @BindView(R.id.w_)
    public HeaderView mHeaderView;

    @BindView(R.id.w6)
    public SViewPager mViewPager;

    public ScrollIndicatorView indicator;

    public TitleIndicatorView titleIndicatorView;

    /**
     * Stays null under BOOK_ONLY, and bookFragment stays null under COMIC_ONLY.
     */
    public ComicMyListFragment comicFragment;

    public BookMyListFragment bookFragment;

    /**
     * Stores isBook as a boolean extra under the key decoded from the first ten entries.
     */
    public static void start(Context context, boolean isBook) {
        Intent intent = new Intent(context, MyListActivity.class);
        intent.putExtra(decode(0, 10, 684), isBook);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aj;
    }

    @Override
    public int getToolBarMenuView() {
        return R.menu.d;
    }

    @Override
    public void initData() {
        List<Fragment> fragmentList = new ArrayList<>();
        // Positions matter only with two pages: BOOK_FIRST puts books at 0 and comics at 1, and
        // every other two-page channel reverses that.
        int bookPos = 0;
        int commicPos = 0;
        boolean needBar = false;
        ChannelType channel = ConfigManager.getInstance().getChannel();
        if (channel == ChannelType.BOOK_ONLY) {
            fragmentList.add(bookFragment = new BookMyListFragment());
        } else if (channel == ChannelType.COMIC_ONLY) {
            fragmentList.add(comicFragment = new ComicMyListFragment());
        } else if (channel == ChannelType.BOOK_FIRST) {
            needBar = true;
            bookPos = 0;
            commicPos = 1;
            fragmentList.add(bookFragment = new BookMyListFragment());
            fragmentList.add(comicFragment = new ComicMyListFragment());
        } else {
            needBar = true;
            bookPos = 1;
            commicPos = 0;
            fragmentList.add(comicFragment = new ComicMyListFragment());
            fragmentList.add(bookFragment = new BookMyListFragment());
        }
        IndicatorViewPager indicatorBinder = new IndicatorViewPager(indicator, mViewPager);
        TitledPagerAdapter titledPagerAdapter = new TitledPagerAdapter(getSupportFragmentManager(),
                ResourceUtil.getTabTitles(), fragmentList);
        indicatorBinder.setAdapter(titledPagerAdapter);
        titleIndicatorView.setup(indicatorBinder, R.string.kl);
        // A single page has nothing to select, and without the extra the pager stays on page 0.
        if (needBar) {
            Intent intent = getIntent();
            if (intent.hasExtra(decode(10, 20, -13357))) {
                boolean isBook = intent.getBooleanExtra(decode(10, 20, -13357), true);
                // For example, under a channel other than BOOK_FIRST, an extra of true selects
                // page 1, which is the book list.
                if (isBook) {
                    titleIndicatorView.setCurrentItem(bookPos);
                } else {
                    titleIndicatorView.setCurrentItem(commicPos);
                }
            }
        }
    }

    @Override
    public void initView() {
        initTopBarOnlyTitle(mHeaderView);
        titleIndicatorView = mHeaderView.getTitleIndicatorView();
        indicator = titleIndicatorView.getIndicator();
        // A limit of 2 keeps every page of this pager, which has at most two, alive while swiping.
        mViewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2001 refreshes the book fragment's tabs and 2002 refreshes the comic fragment's
        // tabs; any other code reaches only the superclass.
        if (requestCode == 2001) {
            if (bookFragment != null) {
                bookFragment.refreshTabs();
            }
        } else if (requestCode == 2002) {
            if (comicFragment != null) {
                comicFragment.refreshTabs();
            }
        }
    }

    @Override
    public void onItemMenuSelected(MenuItem item) {
        if (item.getItemId() == R.id.em) {
            int currentItem = mViewPager.getCurrentItem();
            // A tab type of 0 for the current page sends the refresh to the book fragment, and any
            // other type sends it to the comic fragment.
            if (ResourceUtil.getTabType(currentItem) == 0) {
                if (bookFragment != null) {
                    bookFragment.refresh();
                }
            } else {
                if (comicFragment != null) {
                    comicFragment.refresh();
                }
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides R.id.ca and turns R.id.em into a visible text item with icon resource 0;
        // onItemMenuSelected handles its taps.
        menu.findItem(R.id.ca).setVisible(false);
        MenuItem item = menu.findItem(R.id.em);
        item.setTitle(ResourceUtil.getString(R.string.kq));
        item.setIcon(0);
        item.setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    // Decodes an XOR-encoded string from encodedChars.
    private static String decode(int start, int end, int key) {
        // Output length is end minus start, so decode(0, 10, 684) reads encodedChars[0] through
        // [9].
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }
}
