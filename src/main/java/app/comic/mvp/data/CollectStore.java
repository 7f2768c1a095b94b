package app.comic.mvp.data;

import com.milalor.data.bean.ComicCollectBean;

import org.litepal.LitePal;

import java.util.List;

/**
 * The comic shelf's rows in the local database.
 */
public class CollectStore {

    public static List<ComicCollectBean> getAllCollects() {
        return LitePal.findAll(ComicCollectBean.class);
    }
}
