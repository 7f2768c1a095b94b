/*
 * Searches books by keyword and lists the results. The keyboard's search action sends the trimmed
 * text to search, and a pull repeats the last keyword. search stores the keyword, then a
 * CallbackTask fetches page 1 of UrlBuilder's search URL, takes the first array found in the JSON
 * answer and turns it into books. onPostExecute then ends the refresh and replaces the rows.
 * Tapping a row opens BookDetailActivity with the keyword and that book. initView uses the public
 * view fields, so they must be set before it runs.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.nornenix.ebook.app.ad.ads.AdViewRectangle;
import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.activity.BookDetailActivity;
import com.nornenix.ebook.app.utils.GsonHelper;
import com.nornenix.ebook.app.widget.ClearEditText;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

import app.account.task.BackgroundTask;
import app.bigdata.report.CallbackTask;
import app.bigdata.report.UrlBuilder;
import app.net.ApiClient;
import app.net.util.ResourceUtil;
import muguayuedu.xsapps.cn.R;

/**
 * The book search page: the word typed in the search box goes to UrlBuilder's search URL when the
 * keyboard's search key is pressed, and the books of the answer are listed; a tap opens a book.
 * An empty word sends nothing.
 */
public class BookSearchFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    public View mMoreTagView;
    public TextView mSpinnerTxt;
    public ClearEditText mSearchEdit;
    public RecyclerView mHotSearchRecyclerView;
    public FlexboxLayout mHistoryFlexboxLayout;
    public FrameLayout fastLayout;
    public RecyclerView fastRecyclerView;
    public LinearLayout mResultLayout;
    public PtrClassicFrameLayout mPtrClassicFrameLayout;
    public RecyclerView mRecyclerView;
    public Button mSelectFinishBT;
    public LinearLayout mForBooksLayout;
    public TextView mForBooksTv;
    public ScrollIndicatorView mModuleIndicatorView;
    public AdViewRectangle mAdViewRectangle;
    private BaseQuickAdapter<Book, BaseViewHolder> adapter;
    private String keyword;

    @Override
    public int getLayoutId() {
        return R.layout.book_fragment_search;
    }

    @Override
    public void initView() {
        ResourceUtil.setupRecyclerView(mRecyclerView);
        adapter = new BaseQuickAdapter<Book, BaseViewHolder>(R.layout.book_item_search) {
            @Override
            protected void convert(BaseViewHolder helper, Book item) {
                helper.setText(R.id.book_row_name, item.getName());
                // A missing author is shown as an empty line.
                helper.setText(R.id.book_row_info, item.getAuthor() == null ? "" : item.getAuthor());
            }
        };
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Repeats the last searched word; before any search it is null, so search just
                // closes the spinner.
                search(keyword);
            }
        });
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimming makes a spaces-only entry count as empty; returning true consumes
                    // the search action.
                    search(mSearchEdit.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
    }

    private void search(final String word) {
        // An empty word sends nothing and keeps the previous keyword and rows.
        if (TextUtils.isEmpty(word)) {
            mPtrClassicFrameLayout.refreshComplete();
            return;
        }
        // Stored before the request, so a pull or a tap during loading uses the new word.
        keyword = word;
        new CallbackTask<List<Book>>().execute(new BackgroundTask<List<Book>>() {
            @Override
            public List<Book> doInBackground() {
                // Only page 1 of the results is requested.
                return GsonHelper.toListBook(findList(ApiClient.getJson(UrlBuilder.getSearchUrl(word, 1))));
            }

            @Override
            public void onPostExecute(List<Book> books) {
                mPtrClassicFrameLayout.refreshComplete();
                // The answer replaces all rows rather than appending.
                adapter.setNewData(books);
            }
        });
    }

    /**
     * The answer's book list. Its key is not known here, so this is the first array in the answer,
     * looked for in nested objects too.
     */
    private static JSONArray findList(JSONObject answer) {
        if (answer == null) {
            return null;
        }
        // Searched depth-first in the order keys() yields. With {"code":0,"data":{"list":[…]}},
        // "code" is skipped, "data" is searched and its "list" array is returned; an array nested
        // under an earlier key wins over a later top-level one.
        Iterator<String> keys = answer.keys();
        while (keys.hasNext()) {
            Object value = answer.opt(keys.next());
            JSONArray list = value instanceof JSONArray ? (JSONArray) value
                    : value instanceof JSONObject ? findList((JSONObject) value) : null;
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The parameter shadows the field, so this.adapter is the search list.
        BookDetailActivity.start(getActivity(), keyword, this.adapter.getItem(position));
    }

    /** The page's other buttons, whose jobs the first commit does not show. */
    public void menuClick(View view) {
    }
}
