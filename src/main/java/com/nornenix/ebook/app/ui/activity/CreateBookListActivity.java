/*
 * initView picks the list to edit: the one in the intent, else a stored one found by id through
 * LitePal, else a fresh one. It then fills the fields from that list and decodes its JSON books
 * into books. onActivityResult appends picked books and writes them back as JSON with a count.
 * Save writes the title and intro and stores the whole list. Overriding newList changes the kind
 * of list made.
 */
package com.nornenix.ebook.app.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.CreateBookList;
import com.nornenix.ebook.app.bean.CreatedList;
import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.ui.fragment.BookMyListChildFragment;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

import app.net.util.toast.ToastUtil;
import muguayuedu.xsapps.cn.R;

/**
 * Makes a book list on the device, or edits the one it was opened for (a stored list by its id, or
 * a list it was handed): a title (required), an intro and books added from the shelf
 * (AddBookFromShelfActivity); saving stores the list and returns RESULT_OK.
 */
public class CreateBookListActivity extends BaseActivity {
    /**
     * onActivityResult matches this code to tell the shelf picker's answer apart from any other
     * result.
     */
    private static final int REQUEST_ADD_BOOKS = 1;
    private CreatedList list;
    /**
     * This is the working copy of the list's books. onActivityResult serializes all of it back, so
     * it must start out holding the stored books.
     */
    private final List<Book> books = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.ui_create_list_store;
    }

    @Override
    public void initView() {
        EditText titleView = findViewById(R.id.create_title_store);
        EditText introView = findViewById(R.id.create_intro_store);
        list = BookMyListChildFragment.getEditedList(getIntent());
        String listId = BookMyListChildFragment.getEditedListId(getIntent());
        if (list == null && listId != null) {
            // newList() is built only for its class, so the query searches the same model class
            // that new lists are saved as.
            list = LitePal.where("booklistid = ?", listId).findFirst(newList().getClass());
        }
        if (list == null) {
            list = newList();
            // The id is the clock's milliseconds as text. It is set once, when the list is made,
            // and kept on later edits.
            list.setBookListId(String.valueOf(System.currentTimeMillis()));
            list.setSaveTime(System.currentTimeMillis());
        }
        titleView.setText(list.getTitle());
        introView.setText(list.getIntro());
        // An empty or null books string skips parsing and leaves the working list empty.
        if (!TextUtils.isEmpty(list.getBooks())) {
            List<Book> stored = new Gson().fromJson(list.getBooks(), new TypeToken<List<Book>>() {
            }.getType());
            books.addAll(stored);
        }
        View add = findViewById(R.id.create_add_store);
        add.setVisibility(list instanceof CreateBookList ? View.VISIBLE : View.GONE);
        // The picker gets a copy of the current books, so it cannot change the books field itself.
        add.setOnClickListener(v -> AddBookFromShelfActivity.startForResult(this, new ArrayList<>(books), REQUEST_ADD_BOOKS));
        findViewById(R.id.create_save_store).setOnClickListener(v -> {
            String title = titleView.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                ToastUtil.show(R.string.create_empty_store);
                return;
            }
            list.setTitle(title);
            list.setIntro(introView.getText().toString().trim());
            // Books added earlier were already put on the list in onActivityResult, so this save
            // stores them as well.
            list.save();
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    public void initData() {
    }

    /** The added books join the list's books. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_BOOKS && resultCode == RESULT_OK && data != null) {
            books.addAll(AddBookFromShelfActivity.getBooks(data));
            list.setBooks(new Gson().toJson(books));
            list.setBookCount(books.size());
        }
    }

    /** A new list of the kind this screen makes. */
    protected CreatedList newList() {
        return new CreateBookList();
    }
}
