package base.ebook.app.core.mvp.presenter;

import android.app.Activity;

import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.Classify;
import com.nornenix.ebook.app.utils.GsonHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import app.account.task.BackgroundTask;
import app.bigdata.report.CallbackTask;
import app.bigdata.report.UrlBuilder;
import app.comic.mvp.base.BasePresenter;
import app.net.ApiClient;
import base.ebook.app.core.mvp.view.BookListView;

/**
 * The store's lists: a page of books (a store module, a category ranking or a ranking) and the
 * store's categories, each fetched as JSON off the main thread and handed to the view. Page 1 is
 * cached for a day, like the book-list square's pages.
 */
public class BookListPresenter extends BasePresenter<BookListView> {
    /** The key of an answer's list. */
    public static final String LIST_KEY = "data";
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
     */
    private static final long FIRST_PAGE_CACHE_MS = 24 * 60 * 60 * 1000L;

    public BookListPresenter(Activity activity, BookListView view) {
        super(activity, view);
    }

    /** One page of a store module's books. */
    public void loadBooks(String moduleId, int page) {
        loadBookPage(UrlBuilder.buildCategoryUrl(moduleId, page), page);
    }

    /** One page of a category's books in the given order. */
    public void loadCategoryBooks(String categoryId, String sortKey, int page) {
        // buildSortUrl takes the category id, the page as text, then the sort key.
        loadBookPage(UrlBuilder.buildSortUrl(categoryId, String.valueOf(page), sortKey), page);
    }

    /** One page of a ranking of the given kind. */
    public void loadRankBooks(String rankId, int type, int page) {
        // buildGroupUrl takes the type first, then the rank id and the page, all as text.
        loadBookPage(UrlBuilder.buildGroupUrl(String.valueOf(type), rankId, String.valueOf(page)), page);
    }

    /** The categories (or modules) listed at the URL. */
    public void loadClassifies(final String url) {
        new CallbackTask<List<Classify>>().execute(new BackgroundTask<List<Classify>>() {
            @Override
            public List<Classify> doInBackground() {
                // Category lists always get the one-day cache age.
                JSONArray list = listOf(ApiClient.getJson(url, true, FIRST_PAGE_CACHE_MS));
                return list == null ? null : GsonHelper.toListClassify(list);
            }

            @Override
            public void onPostExecute(List<Classify> result) {
                if (result == null) {
                    view.onLoadFailed();
                } else {
                    view.onClassifiesLoaded(result);
                }
            }
        });
    }

    /**
     * Books are rows of type 1; as on the book-list square, a page of more than one book means
     * another may follow.
     */
    private void loadBookPage(final String url, final int page) {
        new CallbackTask<List<Book>>().execute(new BackgroundTask<List<Book>>() {
            @Override
            public List<Book> doInBackground() {
                // Only page 1 gets the one-day cache age; other pages pass 0.
                JSONArray list = listOf(ApiClient.getJson(url, true, page == 1 ? FIRST_PAGE_CACHE_MS : 0));
                // A missing answer or missing "data" list gives null, reported as a failed load;
                // an empty list still counts as loaded.
                List<Book> books = list == null ? null : GsonHelper.toListBook(list);
                if (books != null) {
                    for (Book book : books) {
                        // Every row is marked type 1, the book row type.
                        book.setItemType(1);
                    }
                }
                return books;
            }

            @Override
            public void onPostExecute(List<Book> result) {
                if (result == null) {
                    view.onLoadFailed();
                } else {
                    // A page of 0 or 1 book reports no more pages.
                    view.onBooksLoaded(result, result.size() > 1);
                }
            }
        });
    }

    /** The list of an answer, or null when there is no answer or it holds no list. */
    public static JSONArray listOf(JSONObject answer) {
        // optJSONArray gives null when "data" is missing or is not an array.
        return answer == null ? null : answer.optJSONArray(LIST_KEY);
    }
}
