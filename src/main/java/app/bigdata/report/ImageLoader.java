package app.bigdata.report;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import app.net.util.BitmapUtils;

/**
 * Puts book and comic covers into image views: the picture is fetched off the main thread and set
 * when it arrives, unless the view was given another picture meanwhile.
 */
public class ImageLoader {

    public static void loadCover(String url, ImageView imageView) {
        load(url, imageView);
    }

    public static void loadComicCover(String url, ImageView imageView) {
        load(url, imageView);
    }

    private static void load(String url, ImageView imageView) {
        // The tag is set even for an empty url, so a fetch still pending for an older url no
        // longer matches.
        imageView.setTag(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ThreadPoolManager.getInstance().execute(() -> {
            Bitmap bitmap = BitmapUtils.loadBitmap(url);
            if (bitmap != null) {
                imageView.post(() -> {
                    // Set only if the view still wants this url, because a reused view may have
                    // moved on.
                    if (url.equals(imageView.getTag())) {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }
}
