package com.nornenix.ebook.app.app;

import android.app.Application;
import android.content.Context;

import org.litepal.LitePal;

/**
 * The application. Its static accessors all hand out the one running instance.
 */
public class AppContext extends Application {
    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Application f() {
        return instance;
    }

    /** Whether the app shows its own colours; it loads no skin, so it always does. */
    public boolean isDefaultTheme() {
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
    }
}
