package sdk.core.internal.base;

import android.content.Context;

import com.nornenix.ebook.app.app.AppContext;

/**
 * The ad SDK's global context holder. The SDK runs inside this app, so its context is the app's
 * Application.
 */
public class AppContext2 {

    public static Context getContext() {
        return AppContext.getContext();
    }
}
