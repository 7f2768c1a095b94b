package com.nornenix.ebook.app.widget.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a picture with its clip area, the largest centred square of the picture, and cuts that
 * square out.
 */
public class ClipViewLayout extends FrameLayout {
    private final ImageView imageView;
    private Bitmap bitmap;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageSrc(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            // decodeStream gives null for data it cannot decode. An exception instead leaves the
            // field holding the earlier picture.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        imageView.setImageBitmap(bitmap);
    }

    /** The clip area of the picture, or null when no picture could be read. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        // Largest centred square of the full bitmap. For 800×600, side is 600, x offset 100, y
        // offset 0.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }
}
