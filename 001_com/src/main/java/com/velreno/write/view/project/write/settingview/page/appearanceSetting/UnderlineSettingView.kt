/*
 * Settings list for the editor underline: a switch and three numeric entries edited through input
 * dialogs. Every edit goes through edit. It saves, dispatches event/editor/onDrawUnderlineChanged
 * with the drawUnderline flag, and rebuilds the list so the shown values follow editorSetting.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputType
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velreno.router.Router
import com.velreno.write.adapter.AdapterSetting
import com.velreno.write.common.modal.setting.SettingBuilder
import com.velreno.write.common.modal.setting.buildSettings
import com.velreno.write.common.setting.EditorSetting
import com.velreno.write.common.setting.editEditorSetting
import com.velreno.write.common.setting.editorSetting
import com.velreno.write.common.view.dialog.NooyDialog

/**
 * 下划线：开关、粗细、透明度和偏移，修改后保存并发出 event/editor/onDrawUnderlineChanged
 */
@SuppressLint("ViewConstructor")
class UnderlineSettingView(context: Context) : FrameLayout(context) {
    private val adapter = AdapterSetting(context)

    init {
        addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@UnderlineSettingView.adapter
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        refresh()
    }

    private fun refresh() {
        buildSettings {
            switch("显示下划线") {
                isOn = editorSetting.drawUnderline
                onValueChanged {
                    // Read from the switch before entering edit's EditorSetting receiver.
                    val enable = isOn
                    edit { drawUnderline = enable }
                }
            }
            number("粗细", editorSetting.underlineWidth, true) { underlineWidth = it }
            // Alpha is clamped, e.g. 300 becomes 255. toInt drops the fraction, e.g. an offset of
            // 2.7 becomes 2.
            number("透明度", editorSetting.underlineAlpha, false) { underlineAlpha = it.toInt().coerceIn(0, 255) }
            number("偏移", editorSetting.underlineOffset, false) { underlineOffset = it.toInt() }
        }.buildIn(adapter)
    }

    /**
     * current is captured when the list is built. Because refresh rebuilds the list after each
     * edit, the dialog default stays current. decimal adds the decimal flag to the input type.
     */
    private fun SettingBuilder.number(title: String, current: Number, decimal: Boolean, set: EditorSetting.(Float) -> Unit) {
        text(title) {
            value = current.toString()
            onClick {
                // Empty or non-numeric input returns without dismissing or saving.
                NooyDialog.showInput(
                    context, title, defaultContent = current.toString(),
                    inputType = InputType.TYPE_CLASS_NUMBER or (if (decimal) InputType.TYPE_NUMBER_FLAG_DECIMAL else 0),
                    onOkClick = { dialog, values ->
                        val number = values.firstOrNull()?.toFloatOrNull() ?: return@showInput
                        dialog.dismiss()
                        edit { set(number) }
                    })
            }
        }
    }

    private fun edit(block: EditorSetting.() -> Unit) {
        editEditorSetting(block)
        // The event carries drawUnderline even when only width, alpha or offset changed.
        Router.dispatchEvent("event/editor/onDrawUnderlineChanged", data = editorSetting.drawUnderline)
        refresh()
    }
}
