/*
 * An abstract settings page that lists setting items in a RecyclerView, built from four arrays of
 * builder functions that subclasses supply. refresh rebuilds the whole list into the one adapter;
 * it runs once after init through post and again whenever the page is shown. The click handlers
 * open an input dialog or a bottom sheet, store the new value with editEditorSetting, and dispatch
 * a Router event carrying the value and its unit so other parts can react.
 */
package com.velreno.write.view.project.write.settingview.page.typesetting

import android.content.Context
import android.text.InputType
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velreno.quill.view.QuillEditText
import com.velreno.router.Router
import com.velreno.write.adapter.AdapterSetting
import com.velreno.write.common.modal.setting.SettingBuilder
import com.velreno.write.common.modal.setting.buildSettings
import com.velreno.write.common.setting.EditorSetting
import com.velreno.write.common.setting.editEditorSetting
import com.velreno.write.common.view.dialog.BottomDialog
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.project.write.settingview.IEditorSettingPage

/**
 * 设置面板中由设置项列表组成的一页：样式、位置、排版、字符四组设置项依次排列
 */
abstract class NooySettingView(context: Context) : FrameLayout(context), IEditorSettingPage {
    /**
     * Each entry adds its items to the builder it is given; refresh calls the style, position and
     * typesetting entries in that order, then the char entries.
     */
    abstract val styleList: Array<(SettingBuilder) -> Unit>
    abstract val positionList: Array<(SettingBuilder) -> Unit>
    abstract val typesettingList: Array<(SettingBuilder) -> Unit>
    abstract val charSettingList: Array<(SettingBuilder) -> Unit>
    /**
     * Heading of the group placed before charSettingList; when that array is empty neither the
     * heading nor the group is added.
     */
    abstract val charSettingTitle: String

    override var quill: QuillEditText? = null

    /**
     * Read anew on each access rather than kept in the page.
     */
    val editorSetting: EditorSetting
        get() = com.velreno.write.common.setting.editorSetting

    val adapter = AdapterSetting(context)

    init {
        addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@NooySettingView.adapter
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        Router.register(this)
        // Deferred with post because subclass property initializers run after this base init
        // block, so the abstract lists are not ready to read yet.
        post { refresh() }
    }

    fun refresh() {
        buildSettings {
            (styleList + positionList + typesettingList).forEach { it(this) }
            if (charSettingList.isNotEmpty()) {
                group(charSettingTitle)
                charSettingList.forEach { it(this) }
            }
        }.buildIn(adapter)
    }

    /**
     * 修改段落间距（isBefore 为 true 时为段前间距），单位为字符高度
     */
    fun onParagraphMarginClick(isBefore: Boolean) {
        val current = if (isBefore) editorSetting.paragraphMarginBefore else editorSetting.paragraphMarginAfter
        // Text that does not parse as a float, including empty text, returns without dismissing,
        // so the dialog stays open and nothing changes; for input 1.5 the dialog closes, the
        // chosen margin becomes 1.5 and the matching event carries 1.5 with that margin's stored
        // unit.
        NooyDialog.showInput(
            context, if (isBefore) "段前间距" else "段落间距", defaultContent = current.toString(),
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
            onOkClick = { dialog, values ->
            val value = values.firstOrNull()?.toFloatOrNull() ?: return@showInput
            dialog.dismiss()
            editEditorSetting { if (isBefore) paragraphMarginBefore = value else paragraphMarginAfter = value }
            val unit = if (isBefore) editorSetting.paragraphMarginBeforeUnit else editorSetting.paragraphMarginAfterUnit
            Router.dispatchEvent(
                if (isBefore) "event/paragraphSpacingBeforeChanged" else "event/paragraphSpacingAfterChanged",
                data = mapOf("value" to value, "unit" to unit)
            )
        })
    }

    /**
     * 修改行间距，单位为字符高度
     */
    fun onLineSpacingClick() {
        // Same flow as the paragraph margins: unparsable input keeps the dialog open, a valid
        // value is stored and then lineSpacingChanged is sent with the line height unit.
        NooyDialog.showInput(
            context, "行间距", defaultContent = editorSetting.lineSpacing.toString(),
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
            onOkClick = { dialog, values ->
            val value = values.firstOrNull()?.toFloatOrNull() ?: return@showInput
            dialog.dismiss()
            editEditorSetting { lineSpacing = value }
            Router.dispatchEvent("event/lineSpacingChanged", data = mapOf("value" to value, "unit" to editorSetting.lineHeightUnit))
        })
    }

    /**
     * 修改页面左右边距，单位为 dp
     */
    fun onPagePaddingClick() {
        // The current horizontal page padding is passed in as curTextSize, the view's starting
        // value.
        val settingView = PageHorizontalPaddingSettingView(context, curTextSize = editorSetting.pageHorizontalPadding)
        BottomDialog.show(context, "页面边距", settingView).setContentHeight(-2)
    }

    override fun onShow() {
        // Rebuilt each time the page is shown so the rows show the latest setting values.
        refresh()
    }

    override fun onHide() {
    }
}
