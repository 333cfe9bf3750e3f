/*
 * Rounds its corners by clipping to a round-rect outline and draws its border after the children,
 * so the border sits on top of them. The radius, border colour and width come from nc_ attributes
 * and can be changed with the setters; setCorner also updates a GradientDrawable background.
 * setBackgroundColor uses a rounded GradientDrawable, so the fill follows the corner.
 */
package com.velreno.write.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import com.velreno.write.R

/**
 * A frame with rounded corners and an optional border.
 */
open class NooyContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var corner = 0f
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val borderRect = RectF()

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.NooyContainer)
        corner = array.getDimension(R.styleable.NooyContainer_nc_corner, 0f)
        borderPaint.color = array.getColor(R.styleable.NooyContainer_nc_borderColor, 0)
        // Without nc_borderWidth the width defaults to 1 dp, but a border is drawn only when the
        // colour is non-zero.
        borderPaint.strokeWidth = array.getDimension(
            R.styleable.NooyContainer_nc_borderWidth,
            resources.displayMetrics.density
        )
        array.recycle()
        setWillNotDraw(false)
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Read again on each invalidateOutline, so a new radius from setCorner reaches the
                // clip.
                outline.setRoundRect(0, 0, view.width, view.height, corner)
            }
        }
        clipToOutline = true
    }

    fun setCorner(corner: Int) {
        this.corner = corner.toFloat()
        (background as? GradientDrawable)?.cornerRadius = this.corner
        invalidateOutline()
        invalidate()
    }

    fun setBorderColor(color: Int) {
        borderPaint.color = color
        invalidate()
    }

    fun setBorderWidth(width: Int) {
        borderPaint.strokeWidth = width.toFloat()
        invalidate()
    }

    override fun setBackgroundColor(color: Int) {
        val drawable = background
        if (drawable is GradientDrawable) {
            // mutate stops a drawable shared with other views from changing colour in those views
            // too.
            drawable.mutate()
            drawable.setColor(color)
        } else {
            background = GradientDrawable().apply {
                cornerRadius = corner
                setColor(color)
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (borderPaint.color != 0 && borderPaint.strokeWidth > 0) {
            // Insetting by half the stroke keeps the whole line inside the view: a 2 px border is
            // drawn on a rect from 1 to width-1.
            val half = borderPaint.strokeWidth / 2
            borderRect.set(half, half, width - half, height - half)
            canvas.drawRoundRect(borderRect, corner, corner, borderPaint)
        }
    }
}
