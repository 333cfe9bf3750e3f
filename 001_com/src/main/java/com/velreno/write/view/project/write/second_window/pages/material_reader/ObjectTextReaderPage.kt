/*
 * Shows an ObjectTextMaterial's text, stored as a Gson-serialized Delta, in a Quill editor that is
 * not editable but is selectable. refresh parses the material text into contents and then attaches
 * formatChangedListener, which forwards every format change to autoSaver. autoSaver writes the
 * re-serialized contents back to the material only when they differ from the stored text. The page
 * registers with Router when attached and is destroyed through RouteCore when detached, and
 * between those it applies text size, letter, line and paragraph spacing events.
 */
package com.velreno.write.view.project.write.second_window.pages.material_reader

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import com.velreno.quill.core.OnFormatChangedListener
import com.velreno.quill.delta.Delta
import com.velreno.quill.delta.emptyDelta
import com.velreno.quill.entity.FormatInfo
import com.velreno.quill.format.IFormat
import com.velreno.quill.view.QuillEditText
import com.velreno.router.RouteCore
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.common.setting.EditorSetting
import com.velreno.write.common.utils.AutoSaver
import com.velreno.write.common.utils.extensions.logDebug
import com.velreno.write.common.utils.gson.gson
import com.velreno.write.material.impl.obj.ObjectTextMaterial

@SuppressLint("ViewConstructor")
class ObjectTextReaderPage(
    context: Context,
    val material: ObjectTextMaterial,
    textColor: Int
) : QuillEditText(context), IMaterialReaderPage {

    /**
     * The setter re-applies the colour, so assigning this property updates the visible text at
     * once.
     */
    override var pageTextColor: Int = textColor
        set(value) {
            field = value
            setTextColor(pageTextColor)
        }

    override val pageTitle: String
        get() = ""

    var autoSaver = AutoSaver(100) {
        val saveContent = gson.toJson(contents)
        // Comparing serialized JSON skips the save when a format event left the document
        // unchanged.
        if (saveContent == material.text) return@AutoSaver
        material.text = saveContent
        material.save()
    }

    val formatChangedListener = object : OnFormatChangedListener {
        override fun onChanged(formatInfo: FormatInfo<IFormat>) {
            autoSaver.onContentChanged()
        }
    }

    init {
        isEditable = false
        this.setBackgroundColor(0)
        gravity = Gravity.TOP
        // post defers making the text selectable until after construction, once the queued message
        // runs.
        post { setTextIsSelectable(true) }
        hint = "没有内容"
        EditorSetting.Companion().applyEditorSetting2Editor(this)
        setTextColor(textColor)
        // Loading happens during construction, so contents are filled before the page is shown.
        refresh()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Router.register(this)
    }

    @OnRouteEvent(eventName = "on:destroy")
    fun onDestroy() {
        this.logDebug("ObjectTextReaderPage销毁")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RouteCore.destroyObject(this)
    }

    @OnRouteEvent(eventName = "event/textSizeChanged")
    fun onEditorTextSizeChanged(textSize: Int) {
        setTextSize(textSize.toFloat())
    }

    @OnRouteEvent(eventName = "event/letterSpacingChanged")
    fun onLetterSpacingChanged(letterSpacing: Float, unit: String) {
        // Editor settings are re-applied right after the new letter spacing is set; the unit
        // argument is not used.
        setLetterSpacing(letterSpacing)
        EditorSetting.Companion().applyEditorSetting2Editor(this)
    }

    @OnRouteEvent(eventName = "event/lineSpacingChanged")
    fun onLineSpacingChanged(lineSpacing: Float, unit: String) {
        // lineSpacing adds to a base multiplier of 1 with no extra pixels; for example 0.5 gives
        // 1.5 times the line height.
        setLineSpacing(0f, 1f + lineSpacing)
    }

    @OnRouteEvent(eventName = "event/paragraphSpacingAfterChanged")
    fun onParagraphMarginAfterChanged(margin: Float, unit: String) {
        // The unit argument is ignored here too, and margin is assigned as given.
        paragraphMargin = margin
    }

    override fun refresh() {
        // The listener is detached while contents are replaced, so that loading the text does not
        // reach autoSaver and trigger a save.
        removeFormatChangedListener(formatChangedListener)
        contents = try {
            gson.fromJson(material.text, Delta::class.java)
        } catch (e: Exception) {
            // Text that Gson cannot parse falls back to an empty document rather than failing the
            // page.
            emptyDelta
        }
        addFormatChangedListener(formatChangedListener)
    }

}
