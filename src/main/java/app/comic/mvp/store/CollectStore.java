package app.comic.mvp.store;

import com.milalor.data.bean.ComicBean;
import com.nornenix.ebook.app.utils.GsonHelper;

import org.json.JSONObject;

/**
 * The comic collection's helpers.
 */
public class CollectStore {

    /** A comic as the server describes it, or null when the object cannot be read. */
    public static ComicBean parseComicBean(JSONObject json) {
        // A null object gives null directly; otherwise GsonHelper decides the result.
        return json == null ? null : new GsonHelper<ComicBean>().toObj(ComicBean.class, json);
    }
}
