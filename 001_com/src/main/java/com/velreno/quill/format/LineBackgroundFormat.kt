/*
 * One hook receives the canvas, paint, line bounds and baseline, text range, line index and layout
 * so an implementation can paint behind a line.
 */
package com.velreno.quill.format

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout

/**
 * 绘制行背景的格式，由 LineBackgroundWrapper 调用
 */
interface LineBackgroundFormat {
    fun drawBackground(
        c: Canvas, p: Paint, left: Int, right: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence?, start: Int, end: Int, line: Int, layout: Layout
    )
}
