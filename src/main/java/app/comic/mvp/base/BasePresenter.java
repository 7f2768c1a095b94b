package app.comic.mvp.base;

import android.app.Activity;

/**
 * Base of the screens' presenters: the screen's activity and the view the results go to.
 */
public class BasePresenter<V> {
    protected Activity activity;
    protected Activity context;
    protected V view;

    public BasePresenter(Activity activity, V view) {
        this.activity = activity;
        // context is the same activity under a second name.
        this.context = activity;
        this.view = view;
    }
}
