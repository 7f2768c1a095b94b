/*
 * Shows a category's rankings as four pages under a scrolling tab indicator. start puts the
 * Classify into the launching Intent. initView reads it back and sets the title and indicator.
 * initData builds one BookCategoryRankFragment per page from the category id. start and initView
 * each build the extra's key with $, so the Classify arrives only if both slices produce the same
 * key.
 */
package com.nornenix.ebook.app.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.nornenix.ebook.app.bean.Classify;
import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.ui.fragment.BookCategoryRankFragment;

import app.account.RankLists;
import app.net.util.ResourceUtil;
import app.pager.adapter.TitledPagerAdapter;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.util.ArrayList;
import java.util.List;

import muguayuedu.xsapps.cn.R;

public class BookListCategoryActivity extends BaseActivity {
    /**
     * Slices are read by absolute position, so values must not be moved, added or removed in the
     * middle.
     */
    private static short[] $ = 
            {5685, 5690, 5687, 5669, 5669, 5695, 5680, 5679, -12823, -12818, -12811, -11344, -11333, -11351, -9382, -9405, -9384, -9399, -13220, -13243, -13226, -13247, 1819, 1812, 1817, 1803, 1803, 1809, 1822, 1793 };
  /**
   * This is null when the Intent carried no Classify under the expected key. initData and initView
   * both check for that before using it.
   */
  public Classify classify;
    @BindView(R.id.bf)
    public ScrollIndicatorView mIndicator;
    @BindView(R.id.bg)
     public ViewPager mViewPager;


  /**
   * initView reads this extra back with getSerializableExtra, so the Classify travels as a
   * Serializable.
   */
  public static void start(Context context, Classify classify) {
    Intent intent = new Intent(context,BookListCategoryActivity.class);
    intent.putExtra($(0, 8, 5718), classify);
    context.startActivity(intent);
  }

  @Override
  public int getLayoutId() {
    return R.layout.am;
  }

    @Override
    public void initData() {

        // The empty id is the fallback when no Classify arrived, so the four pages are still
        // created. If initView has not run before this, classify is still null and the fallback
        // applies.
        String cId = "";
        if (classify != null) {
            cId = classify.getCId();
        }
        List<Fragment> mFragments  = new ArrayList<>();
        // The four pages differ only in the second, $-built argument. Tab titles come separately
        // from RankLists.getCategoryNames() and are matched to these fragments by position, so
        // both lists must stay in the same order.
        mFragments.add(BookCategoryRankFragment.newInstance(cId,$(8, 11, -12927)));
        mFragments.add(BookCategoryRankFragment.newInstance(cId, $(11, 14, -11298)));
        mFragments.add(BookCategoryRankFragment.newInstance(cId, $(14, 18, -9428)));
        mFragments.add(BookCategoryRankFragment.newInstance(cId, $(18, 22, -13261)));
        // The limit equals the page count (4), so the pager keeps every page's fragment alive
        // rather than recreating pages on swipes.
        mViewPager.setOffscreenPageLimit(mFragments.size());

      new IndicatorViewPager(mIndicator, mViewPager).setAdapter(new TitledPagerAdapter(getSupportFragmentManager(), RankLists.getCategoryNames(), mFragments));



    }

    @Override
    public void initView() {
        // A missing extra or a different key leaves classify null. This value is what initData
        // later turns into the category id.
        classify = (Classify) getIntent().getSerializableExtra($(22, 30, 1912));

        // The title falls back to an empty string when no Classify was passed.
        initTopBarOnlyTitle(R.id.cb,classify != null ? classify.getName() : "");

        ResourceUtil.setupIndicator(this, mIndicator,30,14);

    }

    /**
     * XORs each short in [start, end) with key and keeps the low 16 bits as a char. Negative keys
     * work the same way. For example, $(8, 11, -12927) returns 3 chars.
     */
    private static String $(int start, int end, int key) {
        char[] data = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            data[i] = (char) ($[start + i] ^ key);
        }
        return new String(data);
    }
}
