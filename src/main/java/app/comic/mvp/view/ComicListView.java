package app.comic.mvp.view;

import com.milalor.data.bean.ComicElement;
import com.milalor.data.bean.ComicInfoEntity;
import com.milalor.data.bean.CreateComicList;

import java.util.List;

/**
 * What app.collect.ComicListPresenter hands back: the comic lists stored on the device, a page of
 * remote lists, a list's details, and a list fetched for opening or editing.
 */
public interface ComicListView {
    /**
     * hasMore tells whether another page can be asked for.
     */
    void showLocalElements(List<ComicElement> elements, boolean hasMore);

    void showComicElements(List<ComicElement> elements, boolean hasMore);

    void showComicInfo(ComicInfoEntity info);

    /**
     * isCheck marks which of the two uses, opening or editing, the list was fetched for.
     */
    void showBookListResult(boolean isCheck, CreateComicList list);
}
