/*
 * Inline format for the rich-text editor that stands in for one character and draws as "@"
 * followed by the linked material's name. The value stored in the text is the material id. The
 * name is looked up through the loaders every time the span is measured or drawn, and a click
 * opens the material in a reader dialog.
 */
package com.velreno.write.view.material

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import com.velreno.quill.format.ClickableFormat
import com.velreno.quill.format.InlineFormat
import com.velreno.quill.view.QuillEditText
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.loader.globalObjectLoader
import com.velreno.write.common.material.loader.loaderMap
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.view.project.material_manager.MaterialManagerViewNew

/**
 * 文本中关联的设定：占一个字符，显示为设定名称，值为设定 ID，点击打开设定预览
 */
class LinkedMaterialSpan : ReplacementSpan(), InlineFormat, ClickableFormat {
    var materialId = ""

    override val name: String
        get() = "linkedMaterial"

    override val backgroundHighlight: Boolean
        get() = false

    override val preventPositionCursor: Boolean
        get() = true

    override fun isActive() = materialId.isNotEmpty()

    override fun getFormatValue(): Any = materialId

    override fun setFormatValue(value: Any) {
        // Passing false clears the id, which makes isActive false; any other value is stored as
        // its string form.
        materialId = if (value == false) "" else value.toString()
    }

    /**
     * 书籍的设定加载器以全局加载器为上级，先在它们中查找
     */
    fun findLoader(): ObjectLoader? =
        (loaderMap.values + globalObjectLoader).firstOrNull { it.isObjectExists(materialId) }

    /**
     * Any failure, including no loader having the id, shows the deleted-material text instead.
     */
    fun getShowText(): String = try {
        "@" + findLoader()!!.loadObjectById(materialId).name
    } catch (e: Exception) {
        "@设定已删除"
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Copies the paint's font metrics so the line height matches the surrounding text. The
        // width is that of the shown name, not of the replaced character.
        fm?.let { paint.getFontMetricsInt(it) }
        return paint.measureText(getShowText()).toInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        // The paint is shared with the rest of the text, so its colour is restored after drawing.
        val color = paint.color
        paint.color = linkColor
        canvas.drawText(getShowText(), x, y.toFloat(), paint)
        paint.color = color
    }

    override fun onClick(widget: QuillEditText) {
        // Nothing happens when no loader knows the id.
        val loader = findLoader() ?: return
        MaterialManagerViewNew.showMaterialReaderDialog(
            widget.context, NooyFile(loader.loadObjectById(materialId).path), loader.dir
        )
    }

    companion object {
        /**
         * Link colour shared by all spans.
         */
        var linkColor = 0xFF3DB6FF.toInt()
    }
}
