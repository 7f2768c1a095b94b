/*
 * Starts a container screen and fills it with one of several fragments chosen by a page id passed
 * in the launching Intent. The launch helpers put title, id, optional name and optional showAuthor
 * flag into extras under keys decoded from a shared table of shorts. initView reads them back and
 * compares the id with short decoded strings to pick a fragment for container R.id.n9. The static
 * page-id accessors return those same strings, so callers can build ids that initView recognises.
 */
package com.nornenix.ebook.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.ui.fragment.BookListFragment;
import com.nornenix.ebook.app.ui.fragment.BookStoreCategoryFragment;
import com.nornenix.ebook.app.ui.fragment.BookStoreRankFragment;
import com.nornenix.ebook.app.ui.fragment.LocalWebShareFragment;
import com.nornenix.ebook.app.ui.fragment.MainStoreFragment;
import com.nornenix.ebook.app.ui.fragment.NewShareDeviceFragment;
import com.nornenix.ebook.app.ui.fragment.ShareLogFragment;

import muguayuedu.xsapps.cn.R;

/**
 * 管理包含fragment的Activity,需要传入bundle值
 * fragment在初始化时也需要获得对应的值
 */

public class FragmentManagerActivity extends BaseActivity {

    /**
     * 普通的启动方式，启动之后直接开始根据类型获取指定fragment
     *
     * @param context 上下文
     * @param title   标题
     * @param id      id
     * @param name    name
     */
    public static void launch(Context context, String title, String id, String name) {
        // The extra keys written here must decode to the same text as those initView reads, or the
        // values come back as null.
        Intent intent = new Intent(context, FragmentManagerActivity.class);
        intent.putExtra(decodeString(0, 9, 575), title);
        intent.putExtra(decodeString(9, 17, 3480), id);
        intent.putExtra(decodeString(17, 33, 5012), name);
        context.startActivity(intent);
    }

    /**
     * 普通的启动方式，启动之后直接开始根据类型获取指定fragment
     *
     * @param context 上下文
     * @param title   标题
     * @param id      id
     * @param name    name
     */
    public static void launchWithFlag(Context context, String title, String id, String name, boolean showAuthor) {
        Intent intent = new Intent(context, FragmentManagerActivity.class);
        intent.putExtra(decodeString(33, 42, 6485), title);
        intent.putExtra(decodeString(42, 50, 7445), id);
        intent.putExtra(decodeString(50, 66, 1559), name);
        // Only this helper stores the flag; launch leaves it out, so initView's default of true
        // applies.
        intent.putExtra(decodeString(66, 73, 4814), showAuthor);
        context.startActivity(intent);
    }

