package com.nornenix.ebook.app.ui.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.nornenix.ebook.app.bean.CreateBookList;
import com.nornenix.ebook.app.ui.BaseActivity;

import app.net.util.toast.ToastUtil;
import muguayuedu.xsapps.cn.R;

/**
 * Makes a book list on the device: a title (required) and an intro; saving stores the list and
 * returns RESULT_OK.
 */
public class CreateBookListActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.ui_create_list_store;
    }

    @Override
    public void initView() {
        findViewById(R.id.create_save_store).setOnClickListener(v -> {
            String title = ((EditText) findViewById(R.id.create_title_store)).getText().toString().trim();
            String intro = ((EditText) findViewById(R.id.create_intro_store)).getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                ToastUtil.show(R.string.create_empty_store);
                return;
            }
            saveList(String.valueOf(System.currentTimeMillis()), title, intro);
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    public void initData() {
    }

    /** Stores the new list. */
    protected void saveList(String listId, String title, String intro) {
        CreateBookList list = new CreateBookList();
        list.setBookListId(listId);
        list.setTitle(title);
        list.setIntro(intro);
        list.setSaveTime(System.currentTimeMillis());
        list.save();
    }
}
