package app.booklist.view;

import com.nornenix.ebook.app.bean.BookElement;
import com.nornenix.ebook.app.bean.BookInfoEntity;
import com.nornenix.ebook.app.bean.CreateBookList;

import java.util.List;

/**
 * What app.booklist.presenter.BookListPresenter hands back: a page of the book-list square, a
 * list's details, the lists stored on the device, and a list fetched for opening or editing.
 */
public interface BookListView {
    /**
     * hasMore tells whether another page can be asked for.
     */
    void showElements(List<BookElement> elements, boolean hasMore);

    void showBookInfo(BookInfoEntity info);

    void showLocalElements(List<BookElement> elements, boolean hasMore);

    /**
     * isCheck marks which of the two uses, opening or editing, the list was fetched for.
     */
    void showCreateList(boolean isCheck, CreateBookList list);
}
