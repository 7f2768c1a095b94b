/*
 * Lets the user pick books from the shelf and hands them back as the activity result.
 * startForResult passes books already chosen under one extra key, and initData loads them into
 * selectedBooks by id. That map goes to a BookGroupAdapter over ShelfManager's collect books, and
 * taps toggle the other books while the finish button shows the count. Finishing turns each
 * selected CollectBook into a Book and returns the list under a second key that getBooks reads.
 */
package com.nornenix.ebook.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nornenix.ebook.app.adapter.BookGroupAdapter;
import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.ui.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.shelf.collect.ShelfManager;
import app.net.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import muguayuedu.xsapps.cn.R;

public class AddBookFromShelfActivity extends BaseActivity implements
        BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.a0i)
    public RecyclerView mRecyclerView;

    @BindView(R.id.a1k)
    public Button mSelectFinishBT;

    public BookGroupAdapter bookAdapter;

    /**
     * Books passed in by the caller, keyed by id; onItemClick matches these ids against each
     * CollectBook's collect id, and tapping one of them changes nothing.
     */
    public final Map<String, Book> selectedBooks = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.p;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData() {
        Intent intent = getIntent();
        // Input extra key, slice 0–5 of stringKeys; startForResult decodes the same slice with the
        // same mask, so the two match.
        String key = decodeString(0, 5, -12507);
        if (intent.hasExtra(key)) {
            List<Book> bookList = (List<Book>) intent.getSerializableExtra(key);
            // A missing extra, a null list or an empty list leaves selectedBooks empty; a repeated
            // id keeps the last book with that id.
            if (bookList != null && bookList.size() > 0) {
                for (Book book : bookList) {
                    selectedBooks.put(book.getId(), book);
                }
            }
        }

        bookAdapter = new BookGroupAdapter(this, ShelfManager.listUpdatedCollectBooks(), true, true, R.layout.eb, false);
        bookAdapter.setSelectedBooks(selectedBooks);
        ResourceUtil.setupAdapter(bookAdapter);
        mRecyclerView.setAdapter(bookAdapter);
        bookAdapter.setOnItemClickListener(this);

    }

    @Override
    public void initView() {
        initTopBarOnlyTitle(R.id.d2, R.string.es);
        mRecyclerView.setHasFixedSize(true);
        ResourceUtil.setupRecyclerView(mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The finish button starts at 0, not at the size of the preselected list.
        updateSelectedCount(0);
    }

    @SuppressWarnings("unchecked")
    @OnClick({R.id.a1j, R.id.a1k})
    public void menuClick(View view) {
        // R.id.a1j clears the adapter's selection, redraws the list and resets the count to 0.
        if (view.getId() == R.id.a1j) {
            try {
                bookAdapter.clearSelection();
                bookAdapter.notifyDataSetChanged();
                updateSelectedCount(0);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.a1k) {
            try {
                List<CollectBook> books = bookAdapter.getSelectedBooks();
                // With nothing selected the tap does nothing and the screen stays open.
                if (books != null && books.size() > 0) {
                    ArrayList<Book> selectedBookList = new ArrayList<>();

                    for (CollectBook entity : books) {
                        Book book = new Book();
                        // The collect id becomes the Book id, which is the key that initData and
                        // onItemClick use when these books come back in.
                        book.setId(entity.getCollectId());
                        book.setName(entity.getName());
                        book.setImg(entity.getIcon());
                        book.setCName(entity.getBookType());
                        book.setAuthor(entity.getAuthor());
                        book.setDesc(entity.getDesc());
                        book.setLastChapter(entity.getLastCapterName());
                        book.setLastChapterId(entity.getLastCapterId());
                        book.setFirstChapterId(entity.getFirstChapterId());

                        selectedBookList.add(book);
                    }
                    Intent intent = new Intent();
                    // Output extra key, slice 5–10 of stringKeys with its own mask; getBooks
                    // decodes the same slice and mask to read it.
                    intent.putExtra(decodeString(5, 10, 26617), selectedBookList);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view,
                            int position) {
        try {
            CollectBook collectBook = bookAdapter.getItem(position);
            if (collectBook != null) {
                // Preselected books stay chosen: a tap on one returns before any toggle.
                if (selectedBooks.containsKey(collectBook.getCollectId())) {
                    return;
                }
                // toggleSelection's return value is the new count shown on the button.
                updateSelectedCount(bookAdapter.toggleSelection(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Opens the picker with the books already chosen, which show as chosen and stay so. */
    public static void startForResult(Activity activity, ArrayList<Book> books, int requestCode) {
        Intent intent = new Intent(activity, AddBookFromShelfActivity.class);
        intent.putExtra(decodeString(0, 5, -12507), books);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The books the picker returned. */
    @SuppressWarnings("unchecked")
    public static ArrayList<Book> getBooks(Intent data) {
        // Returns null when the result has no such extra; a null data intent throws
        // NullPointerException.
        return (ArrayList<Book>) data.getSerializableExtra(decodeString(5, 10, 26617));
    }

    public final void updateSelectedCount(int count) {
        try {
            // Formats R.string.jp with the count as a string, so a count of 3 fills the
            // placeholder with "3".
            mSelectFinishBT.setText(getString(R.string.jp, String.valueOf(count)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * XORs stringKeys entries in [start, end) with mask; the table holds two five-entry slices,
     * one for each extra key.
     */
    private static String decodeString(int start, int end, int mask) {
        char[] out = new char[end - start];
        for (int i = 0; i < (end - start); i++) {
            out[i] = (char) (stringKeys[start + i] ^ mask);
        }
        return new String(out);
    }

    private static short[] stringKeys = {-12473, -12470, -12470, -12466, -12458, 26523, 26518, 26518, 26514, 26506};
}
