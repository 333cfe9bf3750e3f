/*
 * Shows one inspiration entry read-only in the split-screen window, styled with the editor's
 * typography settings. Construction applies those settings and loads the content. The page
 * registers with Router while attached and is destroyed there on detach. The on...Changed methods
 * restyle the text whenever they are called.
 */
package com.velreno.write.view.project.write.second_window.pages.material_reader

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import com.velreno.quill.delta.emptyDelta
import com.velreno.quill.view.QuillEditText
import com.velreno.router.RouteCore
import com.velreno.router.Router
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.common.setting.EditorSetting

/**
 * 分屏中查看一条灵感
 */
@SuppressLint("ViewConstructor")
class InspirationReaderPage(context: Context, val file: NooyFile, textColor: Int) : QuillEditText(context), IMaterialReaderPage {
    override var pageTextColor: Int = textColor
        set(value) {
            field = value
            setTextColor(value)
        }

    override val pageTitle: String
        get() = "查看灵感"

    init {
        isEditable = false
        setBackgroundColor(Color.TRANSPARENT)
        gravity = Gravity.TOP
        hint = "没有内容"
        EditorSetting.Companion().applyEditorSetting2Editor(this)
        // Set after the editor settings so this page's color is the one in effect.
        setTextColor(textColor)
        refresh()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Router.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RouteCore.destroyObject(this)
    }

    fun onEditorTextSizeChanged(textSize: Int) {
        setTextSize(textSize.toFloat())
    }

    fun onLetterSpacingChanged(letterSpacing: Float, unit: String) {
        // Only the value is applied; unit is not read.
        setLetterSpacing(letterSpacing)
    }

    fun onLineSpacingChanged(lineSpacing: Float, unit: String) {
        // Spacing is added to a 1.0 multiplier with no extra pixels, so 0.5 gives 1.5 times the
        // line height.
        setLineSpacing(0f, 1f + lineSpacing)
    }

    fun onParagraphMarginAfterChanged(margin: Float, unit: String) {
        paragraphMargin = margin
    }

    fun onDestroy() {
    }

    override fun refresh() {
        // A read failure or missing content shows an empty document instead.
        contents = try {
            InspirationMaterial(file.path, file.isVirtual).content.content ?: emptyDelta
        } catch (e: Exception) {
            emptyDelta
        }
    }
}
