/*
 * Renders a chapter as a bitmap with four parts: a header line holding the book and author, two
 * drawables at the top right, a bold centred title, then wrapped paragraphs. All layout happens in
 * a fixed space 1080 units wide. draw first sizes and colours the three lazily created paints. It
 * then has measure simulate the same wrapping to find the total height, allocates the bitmap at
 * the requested width and scales the canvas so the 1080-unit layout fits. measure and draw read
 * the same spacing fields and paints, so their height sums must stay in step.
 */
package com.velreno.write.view.project.write.painter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.content.Context
import android.text.TextPaint

import androidx.core.graphics.ColorUtils

import com.velreno.write.R
import com.velreno.write.app
import app.context.loadDrawable
import app.context.resolveDimen
import org.jetbrains.anko.dip
import org.jetbrains.anko.sp



class ChapterContentImagePainter {
    private val headerPaint: TextPaint by lazy {
        TextPaint().apply { isAntiAlias = true }
    }

    private val titlePaint: TextPaint by lazy {
        TextPaint().apply { isAntiAlias = true }
    }

    private val contentPaint: TextPaint by lazy {
        TextPaint().apply { isAntiAlias = true }
    }

    /**
     * Text sizes reach the paints only through refreshPaint, so a change here takes effect on the
     * next draw.
     */
    var headerTextSize: Float = app.sp(10f).toFloat()

    var titleTextSize: Float = app.sp(18f).toFloat()

    var contentTextSize: Float = app.sp(16f).toFloat()

    /**
     * Paddings are resolved to pixels but used as units of the 1080-wide layout, so they shrink
     * with the canvas scale.
     */
    var verticalPadding: Float = app.resolveDimen(R.dimen.contentMargin)

    var horizontalPadding: Float = app.resolveDimen(R.dimen.contentMargin)

    var contentPadding: Float = app.resolveDimen(R.dimen.smallContentMargin)

    val headerLineHeight: Int = app.dip(1)

    var titlePadding: Int = app.dip(24)

    var paraMargin: Int = app.dip(24)

    var titleLineSpacing: Int = app.dip(8)

    var contentLineSpacing: Int = app.dip(16)

    fun draw(
        context: Context,
        bookName: String,
        authorName: String,
        title: String,
        content: String,
        backgroundColor: Int = Color.WHITE,
        textColor: Int = Color.BLACK,
        wantWidth: Int = 720,
        typeface: Typeface = Typeface.DEFAULT
    ): Bitmap {
        // Scale from layout units to output pixels, e.g. 720 / 1080 ≈ 0.667.
        val pixelRate = wantWidth / 1080f //原图宽度 1080px
        val logo = context.loadDrawable(R.drawable.ic_launcher_forground_black)
        val title2 = context.loadDrawable(R.drawable.ic_app_name_black)
        // This must run before measure, which relies on the paints' text sizes. The header colour
        // is textColor with alpha set to 100 of 255.
        refreshPaint(textColor, textColor, ColorUtils.setAlphaComponent(textColor, 100))
        val paragraphs = content.split("\n")
        // Height is measured at 1080 units and then scaled, e.g. 3000 units × 0.667 gives a bitmap
        // 2000 px high.
        val wantHeight = (this.measure(title, paragraphs, 1080) * pixelRate).toInt()
        val bitmap = Bitmap.createBitmap(wantWidth, wantHeight, Bitmap.Config.RGB_565)
        val pureTextColor = ColorUtils.setAlphaComponent(textColor, 100)
        var padding = verticalPadding
        val canvas = Canvas(bitmap)
        // After scaling, every coordinate below is in 1080-unit space.
        canvas.scale(pixelRate, pixelRate)
        canvas.drawColor(backgroundColor)
        val rect = Rect()
        //书籍名称
        val headerText = if (authorName.isNotEmpty()) "《$bookName》 - $authorName 著" else "《$bookName》"
        // Bounds cover only the first bookName.length characters of headerText. Their height moves
        // the header baseline down from the top padding.
        headerPaint.getTextBounds(headerText, 0, bookName.length, rect)
        padding += rect.height()
        canvas.drawText(headerText, horizontalPadding, padding.toFloat(), headerPaint)
        //绘制标题栏的图标
        logo.resizeDrawable(headerTextSize.toInt())
        title2.resizeDrawable(headerTextSize.toInt())
        // The logo sits left of title2, separated from it by contentPadding. title2 is
        // right-aligned against horizontalPadding.
        logo.setBounds(
            (1080 - horizontalPadding - (logo.bounds.width()) - title2.bounds.width() - contentPadding).toInt(),
            verticalPadding.toInt(),
            (1080 - horizontalPadding - (title2.bounds.width()) - contentPadding).toInt(),
            ((verticalPadding + headerTextSize).toInt())
        )
        title2.setBounds(
            (1080 - horizontalPadding - (title2.bounds.width())).toInt(),
            verticalPadding.toInt(),
            (1080 - horizontalPadding).toInt(),
            ((verticalPadding + headerTextSize).toInt())
        )
        logo.draw(canvas)
        title2.draw(canvas)
        // These additions repeat measure's steps, so the title starts where the measured height
        // assumes.
        padding += contentPadding
        //标题上方分隔线的线宽和所占高度
        headerPaint.strokeWidth = headerLineHeight.toFloat()
        padding += headerLineHeight
        padding += titlePadding
        var start = (padding).toFloat()
        // The title is inset by titlePadding on each side and centred. The call returns the
        // vertical space it used.
        start += drawMultiLineText(
            title,
            canvas,
            titlePaint,
            horizontalPadding + titlePadding,
            start,
            (1080 - horizontalPadding * 2 - titlePadding * 2).toFloat(),
            titleLineSpacing.toFloat(),
            true
        )
        start += titlePadding / 2
        // Paragraphs come from splitting on "\n". An empty paragraph draws nothing but still adds
        // paraMargin.
        paragraphs.forEach {
            start += drawMultiLineText(
                it,
                canvas,
                contentPaint,
                horizontalPadding.toFloat(),
                start,
                (1080 - 2 * horizontalPadding).toFloat(),
                contentLineSpacing.toFloat()
            )
            start += paraMargin
        }
        return bitmap
    }

