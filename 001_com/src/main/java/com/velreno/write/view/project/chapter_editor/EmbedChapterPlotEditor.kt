/*
 * Embeds an editable chapter plot outline, backed by an InspirationMaterial, inside the chapter
 * editor, with a tool bar for collapsing, split-window, a full editor and hiding. Assigning
 * outlineMaterial loads its delta into chapterPlotEditor and attaches listeners. Text and format
 * changes go to an AutoSaver, whose callback writes the content and a one-line summary back to the
 * material, saves it and broadcasts onChapterPlotChanged. Each instance records the file's
 * modified time after its own save, so the broadcast reloads only those whose recorded time
 * differs. Router registration happens on attach and is destroyed on detach, after a final save.
 */
package com.velreno.write.view.project.chapter_editor

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.core.graphics.ColorUtils

import com.velreno.quill.core.OnFormatChangedListener
import com.velreno.quill.delta.emptyDelta
import com.velreno.quill.entity.FormatInfo
import com.velreno.quill.format.IFormat
import com.velreno.quill.format.template.TemplateKeyListener
import com.velreno.router.RouteCore
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.R
import com.velreno.write.common.data.curBook
import com.velreno.write.common.data.curChapterIndex
import com.velreno.write.common.data.curGroupIndex
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.setting.editEditorSetting
import com.velreno.write.common.utils.AutoSaver
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.core.TextTemplateHelper
import com.velreno.write.common.view.dip
import com.velreno.write.common.view.NooyContainer
import com.velreno.write.data_statistics.DataStatisticsHelper
import com.velreno.write.utils.RichTextUtil

import app.view.loadDrawableRes
import app.view.showToastMessage
import app.view.setContentLayout

import kotlinx.android.synthetic.main.view_chapter_plot_editor.view.*

