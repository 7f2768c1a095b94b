/*
 * Shows the image at the intent's data uri in a crop view. On confirm it writes the cropped bitmap
 * as a JPEG into a cache directory, deletes the file whose path was stored under a preferences
 * key, stores the new path and returns the new file's uri with RESULT_OK. The cancel button only
 * finishes.
 */
package com.nornenix.ebook.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.widget.clip.ClipViewLayout;

import app.net.CacheDirs;
import app.net.util.ResourceUtil;
import app.net.util.PrefsUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import muguayuedu.xsapps.cn.R;

public class ClipImageActivity extends BaseActivity {

    @BindView(R.id.hf)
    public ClipViewLayout clipViewLayout;

    @Override
    public int getLayoutId() {
        return R.layout.a0;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        clipViewLayout.setImageSrc(uri);
    }

    /**
     * gb saves the cropped image and closes; gc closes without a result.
     */
    @OnClick({ R.id.gc, R.id.gb })
    public void menuClick(View view) {
        switch (view.getId()) {
            case R.id.gb:
                saveCroppedImage();
                break;
            case R.id.gc:
                finish();
                break;
        }
    }

    public final void saveCroppedImage() {
        Bitmap bitmap = clipViewLayout.getCroppedBitmap();
        // A millisecond timestamp names the file, so successive saves do not overwrite each other.
        File file = new File(CacheDirs.getInstance().getDirFour(), System.currentTimeMillis() + decryptString( 0, 4, 11196));
        OutputStream outputStream = null;
        Uri uri = Uri.fromFile(file);
        if (uri != null) {
            try {
                outputStream = getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    // JPEG quality 90, written through the content resolver opened on the file
                    // uri.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
            } catch (IOException e) {
                // A write failure is only logged; the path is still recorded and the uri still
                // returned below.
                Log.e( decryptString( 4, 11, 10274), decryptString( 11, 29, 7010) + uri, e);
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            String key =  decryptString(29, 54, 7985);
            // Defaults to an empty string, which skips the deletion on the first save.
            String oldPath = PrefsUtil.getString(key, "");
            if (!TextUtils.isEmpty(oldPath)) {
                File oldFile = new File(oldPath);
                if (oldFile.exists()) {
                    oldFile.delete();
                }
            }


            // Storing this path lets the next save delete this file, so only the latest crop stays
            // on disk.
            PrefsUtil.putString(key, file.getAbsolutePath().toString());
            Intent intent = new Intent();
            intent.setData(uri);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void initView() {
        initTopBarOnlyTitle(R.id.hh, ResourceUtil.getString(R.string.q8));
    }

    private static String decryptString(final int string, final int length, final int base) {
        final char[] chars = new char[length - string];
        for (int index = 0; index < length - string; index++) {
            chars[index] = (char) (encryptedStrings[string + index] ^ base);
        }
        return new String(chars);
    }

    /**
     * Each constant is a contiguous run of entries read by decryptString, with its own base per
     * call.
     */
    private static short[] encryptedStrings = { 11154, 11222, 11212, 11227, 10307, 10316, 10310, 10320, 10317, 10315, 10310, 6945, 6915, 6924, 6924, 6925, 6934, 6978, 6925, 6930, 6919, 6924, 6978, 6916, 6923, 6926, 6919, 7000, 6978, 8034, 8033, 8046, 8034, 8048, 8039, 8052, 8046, 8036, 8034, 8052, 8035, 8046, 8057, 8052, 8048, 8053, 8056, 8050, 8062, 8063, 8046, 8058, 8052, 8040 };

}
