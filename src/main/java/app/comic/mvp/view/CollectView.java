package app.comic.mvp.view;

import com.milalor.data.bean.ComicCollectBean;

import java.util.List;

/**
 * The comic shelf as CollectPresenter drives it.
 */
public interface CollectView {
    void showMessage(String message);

    /**
     * progress arrives as text ready to show.
     */
    void updateProgress(String progress);

    /**
     * message is the text shown while loading.
     */
    void showLoading(String message);

    /** The shelf's rows may have changed: show them again. */
    void refreshList();

    void setReadMode(boolean readMode);

    void showCollects(List<ComicCollectBean> collects);
}
