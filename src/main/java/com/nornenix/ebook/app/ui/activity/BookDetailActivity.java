package com.nornenix.ebook.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.ui.BaseActivity;

import muguayuedu.xsapps.cn.R;

/**
 * A book's page, opened with where it was opened from and the book; it shows the book's name and
 * description.
 */
public class BookDetailActivity extends BaseActivity {
    private static final String SOURCE = "source";
    private static final String BOOK = "book";

    public static void start(Context context, String source, Book book) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra(SOURCE, source);
        intent.putExtra(BOOK, book);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_row_store;
    }

    @Override
    public void initView() {
        Book book = (Book) getIntent().getSerializableExtra(BOOK);
        if (book != null) {
            ((TextView) findViewById(R.id.row_title_store)).setText(book.getName());
            ((TextView) findViewById(R.id.row_info_store)).setText(book.getDesc());
        }
    }

    @Override
    public void initData() {
    }
}
