package base.ebook.app.core.mvp.view;

import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.Classify;

import java.util.List;

/**
 * What the store's BookListPresenter hands back: a page of books, the store's categories, or a
 * failed load.
 */
public interface BookListView {
    void onLoadFailed();

    void onClassifiesLoaded(List<Classify> list);

    /**
     * hasMore is true when the page held more than one book.
     */
    void onBooksLoaded(List<Book> list, boolean hasMore);
}
