package app.widget.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageViewHelperTest {

    @Test
    public void rules() {
        ImageViewHelper.checkRange(1f, 2f, 3f);
        assertThrows(IllegalArgumentException.class, () -> ImageViewHelper.checkRange(1f, 1f, 2f));
        assertThrows(IllegalArgumentException.class, () -> ImageViewHelper.checkRange(0f, 1f, 1f));

        assertFalse(ImageViewHelper.supportsScaleType(null));
        assertTrue(ImageViewHelper.supportsScaleType(ImageView.ScaleType.CENTER_CROP));
        assertThrows(IllegalStateException.class,
                () -> ImageViewHelper.supportsScaleType(ImageView.ScaleType.MATRIX));

        assertEquals(0x66, ImageViewHelper.getGreenChannel(0xFF336699));

        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        assertFalse(ImageViewHelper.hasDrawable(view));
        view.setImageDrawable(new ColorDrawable(0xFF000000));
        assertTrue(ImageViewHelper.hasDrawable(view));
    }
}
