/*
 * Draws a placeholder book cover: a parchment-coloured rectangle filling the bounds, with the
 * title, author and footer centred in dark brown text. Sizes scale with the bounds width, and the
 * default intrinsic size is 90 by 120 dp.
 */
package com.velreno.write.view.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * The cover drawn for a book that has no cover picture: a parchment-coloured card with the book
 * name, the author and a footer line.
 */
class BookCoverParchmentDrawable(
    val context: Context,
    val title: String,
    val author: String,
    val footer: String = "",
    val width: Int = (context.resources.displayMetrics.density * 90).toInt(),
    val height: Int = (context.resources.displayMetrics.density * 120).toInt()
) : Drawable() {

    /**
     * One paint is reused for the background and all text, so alpha and colour filter apply to
     * everything drawn.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas) {
        val w = bounds.width().toFloat()
        val h = bounds.height().toFloat()
        paint.color = Color.rgb(0xE8, 0xD9, 0xB5)
        canvas.drawRect(bounds, paint)
        paint.color = Color.rgb(0x5D, 0x40, 0x37)
        paint.textAlign = Paint.Align.CENTER
        // Text sizes follow the width: with bounds 180 px wide the title is 22.5 px and the author
        // and footer are 15 px. The baselines sit at 40, 60 and 90 percent of the height.
        paint.textSize = w / 8
        canvas.drawText(title, bounds.left + w / 2, bounds.top + h * 0.4f, paint)
        paint.textSize = w / 12
        canvas.drawText(author, bounds.left + w / 2, bounds.top + h * 0.6f, paint)
        canvas.drawText(footer, bounds.left + w / 2, bounds.top + h * 0.9f, paint)
    }

    override fun getIntrinsicWidth(): Int = width

    override fun getIntrinsicHeight(): Int = height

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.OPAQUE
}