    /**
     * 直接根据类型启动
     *
     * @param context 上下文
     * @param title   标题
     * @param id      id
     */
    public static void launchBasic(Context context, String title, String id) {
        // A null name reaches rank fragments as a null fragmentName.
        launch(context, title, id, null);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // A one-character string; when there is no Intent, id keeps this value and the category
        // page is shown.
        String defaultId = decodeString(73, 74, 790);
        String id = defaultId;
        String title = "";
        boolean showAuthor = true;
        String fragmentName = null;
        if (intent != null) {
            title = intent.getStringExtra(decodeString(74, 83, 11633));
            // With an Intent that lacks the id extra, id becomes null; every branch calls equals
            // on the constant, so nothing is thrown, but no fragment is added.
            id = intent.getStringExtra(decodeString(83, 91, 12098));
            fragmentName = intent.getStringExtra(decodeString(91, 107, 1305));
            // A missing flag defaults to true.
            showAuthor = intent.getBooleanExtra(decodeString(107, 114, 4642), true);
        }
        initTopBarOnlyTitle(R.id.n_, title);
        if (defaultId.equals(id)) {// 分类列表
            getSupportFragmentManager().beginTransaction().add(R.id.n9, new BookStoreCategoryFragment()).commit();
        } else if (decodeString(114, 115, 6340).equals(id)) {//排序列表
            // Rank kind 0 here; the other rank branch passes 2.
            getSupportFragmentManager().beginTransaction().add(R.id.n9, BookStoreRankFragment.newInstance(fragmentName, 0, showAuthor)).commit();
        } else if (decodeString(115, 116, 4383).equals(id)) {// 书单列表
            getSupportFragmentManager().beginTransaction().add(R.id.n9, new BookListFragment()).commit();
        } else if (decodeString(116, 117, 2789).equals(id)) {
            // Store pages hide the title bar view.
            findViewById(R.id.n_).setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().add(R.id.n9, MainStoreFragment.newInstance(false)).commit();
        } else if (decodeString(117, 118, 1601).equals(id)) {
            findViewById(R.id.n_).setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().add(R.id.n9, MainStoreFragment.newInstance(true)).commit();
        } else if (decodeString(118, 119, 5168).equals(id)) {
            getSupportFragmentManager().beginTransaction().add(R.id.n9, BookStoreRankFragment.newInstance(fragmentName, 2, showAuthor)).commit();
        }else if(decodeString(119, 120, 1731).equals(id)){//局域网分享
            getSupportFragmentManager().beginTransaction().add(R.id.n9, new LocalWebShareFragment()).commit();
        }else if(decodeString(120, 122, 1111).equals(id)){
            getSupportFragmentManager().beginTransaction().add(R.id.n9, new NewShareDeviceFragment()).commit();
        }else if(decodeString(122, 125, 2099).equals(id)){
            getSupportFragmentManager().beginTransaction().add(R.id.n9, new ShareLogFragment()).commit();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.ab;
    }

    // The literal 10 named no menu resource; like MyListActivity, this screen shows R.menu.d.
    @Override
    public int getToolBarMenuView() {
        return R.menu.d;
    }

    /** The page ids initView selects by, from the same table, for the screens that open it. */
    public static String categoryPageId() {
        return decodeString(73, 74, 790);
    }

    public static String storePageId() {
        return decodeString(116, 117, 2789);
    }

    /** The second store's page (MainStoreFragment's flag set), or the first's. */
    public static String storePageId(boolean flag) {
        // true gives the page that makes MainStoreFragment.newInstance(true), false the one that
        // passes false.
        return flag ? decodeString(117, 118, 1601) : storePageId();
    }

    /** A ranking's page: the second store's kind (2), or the first's (0). */
    public static String rankPageId(boolean flag) {
        // true gives the kind-2 rank page, false the kind-0 one.
        return flag ? decodeString(118, 119, 5168) : decodeString(114, 115, 6340);
    }

    public static String bookListPageId() {
        return decodeString(115, 116, 4383);
    }

    public static String localSharePageId() {
        return decodeString(119, 120, 1731);
    }

    public static String shareDevicePageId() {
        return decodeString(120, 122, 1111);
    }

    public static String shareLogPageId() {
        return decodeString(122, 125, 2099);
    }

    /**
     * Slices [0,33) hold launch's keys, [33,73) launchWithFlag's, [73,114) initView's default id
     * and keys, and [114,125) the page ids.
     */
    private static short[] encodedStrings = {628, 634, 614, 608, 619, 630, 619, 627, 634, 3539, 3549, 3521, 3527, 3532, 3521, 3528, 3549, 5087, 5073, 5069, 5067, 5062, 5077, 5082, 5087, 5056, 5069, 5060, 5073, 5082, 5077, 5081, 5073, 6430, 6416, 6412, 6410, 6401, 6428, 6401, 6425, 6416, 7518, 7504, 7500, 7498, 7489, 7500, 7493, 7504, 1628, 1618, 1614, 1608, 1605, 1622, 1625, 1628, 1603, 1614, 1607, 1618, 1625, 1622, 1626, 1618, 4741, 4747, 4759, 4753, 4765, 4747, 4758, 807, 11578, 11572, 11560, 11566, 11557, 11576, 11557, 11581, 11572, 12041, 12039, 12059, 12061, 12054, 12059, 12050, 12039, 1362, 1372, 1344, 1350, 1355, 1368, 1367, 1362, 1357, 1344, 1353, 1372, 1367, 1368, 1364, 1372, 4713, 4711, 4731, 4733, 4721, 4711, 4730, 6390, 4396, 2769, 1652, 5126, 1786, 1126, 1127, 2050, 2051, 2050};

    /**
     * Example: decodeString(122, 125, 2099) returns three chars, each entry from 122 to 124 XOR
     * 2099; the range must lie within the table.
     */
    private static String decodeString(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            result[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(result);
    }
}
