/*
 * Shows a seven-page tab strip of comic update lists, one page per recent day. initView finds the
 * indicator and pager. initData builds day titles and list ids, creates one ComicUpdateFragment
 * per id, sizes the tabs, wires both adapters and opens the last page. Ids come from titleIdMap,
 * filled when the class loads.
 */
package com.milalor.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.nornenix.ebook.app.ui.BaseActivity;
import com.milalor.ui.fragment.ComicUpdateFragment;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import app.net.util.ResourceUtil;
import app.net.util.UnitConverter;
import app.net.util.date.DateUtils;
import app.comic.indicator.TabIndicatorAdapter;
import app.pager.adapter.TitledPagerAdapter;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import muguayuedu.xsapps.cn.R;

/**
 * 漫画更新列表
 */

public class ComicUpdateActivity extends BaseActivity {

	/**
	 * Encoded characters read by decodeString in fixed index ranges; the static block uses indices
	 * 0 through 20, two ranges per map entry.
	 */
	private static short[] encodedStrings = new short[] { 22175, 19703, 3881,
			23358, 16858, 5590, 20051, 21554, 971, 17751, 18404, 3226, 23126,
			16554, 12274, 22805, 23568, 3598, 23109, 27592, 4866 };

	public ScrollIndicatorView indicatorView;
	public ViewPager viewPager;
	/**
	 * Maps the title returned by DateUtils.getDayTitle to the id for that day's update list. It is
	 * filled once when the class loads.
	 */
	public static final Map<String, String> titleIdMap = new HashMap<>();
	static {
		titleIdMap.put(decodeString(0, 2, 759), decodeString(2, 3, 3864));
		titleIdMap.put(decodeString(3, 5, 3926), decodeString(5, 6, 5604));
		titleIdMap.put(decodeString(6, 8, 6715), decodeString(8, 9, 1016));
		titleIdMap.put(decodeString(9, 11, 4415), decodeString(11, 12, 3246));
		titleIdMap.put(decodeString(12, 14, 3646), decodeString(14, 15, 12231));
		titleIdMap.put(decodeString(15, 17, 3453), decodeString(17, 18, 3640));
		titleIdMap.put(decodeString(18, 20, 3629), decodeString(20, 21, 4917));
	}

	@Override
	public int getLayoutId() {
		return R.layout.cb;
	}

	@Override
	public void initData() {
		List titleWeekdays = DateUtils.getRecentDays(7);
		int size = titleWeekdays.size();
		String[] titles = new String[size];
		String[] ids = new String[size];
		for (int i = 0; i < size; i++) {
			titles[i] = DateUtils.getDayTitle((String) titleWeekdays.get(i));
			// A title missing from titleIdMap gives a null id, which is still passed to
			// newInstance.
			ids[i] = titleIdMap.get(titles[i]);
		}
		// The last two tabs get fixed resource labels in place of their day titles, so the day
		// list must hold at least two entries.
		titles[titles.length - 1] = ResourceUtil.getString(R.string.el);
		titles[titles.length - 2] = ResourceUtil.getString(R.string.em);

		List<Fragment> fragmentList = new ArrayList<>();
		for (String string : ids) {
			fragmentList.add(ComicUpdateFragment.newInstance(string));
		}

		int tipWidth = UnitConverter.dpToPx(60);
		// Tab width starts at 60dp and takes an even share of the screen only when that share lies
		// strictly between 60dp and 75dp; at density 3, a 1440px screen over 7 tabs gives 205px,
		// inside 180 to 225, so 205 is used, while 1080px gives 154 and keeps 180.
		int wordsWidth = UnitConverter.getScreenWidth() / titles.length;
		if (wordsWidth > tipWidth && wordsWidth < UnitConverter.dpToPx(75)) {
			tipWidth = wordsWidth;
		}
		indicatorView.setAdapter(new TabIndicatorAdapter(this, new String[7], tipWidth));
		new IndicatorViewPager(indicatorView, viewPager).setAdapter(new TitledPagerAdapter(getSupportFragmentManager(), titles, fragmentList));
		viewPager.setCurrentItem(fragmentList.size()-1);
	}

	@Override
	public void initView() {
		initTopBarOnlyTitle(R.id.ih, R.string.ek);
		indicatorView = (ScrollIndicatorView) findViewById(R.id.ii);
		indicatorView.setSplitAuto(true);
		ResourceUtil.setupIndicator(this, indicatorView, 35, 14);

		viewPager = (ViewPager) findViewById(R.id.ik);

		// With a limit of seven, every one of the seven day pages stays alive once created.
		viewPager.setOffscreenPageLimit(7);
	}

	// XOR-decodes the characters in [begin, end) of encodedStrings
	private static String decodeString(int begin, int end, int operator) {
		// Each short is XORed with operator and narrowed to a char; end is exclusive, so begin
		// equal to end yields an empty string.
		char[] chars = new char[end - begin];
		for (int i = 0; i < end - begin; i++) {
			chars[i] = (char) (encodedStrings[begin + i] ^ operator);
		}
		return new String(chars);
	}
}
