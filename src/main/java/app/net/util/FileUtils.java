package app.net.util;

import android.content.Context;

import app.net.CacheDirs;

/**
 * Makes sure the app's storage folders are set up before files in them are looked at.
 */
public class FileUtils {

    public static void initialize(Context context) {
        CacheDirs.getInstance();
    }
}
