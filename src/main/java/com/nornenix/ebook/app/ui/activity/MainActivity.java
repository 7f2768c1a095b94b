package com.nornenix.ebook.app.ui.activity;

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
