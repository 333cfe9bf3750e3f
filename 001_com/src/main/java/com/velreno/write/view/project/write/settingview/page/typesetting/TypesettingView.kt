/*
 * Builds the typesetting page of a settings view by filling only the typesetting list of
 * NooySettingView, leaving the style, position and character lists and the character title empty.
 * Each list entry is a function object that receives a SettingBuilder and adds rows: an indent
 * switch and an option menu, then three rows that show spacing values and hand clicks back to the
 * view. Edits are written through editEditorSetting and announced with Router events. The change
 * hooks at the end call refresh so that the rows re-read editorSetting.
 */
package com.velreno.write.view.project.write.settingview.page.typesetting

import android.content.Context
import app.view.loadDrawableRes
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.modal.setting.SettingBuilder
import com.velreno.write.common.modal.setting.TextSettingEntity
import com.velreno.write.common.setting.ParagraphIndentType
import com.velreno.write.common.setting.TypesettingOption
import com.velreno.write.common.setting.editEditorSetting
import com.velreno.write.common.view.dialog.NooyDialog

class TypesettingView(context: Context) : NooySettingView(context) {
    override val styleList: Array<(SettingBuilder) -> Unit> = emptyArray()

    override val positionList: Array<(SettingBuilder) -> Unit> = emptyArray()

    /**
     * Array order is the order the builders run, so the typesetting rows appear above the spacing
     * rows.
     */
    override val typesettingList: Array<(SettingBuilder) -> Unit> = arrayOf(
            TypesettingSettings(this),//排版设置
            SpacingSettings(this)//间距样式
    )
    override val charSettingList: Array<(SettingBuilder) -> Unit> = emptyArray()

    override val charSettingTitle: String = ""

    class TypesettingSettings(val view: TypesettingView) : (SettingBuilder) -> Unit {
        override fun invoke(builder: SettingBuilder) {
            builder.switch(
                    title = "首行缩进"
            ) {
                // The switch is on only when the indent type is TextIndent, so any other stored
                // type shows as off.
                isOn = view.editorSetting.paragraphIndentType == ParagraphIndentType.TextIndent
                onValueChanged {
                    editEditorSetting {
                        // Turning the switch off stores None, so any other indent type held before
                        // becomes None after a toggle.
                        view.editorSetting.paragraphIndentType = if (isOn) ParagraphIndentType.TextIndent else ParagraphIndentType.None
                    }
                    // The event is sent after the edit, so "type" carries the new value; "value"
                    // is 0 and "fillText" is empty.
                    Router.dispatchEvent(
                            "event/paragraphIndentChanged",
                            data = mapOf(
                                    "value" to 0,
                                    "unit" to "em",
                                    "type" to view.editorSetting.paragraphIndentType,
                                    "fillText" to ""
                            )
                    )
                }
            }
            builder.text(
                    title = "排版选项"
            ) {
                value = view.editorSetting.typesettingOption.desc
                rightIcon = loadDrawableRes(view, R.drawable.ic_right)
                onClick {
                    // Items are the desc of each TypesettingOption in values() order, so the
                    // selected position indexes straight back into values().
                    NooyDialog.showListMenu(
                            view.context,
                            "排版选项",
                            items = TypesettingOption.values().map { it.desc },
                            onItemSelected = { result, position ->
                                value = result
                                editEditorSetting {
                                    typesettingOption = TypesettingOption.values()[position]
                                }
                                Router.dispatchEvent("event/addBlankLineBetweenPara")
                            }
                    )
                }
            }
        }
    }

    class SpacingSettings(val view: TypesettingView) : (SettingBuilder) -> Unit {
        override fun invoke(builder: SettingBuilder) {
            // This row is set up by a LineSpacingSettings object rather than a lambda, but it
            // fills the same value, icon and click fields as the rows below.
            builder.text(
                    title = "行间距",
                    block = LineSpacingSettings(this)
            )
            builder.text(
                    title = "段落间距"
            ) {
                // Shows the raw number through toString, with no unit added.
                value = view.editorSetting.paragraphMarginAfter.toString()
                rightIcon = loadDrawableRes(view, R.drawable.ic_right)
                onClick { view.onParagraphMarginClick(false) }
            }
            builder.text(
                    title = "页面边距"
            ) {
                value = view.editorSetting.pageHorizontalPadding.toString()
                rightIcon = loadDrawableRes(view, R.drawable.ic_right)
                onClick { view.onPagePaddingClick() }
            }
        }
    }

    /**
     * Reaches the view through the SpacingSettings it holds, so it needs no view reference of its
     * own.
     */
    class LineSpacingSettings(val spacing: SpacingSettings) : (TextSettingEntity) -> Unit {
        override fun invoke(entity: TextSettingEntity) {
            entity.value = spacing.view.editorSetting.lineSpacing.toString()
            entity.rightIcon = loadDrawableRes(spacing.view, R.drawable.ic_right)
            entity.onClick { spacing.view.onLineSpacingClick() }
        }
    }

    /**
     * Each change hook only calls refresh, which rebuilds the rows so they show the current
     * editorSetting values.
     */
    fun onLineSpacingChanged() {
        refresh()
    }

    fun onPagePaddingChanged() {
        refresh()
    }

    fun onParagraphMarginAfterChanged() {
        refresh()
    }

    fun onParagraphIndentChanged() {
        refresh()
    }
}
