package com.nornenix.ebook.app.ui.activity;

import android.view.MenuItem;

import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.ui.fragment.HomeFragment;

import muguayuedu.xsapps.cn.R;

/**
 * The launcher screen.
 */
public class MainActivity extends BaseActivity {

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
    }

    /** The home page, which holds the shelf. */
    private void initPages() {
        if (getSupportFragmentManager().findFragmentById(R.id.main_pages) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_pages, new HomeFragment()).commitNow();
        }
    }
}
