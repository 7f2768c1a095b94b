/*
 * Wraps a file in a content URI from the app's FileProvider and offers it to other apps through
 * the system chooser.
 */
package app.popup.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Sends a file to another app through the system share sheet.
 */
public class FileShareUtils {

    public static void shareFile(Activity activity, File file) {
        // The authority is the package name plus ".fileshare"; getUriForFile throws when the file
        // lies outside the paths that provider exposes.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileshare", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the URI without holding storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
