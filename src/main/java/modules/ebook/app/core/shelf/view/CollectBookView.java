/*
 * Screen callbacks for progress text, toasts, a loading indicator, a column count, and the book
 * list with a message.
 */
package modules.ebook.app.core.shelf.view;

import com.nornenix.ebook.app.bean.CollectBook;

import java.util.List;

/**
 * The bookshelf screen as CollectBookPresenter drives it.
 */
public interface CollectBookView {
    void updateProgress(String progress);

    void showToast(String message);

    void showLoading(String message);

    void hideLoading();

    void setColumnCount(int count);

    void showBooks(List<CollectBook> books, String message);
}
