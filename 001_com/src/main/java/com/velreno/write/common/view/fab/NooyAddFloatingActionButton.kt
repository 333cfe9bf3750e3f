/*
 * Draws a plus sign over the base round button when no drawable is set, and animates its rotation
 * between 0° and 135°. showExpandAnimation and showCloseAnimation set expanded and start a
 * ValueAnimator from the current angle. Each update stores the angle, redraws and clears rotating
 * on the final frame. onDraw rotates the canvas by that angle around the centre before drawing the
 * two strokes.
 */
package com.velreno.write.common.view.fab

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.velreno.write.R

/**
 * The "+" button of a floating action menu. It turns by 135° into an "×" while expanded.
 */
class NooyAddFloatingActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NooyFloatingActionButton(context, attrs, defStyleAttr) {
    private var rotateDuration = 300L
    private var expanded = false
    private var rotating = false
    private var iconRotation = 0f
    private val plusPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.fabIconTint)
        strokeWidth = 2.5f * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
    }

    fun setRotateDuration(duration: Long) {
        rotateDuration = duration
    }

    fun isRotating(): Boolean = rotating

    fun isExpanded(): Boolean = expanded

    fun showExpandAnimation() {
        expanded = true
        rotateTo(135f)
    }

    fun showCloseAnimation() {
        expanded = false
        rotateTo(0f)
    }

    private fun rotateTo(target: Float) {
        rotating = true
        // The animation starts from the current iconRotation, so reversing mid-turn continues from
        // there. For example, closing at 60° animates from 60 to 0 over the full duration.
        ValueAnimator.ofFloat(iconRotation, target).apply {
            duration = rotateDuration
            addUpdateListener {
                iconRotation = it.animatedValue as Float
                invalidate()
                // isRotating() stays true until the frame that reaches the end.
                if (it.animatedFraction >= 1f) rotating = false
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A set drawable takes precedence, and the plus is drawn only when there is none.
        if (drawable != null) return
        val cx = width / 2f
        val cy = height / 2f
        // Each arm spans a third of the width. For example, a 168px button gives half = 28, so
        // each line is 56px long.
        val half = width / 6f
        // save and restore keep the rotation from affecting anything drawn afterwards.
        canvas.save()
        canvas.rotate(iconRotation, cx, cy)
        canvas.drawLine(cx - half, cy, cx + half, cy, plusPaint)
        canvas.drawLine(cx, cy - half, cx, cy + half, plusPaint)
        canvas.restore()
    }
}
