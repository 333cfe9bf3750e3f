/*
 * Draws a full ring in mBgArcColor, then an arc in mArcColor over it that starts at 12 o'clock and
 * sweeps clockwise by progress/max of a full turn. Setting mBgArcColor or progress redraws the
 * view.
 */
package com.velreno.write.common.view.circle_progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.velreno.write.R

/**
 * A ring that fills clockwise from the top as progress goes from 0 to max.
 */
class CircleProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var mBgArcColor: Int = ContextCompat.getColor(context, R.color.dividerColor)
        set(value) {
            field = value
            invalidate()
        }
    var mArcColor: Int = ContextCompat.getColor(context, R.color.colorPrimary)
    var max = 100
    var progress = 0
        set(value) {
            field = value
            invalidate()
        }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // The stroke is 3dp, converted to pixels with the screen density.
        strokeWidth = 3 * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
    }
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        val half = paint.strokeWidth / 2
        // The oval is inset by half the stroke so the ring is not clipped at the view's edges. For
        // example, a 6px stroke gives a rect from 3 to width - 3.
        rect.set(half, half, width - half, height - half)
        paint.color = mBgArcColor
        canvas.drawArc(rect, 0f, 360f, false, paint)
        paint.color = mArcColor
        // -90° is the top. A max below 1 is treated as 1, so the sweep never divides by zero. For
        // example, progress 25 and max 100 give a 90° quarter ring.
        canvas.drawArc(rect, -90f, 360f * progress / max.coerceAtLeast(1), false, paint)
    }
}
