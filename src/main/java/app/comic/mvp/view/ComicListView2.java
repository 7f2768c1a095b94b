package app.comic.mvp.view;

import com.milalor.data.bean.ComicBean;

import java.util.List;

/**
 * A paged comic list as ComicListPresenter2 fills it.
 */
public interface ComicListView2 {
    /**
     * hasMore tells whether a further page can still be asked for.
     */
    void showComics(List<ComicBean> comics, boolean hasMore);

    /** The page could not be loaded. */
    void showError();
}