class EmbedChapterPlotEditor : NooyContainer, TextWatcher, OnFormatChangedListener {
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?) : super(context)

    // Collapsing swaps the full delta for a read-only plain-text preview. Pending edits are saved
    // first and the listeners removed, so the preview is never treated as an edit and saved over
    // the material. For example, 250 characters show as the first 100 plus "…".
    var isCollapsed = false
        set(value) {
            field = value
            if (value) {
                saver.saveIfNeeded()
                chapterPlotEditor.removeTextChangedListener(this)
                chapterPlotEditor.removeFormatChangedListener(this)
                chapterPlotEditor.maxLines = 6
                chapterPlotEditor.setEditable(false)
                val rawContent = outlineMaterial?.content?.content ?: emptyDelta
                val fixContent = chapterPlotEditor.quill.getText(rawContent).take(COLLAPSE_TEXT_LENGTH)
                chapterPlotEditor.requestFocus()
                chapterPlotEditor.setText(SpannableStringBuilder(fixContent).apply { append("…") })
                chapterPlotEditor.history.clearHistory()
            } else {
                // Removing before adding keeps a listener from being registered twice if the
                // editor is expanded again. setContents runs while no listener is attached, so
                // reloading the material does not mark it changed.
                chapterPlotEditor.removeTextChangedListener(this)
                chapterPlotEditor.removeFormatChangedListener(this)
                chapterPlotEditor.maxLines = Int.MAX_VALUE
                chapterPlotEditor.setEditable(true)
                chapterPlotEditor.setContents(outlineMaterial?.content?.content ?: emptyDelta)
                chapterPlotEditor.clearFocus()
                chapterPlotEditor.addTextChangedListener(this)
                chapterPlotEditor.addFormatChangedListener(this)
                // Clearing history stops undo from stepping back into the preview or a previous
                // material's text.
                chapterPlotEditor.history.clearHistory()
            }
        }

    // saveIfNeeded runs before the field changes, so pending edits are written to the outgoing
    // material rather than the new one.
    var outlineMaterial: InspirationMaterial? = null
        set(value) {
            saver.saveIfNeeded()
            chapterPlotEditor.removeTextChangedListener(this)
            field = value
            chapterPlotEditor.setContents(value?.content?.content ?: emptyDelta)
            chapterPlotEditor.addTextChangedListener(this)
            chapterPlotEditor.addFormatChangedListener(this)
            chapterPlotEditor.history.clearHistory()
            refreshToolItems()
        }

    var textColor = Color.BLACK
        set(value) {
            field = value
            refreshColors()
        }

    var textSize = 14
        set(value) {
            field = value
            refreshTextSize()
        }

    // The callback reads the editor's current delta. Newlines in the summary become spaces to keep
    // it on one line. Storing lastModifiedTime lets onChapterPlotChanged recognise this instance's
    // own save and skip reloading.
    private val saver = AutoSaver(100) {
        val content = chapterPlotEditor.contents
        outlineMaterial?.content?.content = content
        outlineMaterial?.head?.summary = RichTextUtil.getSummary(content).replace("\n", " ")
        outlineMaterial?.save()
        lastModifiedTime = NooyFile(outlineMaterial?.path ?: "").lastModified
        RouteCore.dispatchEvent("event/editor/onChapterPlotChanged")
    }

    // lastWidth lets onLayout skip tool refreshes when only height or position changed. lastLength
    // remembers the previous length so afterTextChanged can detect crossing COLLAPSE_TEXT_LENGTH.
    private var lastWidth = 0
    private var lastLength = 0
    private var lastModifiedTime = 0L

    init {
        setContentLayout(R.layout.view_chapter_plot_editor)
        corner = dip(4)
        chapterPlotToolGroup.iconSize = dip(24)
        chapterPlotToolGroup.iconPadding = dip(6)
        chapterPlotToolGroup.maxShowToolNum = 4
        refreshToolItems()
        chapterPlotEditor.addOnKeyListener(TemplateKeyListener())
    }

    private fun refreshColors() {
        // Alpha values are out of 255: the title is 200, the hint 100, and the background a faint
        // 10-alpha tint of the text colour.
        chapterPlotTitle.setTextColor(ColorUtils.setAlphaComponent(textColor, 200))
        chapterPlotEditor.setTextColor(textColor)
        chapterPlotEditor.setHintTextColor(ColorUtils.setAlphaComponent(textColor, 100))
        setBackgroundColor(ColorUtils.setAlphaComponent(textColor, 10))
        chapterPlotToolGroup.iconTint = textColor
    }

    private fun refreshTextSize() {
        // Title and editor text are 80% of textSize, for example 14 gives 11.2.
        chapterPlotTitle.textSize = (textSize * 0.8f)
        chapterPlotEditor.textSize = (textSize * 0.8f)
    }

    private fun refreshToolItems() {
        val tools = mutableListOf<ToolItem>()

        // The collapse toggle is offered only when already collapsed or when the text has at least
        // COLLAPSE_TEXT_LENGTH characters. In that case the toggle is added first and up to 4
        // tools show instead of 3.
        val maxToolCount = if (!isCollapsed && chapterPlotEditor.length() < COLLAPSE_TEXT_LENGTH) {
            3
        } else {
            ToolItem(
                if (isCollapsed) "展开" else "折叠",
                if (isCollapsed) loadDrawableRes(R.drawable.ic_timeline_expanded) else loadDrawableRes(R.drawable.ic_timeline_collapse),
                onClick = {
                    isCollapsed = !isCollapsed
                    DataStatisticsHelper.recordClick("EmbedChapterPlotEditor/${if (isCollapsed) "collapse" else "expand"}")
                    refreshToolItems()
                }
            ).run(tools::add)
            4
        }
        // Visible tool count comes from width after reserving 80dp, at 32dp per icon, clamped to
        // 1..maxToolCount. At density 1, width 300 gives (300-80)/32 = 6, capped to 3 or 4. Width
        // 100 gives 0, raised to 1.
        chapterPlotToolGroup.maxShowToolNum = ((width - dip(80)) / dip(32)).coerceAtLeast(1).coerceAtMost(maxToolCount)

        ToolItem("横向分屏", loadDrawableRes(R.drawable.ic_split_window_horizontal)) {
            DataStatisticsHelper.recordClick("EmbedChapterPlotEditor/verticalSplitWindow")
            // Split-window opening is delegated through a router event; the map carries the
            // orientation flag to the receiver.
            RouteCore.dispatchEvent("events/editor/openChapterPlotInSplitWindow", mapOf("horizontal" to false))
        }.run(tools::add)
        ToolItem("竖向分屏", loadDrawableRes(R.drawable.ic_split_window)) {
            DataStatisticsHelper.recordClick("EmbedChapterPlotEditor/horizontalSplitWindow")
            RouteCore.dispatchEvent("events/editor/openChapterPlotInSplitWindow", mapOf("horizontal" to true))
        }.run(tools::add)
        ToolItem("打开编辑器", loadDrawableRes(R.drawable.ic_edit), onClick = {
            DataStatisticsHelper.recordClick("EmbedChapterPlotEditor/openEditor")
            try {
                // curBook!! throws when no book is loaded; the catch swallows that and any other
                // failure, so the click then does nothing.
                val chapter = curBook!!.getChapter(curGroupIndex, curChapterIndex)
                BookUtil.openSummaryEditor(curBook!!, chapter, context)
            } catch (e: Exception) {
            }
        }).run(tools::add)
        ToolItem("隐藏", loadDrawableRes(R.drawable.ic_hide_password), onClick = {
            DataStatisticsHelper.recordClick("EmbedChapterPlotEditor/hide")
            editEditorSetting {
                // The setting edit stores the flag, tells the user where to re-enable the editor,
                // and fires an event so the host can update its visibility.
                showEmbedChapterPlotEditor = false
                showToastMessage("章节剧情已隐藏，可在“编辑器设置->显示”中打开")
                RouteCore.dispatchEvent("event/editor/onChapterPlotViewVisibilityChanged")
            }
        }).run(tools::add)
        chapterPlotToolGroup.items = tools
    }

    override fun afterTextChanged(editable: Editable?) {
        saver.onContentChanged()
        // Tool items are rebuilt only when the length crosses the threshold in either direction,
        // for example 99 to 100 or 100 to 99, since that is when the collapse toggle appears or
        // disappears.
        if ((chapterPlotEditor.length() >= COLLAPSE_TEXT_LENGTH && lastLength < COLLAPSE_TEXT_LENGTH) || (chapterPlotEditor.length() < COLLAPSE_TEXT_LENGTH && lastLength >= COLLAPSE_TEXT_LENGTH)) {
            refreshToolItems()
        }
        lastLength = chapterPlotEditor.length()
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
    }

    @OnRouteEvent("events/editor/insertToSelection")
    fun insertText2Selection(content: String) {
        // The insert event is broadcast, so only the focused editor acts on it and other views
        // ignore it.
        if (chapterPlotEditor.hasFocus().not()) return
        TextTemplateHelper.insertTemplateString(
            chapterPlotEditor,
            TextTemplateHelper.decode(
                content,
                chapterPlotEditor.contentWithSuffix,
                chapterPlotEditor.selectionStart,
                chapterPlotEditor.selectionEnd,
            )
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration makes the @OnRouteEvent methods receive router events while the view is
        // attached.
        Router.register(this)
    }

    override fun onChanged(formatInfo: FormatInfo<IFormat>) {
        saver.onContentChanged()
    }

    @OnRouteEvent("event/editor/onChapterPlotChanged")
    fun onChapterPlotChanged() {
        val currentMaterial = outlineMaterial ?: return
        val lastModified = NooyFile(currentMaterial.path).lastModified
        if (lastModifiedTime != lastModified) {
            // Assigning the property runs its setter, which saves pending edits and loads the file
            // again. The following lines then reload it once more with listeners detached and
            // history cleared.
            outlineMaterial = InspirationMaterial(currentMaterial.path)
            chapterPlotEditor.removeTextChangedListener(this)
            chapterPlotEditor.removeFormatChangedListener(this)
            chapterPlotEditor.setContents(outlineMaterial?.content?.content ?: emptyDelta)
            chapterPlotEditor.history.clearHistory()
            chapterPlotEditor.addTextChangedListener(this)
            chapterPlotEditor.addFormatChangedListener(this)
        }
        // The time is updated even when no reload happened, so the next broadcast compares against
        // the latest save.
        lastModifiedTime = lastModified
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pending edits are saved before the router releases this view.
        saver.saveIfNeeded()
        RouteCore.destroyObject(this)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // onLayout runs on every layout pass, but the tool count depends only on width.
        if (width == lastWidth) return
        lastWidth = width
        refreshToolItems()
    }

    @OnRouteEvent("events/editor/redo")
    fun redo() {
        // Undo and redo are gated on focus so the shared event affects only the editor being
        // edited; undo below works the same way.
        if (chapterPlotEditor.hasFocus()) {
            chapterPlotEditor.history.redo()
        }
    }

    @OnRouteEvent("events/editor/undo")
    fun undo() {
        if (chapterPlotEditor.hasFocus()) {
            chapterPlotEditor.history.undo()
        }
    }

    companion object {
        /**
         * One threshold serves as both the preview's character limit and the length at which the
         * collapse toggle appears.
         */
        const val COLLAPSE_TEXT_LENGTH = 100
    }
}
