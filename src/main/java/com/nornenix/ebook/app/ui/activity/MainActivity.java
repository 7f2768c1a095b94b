package com.nornenix.ebook.app.ui.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.ui.fragment.HomeFragment;
import com.nornenix.ebook.app.ui.fragment.TxtDownloadFragment;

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

    /** The home page, which holds the shelf, and the TXT download page, both chosen from the bottom bar. */
    private void initPages() {
        if (getSupportFragmentManager().findFragmentById(R.id.main_pages) == null) {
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
        for (Fragment fragment : manager.getFragments()) {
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
                transaction.add(R.id.main_pages, pageClass.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        transaction.commitNow();
    }
}