    /**
     * 根据最大宽度和行间距，将长文本切割，并平铺绘制到画布上
     *
     * @param text        要绘制到画布上的文字
     * @param canvas      画布
     * @param paint       画笔，用于测量和绘制的画笔
     * @param initX       文字的X坐标
     * @param initY       文字的Y坐标
     * @param maxWidth    文字可占用的最大宽度
     * @param lineSpacing 行间距
     */
    private fun drawMultiLineText(
        text: String, canvas: Canvas, paint: TextPaint, initX: Float, initY: Float,
        maxWidth: Float, lineSpacing: Float, center: Boolean = false
    ): Int {
        // y accumulates line height plus spacing and serves as the baseline offset, so the first
        // baseline falls one line height below initY.
        var y = 0
        var start = 0
        val rect = Rect()
        val charText = text.toCharArray()
        while (start < text.length) {
            // breakText returns how many characters from start fit within maxWidth; that count
            // forms one line.
            val alreadyBuiltCount = paint.breakText(charText, start, text.length - start, maxWidth, null)
            paint.getTextBounds(charText, start, alreadyBuiltCount, rect)
            y += rect.height() + lineSpacing.toInt()
            if (center) {
                // Centring subtracts half the line's bounds width, using integer division, from
                // the middle of the available width.
                canvas.drawText(
                    charText,
                    start,
                    alreadyBuiltCount,
                    initX + maxWidth / 2 - rect.width() / 2,
                    initY + y,
                    paint
                )
            } else {
                canvas.drawText(charText, start, alreadyBuiltCount, initX, initY + y, paint)
            }
            start += alreadyBuiltCount
        }
        // This is the total height consumed, which draw adds to its running position.
        return y
    }

    //根据文本内容，字体大小，画笔样式等属性，确定Bitmap应有高度
    private fun measure(title: String, paraList: List<String>, width: Int): Int {
        // Height is summed in the same order that draw advances its position.
        var wantHeight = verticalPadding * 2 //上下内边距

        val testRect = Rect()
        // Header height comes from the bounds of the first character of a fixed sample string, not
        // from the real header text.
        headerPaint.getTextBounds("笔落写作", 0, 1, testRect)
        wantHeight += testRect.height()
        wantHeight += contentPadding//头部logo下面的一点距离，下同

        wantHeight += headerLineHeight//头部分隔线高度
        wantHeight += titlePadding//标题上方空一点垂直距离，下同

        wantHeight += measureMultiLine(
            title,
            titlePaint,
            (width - 2 * horizontalPadding - 2 * titlePadding).toFloat(),
            titleLineSpacing.toFloat()
        )
        wantHeight += titlePadding / 2//标题下方空一点垂直距离，下同

        // Each paragraph adds its wrapped height plus paraMargin, matching draw's loop.
        paraList.forEach {
            wantHeight += measureMultiLine(
                it,
                contentPaint,
                (width - 2 * horizontalPadding).toFloat(),
                contentLineSpacing.toFloat()
            )
            wantHeight += paraMargin
        }
        return wantHeight.toInt()
    }

    //根据最大宽度和行间距，将长文本切割，进行一次文字的模拟绘制，最终返回文字填充后，占用的总高度
    private fun measureMultiLine(text: String, paint: TextPaint, maxWidth: Float, lineSpacing: Float): Int {
        // This is the same wrapping loop as drawMultiLineText without drawing, so the measured
        // height equals the drawn height for the same paint and width. Empty text returns 0.
        var y = 0
        var start = 0
        val rect = Rect()
        val charText = text.toCharArray()
        while (start < text.length) {
            val alreadyBuiltCount = paint.breakText(charText, start, text.length - start, maxWidth, null)
            paint.getTextBounds(charText, start, alreadyBuiltCount, rect)
            y += rect.height() + lineSpacing.toInt()
            start += alreadyBuiltCount
        }
        return y
    }

    /**
     * Only the title paint is made bold.
     */
    private fun refreshPaint(titleColor: Int, contentColor: Int, headerColor: Int) {
        titlePaint.textSize = titleTextSize
        contentPaint.textSize = contentTextSize
        headerPaint.textSize = headerTextSize
        titlePaint.color = titleColor
        contentPaint.color = contentColor
        headerPaint.color = headerColor
        titlePaint.isFakeBoldText = true
    }

    private fun Drawable.resizeDrawable(newHeight: Int) {
        val intrinsicHeight = this.intrinsicHeight
        val intrinsicWidth = this.intrinsicWidth
        // Width keeps the intrinsic aspect ratio. For example, a 48×24 drawable resized to height
        // 30 gets width 60.
        this.setBounds(0, 0, (newHeight * (intrinsicWidth.toFloat() / intrinsicHeight)).toInt(), newHeight)
    }
}
